/*
 * Checks the start-up ad in two cases. When PNG bytes are passed as the "bitmap" extra, the image
 * is shown and the tabs start only after the activity has finished by itself. When there is no
 * extra, the tabs start within setup.
 */
package com.norronix.activity.index.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norronix.TestSupport;
import com.norronix.activity.index.TabsActivity;
import com.norronix.jobhunting_xiangyang.R;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the start-up ad, then the tabs. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void theImageShowsThenTheTabs() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Compressing a 4×4 bitmap to PNG gives real image bytes, in the form the activity reads
		// from the extra.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final AdActivity ad = Robolectric.buildActivity(AdActivity.class, new Intent().putExtra("bitmap", png.toByteArray())).setup().get();
		assertNotNull(((ImageView) ad.findViewById(R.id.ad_image_iv)).getDrawable());
		// Right after setup nothing has been started, so the switch to the tabs is delayed rather
		// than immediate.
		assertNull(shadowOf(ad).getNextStartedActivity());
		// Polls until the activity finishes on its own. Only then is the tabs intent expected,
		// carrying ACTION_NO_NEW as its action.
		TestSupport.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ad.isFinishing();
			}
		});
		Intent tabs = shadowOf(ad).getNextStartedActivity();
		assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(TabsActivity.ACTION_NO_NEW, tabs.getAction());
	}

	@Test
	public void withoutAnImageTheTabsComeAtOnce() {
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		// Without the extra the activity is already finishing when setup returns.
		assertTrue(ad.isFinishing());
		assertEquals(TabsActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}
}
