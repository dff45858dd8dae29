/*
 * Walks one seeded message through the messages screen: listed as unread, opened and marked read,
 * found on the read tab, then ticked and deleted. The account is the seeded one logged in through
 * MineRecords, and its message has msid 4. Each stage waits in waitForRows, because the lists
 * reload in the background and end in a footer row whose progress view shows while loading. The
 * steps form one ordered sequence, each relying on the server state the one before left.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.model.mine.Message;
import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J19: a message read moves to the read tab; a deleted one is gone. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void aReadMessageMovesToTheReadTabAndADeletedOneIsGone() {
		// Logs in the seeded account whose message the steps below act on.
		MineRecords.logInSeeded("420602199203150020");
		// the Mine tab's last row opens the messages
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		ListView rows = (ListView) mine.findViewById(R.id.me_listview);
		// Position 8 is the Mine list's row that opens the messages; the next line checks the
		// class it started.
		rows.performItemClick(null, 8, 8);
		assertEquals(MessageManagerActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		// Built fresh rather than from the started intent, since only the started class was
		// checked.
		MessageManagerActivity messages = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.messagemanager_listview);
		waitForRows(list, 1);
		assertEquals("4", ((Message) list.getItemAtPosition(0)).getMsid());

		// open it: the detail marks it read and the unread list reloads without it
		list.performItemClick(null, 0, 0);
		// The message was opened for result, so the detail's result code can be awaited and then
		// fed back to the list.
		ShadowActivity.IntentForResult opened = shadowOf(messages).getNextStartedActivityForResult();
		final Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened.intent).setup().get();
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The detail's result turns RESULT_OK once it has marked the message read, which
				// the unread list's reload depends on.
				return shadowOf(detail).getResultCode() == Activity.RESULT_OK;
			}
		});
		// Handing the result back reloads the unread list, which must then hold no message.
		shadowOf(messages).receiveResult(opened.intent, Activity.RESULT_OK, null);
		waitForRows(list, 0);

		// On the read tab the same message must be the only row.
		messages.findViewById(R.id.tv_read_msg).performClick();
		waitForRows(list, 1);
		assertEquals("4", ((Message) list.getItemAtPosition(0)).getMsid());

		// edit, tick it (the tick survives a redraw), delete, confirm
		messages.findViewById(R.id.titlebar_rightbutton).performClick();
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chb_del_msg)).setChecked(true);
		// A second getView builds a new row, so the tick must come from state kept outside the
		// first row's view.
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chb_del_msg)).isChecked());
		messages.findViewById(R.id.delete_message_button).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons_layout)).getChildAt(0).performClick();
		// The first button of the confirm dialog deleted the message; after the reload the read
		// tab is empty.
		waitForRows(list, 0);
	}

	/** Waits until the list shows that many messages (the footer aside) and nothing is loading. */
	private static void waitForRows(final ListView list, final int rows) {
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The footer is always the adapter's last item, so count minus one is the number
				// of messages; one message gives count 2 and footer index 1. Requiring the
				// footer's progress view to be hidden keeps a list still loading from passing with
				// stale rows.
				int footer = list.getAdapter().getCount() - 1;
				return footer == rows && list.getAdapter().getView(footer, null, list).findViewById(R.id.Progress)
						.getVisibility() != View.VISIBLE;
			}
		});
	}
}
