package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norronix.jobhunting_xiangyang.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The index bar, the banner gallery and the nested pager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void indexBarMadeInCodeDrawsTheLetters() {
		SectionIndexBar bar = new SectionIndexBar(activity);
		bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 30, 520);
		bar.draw(new Canvas(Bitmap.createBitmap(30, 520, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void galleryDotsFollowTheImageAndAStillGalleryStaysStill() throws Exception {
		StyledGallery gallery = new StyledGallery(activity);
		LinearLayout dots = new LinearLayout(activity);
		dots.setLayoutParams(new LinearLayout.LayoutParams(60, 20));
		gallery.setParameters(activity, null, new int[] { R.drawable.banner_first, R.drawable.banner_two }, 4000,
				dots, R.drawable.shopxq_banner_numbg, new String[2], R.drawable.banner_two, false,
				StyledGallery.STYLE.DOT_INDEX);
		gallery.onItemSelected(gallery, null, 1, 1);
		assertTrue(dots.getChildAt(1).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());

		long now = SystemClock.uptimeMillis();
		gallery.onTouch(gallery, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Field timer = StyledGallery.class.getDeclaredField("mTimer");
		timer.setAccessible(true);
		assertNull(timer.get(gallery));
	}

	@Test
	public void aTapOnAPageReachesIt() {
		final Button button = new Button(activity);
		final int[] clicks = { 0 };
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks[0]++;
			}
		});
		ChildViewPager pager = new ChildViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(button);
				return button;
			}
		});
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();

		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks[0]);
	}
}
