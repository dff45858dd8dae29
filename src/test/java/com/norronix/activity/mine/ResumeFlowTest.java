/*
 * Runs the resume screens end to end under Robolectric against the test server and a locally
 * installed database. The main test creates a resume in NewSumeCreateActivity, fills each field by
 * building the picker screen from the intent the form started and handing its result back with
 * pick, saves, checks the preview and the view screen, edits and checks both again, and last
 * removes the wanted job. Two shorter tests check the experience and education dictionary picker
 * and how the city picker resets a recycled row. All background loading is awaited by polling
 * through until.
 */
package com.norronix.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.http.response.ViewCommonResponse;
import com.model.User;
import com.norronix.TestSupport;
import com.norronix.activity.resume.EduSelectActivity;
import com.norronix.activity.resume.ExpAndEduSelectActivity;
import com.norronix.activity.resume.ExpSelectActivity;
import com.norronix.activity.resume.MultiPropertySelectActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.UserNetServiceImpl;
import com.norronix.util.MD5Util;
import com.norronix.util.UserInfoUtil;

import garnerix.com.norronix.activity.SelectValueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** J17: create a resume with every field, view it, edit it, preview it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeFlowTest {


	@Before
	public void setUp() {
		TestSupport.setUp();
		// The pickers below read local dictionary data, so the database is installed into this
		// application before each test.
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	/** Registers a fresh account (a valid ID card, as the register screen demands) and keeps it logged in. */
	private static void registerAndLogIn() {
		// Only the last three digits vary, taken from System.nanoTime() modulo 1000; the other 14
		// digits are fixed.
		String body = "42060219900307" + String.format("%03d", (int) (System.nanoTime() % 1000));
		// Weights for the 17 body digits; the weighted sum modulo 11 indexes "10X98765432" for the
		// check character, e.g. a sum of 22 gives index 0 and check character 1.
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (body.charAt(i) - '0') * w[i];
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", body + "10X98765432".charAt(sum % 11));
		p.put("name", "张三");
		p.put("password", MD5Util.MD5Encode("abc123"));
		p.put("confirmPwd", MD5Util.MD5Encode("abc123"));
		// Unlike Accounts, the response code is not asserted; the account data is read straight
		// from getData.
		ViewCommonResponse r = new UserNetServiceImpl().register(p);
		User u = (User) r.getData();
		UserInfoUtil.savelogin(u.getLocalKey(), u.getSecretKey(), u.getAccount(), u.getHasResume(), u.getImgUrl());
	}

	private static void until(Callable<Boolean> done) {
		TestSupport.waitUntil(done);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands the picker screen's answer back to the form that opened it. */
	private static void pick(Activity form, Activity picker, Intent started) {
		// The picker's result code and intent are read from its shadow, so the picker must already
		// have made its choice.
		shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Taps the form's row; the picker screen it starts. */
	private static Intent open(Activity form, int row) {
		form.findViewById(row).performClick();
		// getNextStartedActivityForResult consumes the entry, so each call sees only the picker
		// this click started.
		return shadowOf(form).getNextStartedActivityForResult().intent;
	}

	private static void clickWhenLoaded(final ListView list, int position) {
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the picker's list has an adapter and at least one row, since its
				// data loads in the background.
				return list.getAdapter() != null && list.getCount() > 0;
			}
		});
		list.performItemClick(null, position, position);
	}

	/** Opens the resume preview and waits for the resume. */
	private static ExpandableListView preview() {
		Intent preview = new Intent(RuntimeEnvironment.getApplication(), ResumePreviewActivity.class);
		// An empty resumeID is passed; the title check below shows the preview still loads this
		// account's resume.
		preview.putExtra("resumeID", "");
		final ResumePreviewActivity check = Robolectric.buildActivity(ResumePreviewActivity.class, preview).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The title carries the account's name once the resume has loaded.
				return "张三的简历".equals(text(check, R.id.titlebar_title));
			}
		});
		return (ExpandableListView) check.findViewById(R.id.resume_check_expand_list);
	}

	/** A text of the preview's group 0 (personal) or 1 (purpose). */
	private static String shown(ExpandableListView groups, int group, int id) {
		// Child 0 is built straight from the adapter, so the group need not be expanded.
		View row = groups.getExpandableListAdapter().getChildView(group, 0, false, null, groups);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void createViewEditAndPreview() {
		registerAndLogIn();
		// A new account has no resume yet, stored as "0".
		assertEquals("0", UserInfoUtil.getHasResume());
		Intent create = new Intent(RuntimeEnvironment.getApplication(), NewSumeCreateActivity.class);
		create.setAction(NewSumeCreateActivity.ACTION_CREATE_RESUME);
		final NewSumeCreateActivity form = Robolectric.buildActivity(NewSumeCreateActivity.class, create).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The form fills in the account's name from the server; waiting for it means the
				// form has loaded.
				return "张三".equals(text(form, R.id.creat_resume_name));
			}
		});
		((EditText) form.findViewById(R.id.creat_resume_Phone)).setText("13800138000");
		((EditText) form.findViewById(R.id.resume_create_self_evaluation)).setText("踏实肯干");
		((EditText) form.findViewById(R.id.hourseAddress_value)).setText("襄阳市樊城区");
		((EditText) form.findViewById(R.id.address_value)).setText("襄阳市襄城区");

		Intent started = open(form, R.id.resume_layout_working_experience);
		ExpSelectActivity exp = Robolectric.buildActivity(ExpSelectActivity.class, started).setup().get();
		((ListView) exp.findViewById(R.id.Lv_Cities)).performItemClick(null, 2, 2);
		pick(form, exp, started);
		assertEquals("1年以上", text(form, R.id.resume_show_experience));

		started = open(form, R.id.resume_layout_education);
		EduSelectActivity edu = Robolectric.buildActivity(EduSelectActivity.class, started).setup().get();
		// The education list loads in the background, so the click waits for its rows.
		clickWhenLoaded((ListView) edu.findViewById(R.id.Lv_Cities), 2);
		pick(form, edu, started);
		assertEquals("大学专科", text(form, R.id.resume_show_education));

		started = open(form, R.id.resume_layout_function);
		final MultiPropertySelectActivity jobs = Robolectric.buildActivity(MultiPropertySelectActivity.class, started).setup().get();
		// data.db has no driver's function: nothing found, and the screen says so
		((EditText) jobs.findViewById(R.id.multipro_search_content)).setText("司机");
		jobs.findViewById(R.id.search_btn_serch).performClick();
		// A search with no match must show the no-data toast.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("暂无数据");
			}
		});
		((EditText) jobs.findViewById(R.id.multipro_search_content)).setText("Java");
		jobs.findViewById(R.id.search_btn_serch).performClick();
		final ListView found = (ListView) jobs.findViewById(R.id.Lv_Cities);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return found.getCount() > 0;
			}
		});
		// The add control of the first found row adds that job to the selection.
		found.getAdapter().getView(0, null, found).findViewById(R.id.layout_add_del).performClick();
		// Going back is what sets the picker's result that pick hands over.
		jobs.onBackPressed();
		pick(form, jobs, started);
		assertEquals("Java工程师", text(form, R.id.resume_show_work));

		// The rows and values arrays run in parallel, one entry per dictionary field.
		int[] rows = { R.id.rl_nation, R.id.rl_politicalStatus, R.id.rl_personType, R.id.rl_presentStatus, R.id.rl_marriageStutas };
		int[] values = { R.id.tv_nation_value, R.id.tv_politicalStatus_value, R.id.tv_personType_value,
				R.id.tv_presentStatus_value, R.id.tv_marriageStutas_value };
		String[] chosen = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			started = open(form, rows[i]);
			SelectValueActivity value = Robolectric.buildActivity(SelectValueActivity.class, started).setup().get();
			clickWhenLoaded((ListView) value.findViewById(R.id.Lv_Cities), 0);
			// Each picker answers with its own result code, 100 plus the field's index, e.g. 102
			// for the third field, the person type.
			assertEquals(100 + i, shadowOf(value).getResultCode());
			pick(form, value, started);
			// The chosen text is kept to compare with the view screen later.
			chosen[i] = text(form, values[i]);
			assertTrue(chosen[i].length() > 0);
		}

		form.findViewById(R.id.titlebar_rightbutton).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Saving finishes the form once the server has accepted it.
				return form.isFinishing();
			}
		});
		// A saved resume sets the stored flag to "1".
		assertEquals("1", UserInfoUtil.getHasResume());
		ExpandableListView groups = preview();
		assertEquals("大学专科", shown(groups, 0, R.id.r_education));
		assertEquals("Java工程师", shown(groups, 1, R.id.function));

		// The controller is kept so the screen can be paused and resumed later to reload.
		ActivityController<NewMineSumeActivity> viewController = Robolectric.buildActivity(NewMineSumeActivity.class).setup();
		final NewMineSumeActivity view = viewController.get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The scroll view shows once the saved resume has loaded.
				return view.findViewById(R.id.resume_create_scroll).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("张三", text(view, R.id.creat_resume_name));
		// The ID card from registration is 18 long.
		assertEquals(18, text(view, R.id.creat_resume_id).length());
		assertEquals("13800138000", text(view, R.id.creat_resume_Phone));
		assertEquals("1年以上", text(view, R.id.creat_resume_workExperience));
		assertEquals("大学专科", text(view, R.id.creat_resume_education));
		assertEquals("Java工程师", text(view, R.id.creat_resume_jobWantedWork));
		assertEquals("踏实肯干", text(view, R.id.resume_create_self_evaluation));
		assertEquals("襄阳市樊城区", text(view, R.id.tv_house_value));
		assertEquals("襄阳市襄城区", text(view, R.id.tv_address_value));
		for (int i = 0; i < values.length; i++)
			assertEquals(chosen[i], text(view, values[i]));

		view.findViewById(R.id.titlebar_rightbutton).performClick();
		Intent edit = shadowOf(view).getNextStartedActivity();
		// The view screen's button starts the form with the edit action.
		assertEquals("修改简历", edit.getAction());
		final NewSumeCreateActivity editForm = Robolectric.buildActivity(NewSumeCreateActivity.class, edit).setup().get();
		assertEquals("襄阳市樊城区", text(editForm, R.id.hourseAddress_value));
		((EditText) editForm.findViewById(R.id.resume_create_self_evaluation)).setText("吃苦耐劳");
		started = open(editForm, R.id.resume_layout_education);
		edu = Robolectric.buildActivity(EduSelectActivity.class, started).setup().get();
		// Position 0 of the education list replaces the level chosen before.
		clickWhenLoaded((ListView) edu.findViewById(R.id.Lv_Cities), 0);
		pick(editForm, edu, started);
		editForm.findViewById(R.id.titlebar_rightbutton).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return editForm.isFinishing();
			}
		});
		// Pausing and resuming reloads the saved resume; the new self-evaluation shows when it
		// has.
		viewController.pause().resume();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "吃苦耐劳".equals(text(view, R.id.resume_create_self_evaluation));
			}
		});
		// Fields not touched in the edit keep their values.
		assertEquals(chosen[0], text(view, R.id.tv_nation_value));
		assertEquals("研究生及以上", text(view, R.id.creat_resume_education));

		groups = preview();
		assertEquals("研究生及以上", shown(groups, 0, R.id.r_education));
		assertEquals("1年以上", shown(groups, 0, R.id.r_work_life));
		assertEquals("13800138000", shown(groups, 0, R.id.r_phone));
		assertEquals("Java工程师", shown(groups, 1, R.id.function));
		assertEquals("吃苦耐劳", shown(groups, 1, R.id.self_evaluation));

		// the saved wanted job is removed from the edit screen's picker, on the server too
		view.findViewById(R.id.titlebar_rightbutton).performClick();
		// The view screen's button opens a third form for the removal below.
		NewSumeCreateActivity again = Robolectric.buildActivity(NewSumeCreateActivity.class, shadowOf(view).getNextStartedActivity()).setup().get();
		started = open(again, R.id.resume_layout_function);
		MultiPropertySelectActivity saved = Robolectric.buildActivity(MultiPropertySelectActivity.class, started).setup().get();
		// selected_work lists the wanted jobs already saved.
		final ListView wanted = (ListView) saved.findViewById(R.id.selected_work);
		// The first saved job's control removes it, and the list must empty.
		wanted.getAdapter().getView(0, null, wanted).findViewById(R.id.layout_add_del).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return wanted.getCount() == 0;
			}
		});
		// The removal reached the server, since a fresh preview shows no function.
		assertEquals("", shown(preview(), 1, R.id.function));
	}

	@Test
	public void experienceAndEducationPickerListsItsDictionary() {
		// The same activity serves both dictionaries, chosen by the intent's action.
		String[] actions = { ExpAndEduSelectActivity.ACTION_SELECT_EXPERIENCE, ExpAndEduSelectActivity.ACTION_SELECT_EDUCATION };
		// 7 work periods; 不限 then the 11 education levels
		String[][] rows = { { "应届毕业生", "在读学生" }, { "不限", "研究生及以上" } };
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent(actions[i]).setClass(RuntimeEnvironment.getApplication(), ExpAndEduSelectActivity.class);
			ExpAndEduSelectActivity picker = Robolectric.buildActivity(ExpAndEduSelectActivity.class, intent).setup().get();
			// Idles two seconds so the dictionary list can load.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ListView list = (ListView) picker.findViewById(R.id.Lv_data);
			// 7 rows for experience, 12 for education.
			assertEquals(i == 0 ? 7 : 12, list.getCount());
			assertEquals(rows[i][0], list.getItemAtPosition(0));
			assertEquals(rows[i][1], list.getItemAtPosition(1));
		}
	}

	@Test
	public void aRecycledPickerRowDropsTheTickAndLetterOfItsLastItem() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeSelectCityActivity.class);
		intent.setAction(ResumeSelectCityActivity.ACTION_SELECT_CITY);
		// The data extra names the city already picked.
		intent.putExtra("data", "恩施土家族苗族自治州");
		ResumeSelectCityActivity picker = Robolectric.buildActivity(ResumeSelectCityActivity.class, intent).setup().get();
		final ListView cities = (ListView) picker.findViewById(R.id.resume_city_list);
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Idles inside the poll since the list appears only after a delay.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list loads after a second
				return cities.getAdapter() != null;
			}
		});
		// 恩施 (picked, first under E), then its row shows 鄂州 (not picked, second under E)
		LinearLayout row = (LinearLayout) cities.getAdapter().getView(2, null, cities);
		RelativeLayout item = (RelativeLayout) row.getChildAt(1);
		// Child 1 of the item is the tick, visible for the picked city.
		assertEquals(View.VISIBLE, item.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
		// Passing the row as convertView makes it show position 3 instead.
		cities.getAdapter().getView(3, row, cities);
		assertEquals("鄂州市", ((TextView) item.getChildAt(0)).getText().toString());
		// Reused for a city not picked and not first under its letter, the row hides the tick and
		// the header.
		assertEquals(View.INVISIBLE, item.getChildAt(1).getVisibility());
		assertEquals(View.GONE, row.getChildAt(0).getVisibility());
	}
}
