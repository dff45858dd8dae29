/*
 * Runs a full-screen guide of three images in a ViewPager and drives its autoplay through
 * SplashHandler messages. A first MSG_UPDATE_IMAGE is queued after MSG_DELAY when the screen is
 * created, and the page listener re-queues it whenever scrolling comes to rest, pauses it while
 * the user drags and reports each newly selected page. Leaving the guide is handled by the enter
 * button that GuideAdapter shows on the third page.
 */
package com.norronix.activity.index.guide;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.splash.SplashHandler;
import com.norronix.jobhunting_xiangyang.R;

import java.lang.ref.WeakReference;

/**
 * 引导页
 */
public class GuideActivity extends CommonActivity {

	public ViewPager viewPager;

	/**
	 * The handler receives the activity only as a WeakReference, created as a field initializer
	 * before onCreate runs.
	 */
	public SplashHandler handler = new SplashHandler(
			new WeakReference<GuideActivity>(this));

	/**
	 * Page order of the guide images; GuideAdapter's page count is this array's length.
	 */
	static int[] splash_rs = new int[] { R.drawable.p3, R.drawable.p1,
			R.drawable.p2 };

	public static final String PREFS_NAME = "MyPrefsFile";

	GuideAdapter splashAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_introduce);
		viewPager = (ViewPager) findViewById(R.id.ViewPaper_Banner);
		splashAdapter = new GuideAdapter(this, splash_rs);
		viewPager.setAdapter(splashAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// Idle schedules the next autoplay step after MSG_DELAY. Dragging pauses it at
				// once. Settling sends nothing.
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					handler.sendEmptyMessageDelayed(SplashHandler.MSG_UPDATE_IMAGE, SplashHandler.MSG_DELAY);
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					handler.sendEmptyMessage(SplashHandler.MSG_KEEP_SILENT);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				// MSG_PAGE_CHANGED carries the newly selected page index in arg1.
				Message msg = Message.obtain(handler, SplashHandler.MSG_PAGE_CHANGED, index, 0);
				handler.sendMessage(msg);
			}
		});
		// Queues the first autoplay step, matching the delay used after each idle state.
		handler.sendEmptyMessageDelayed(SplashHandler.MSG_UPDATE_IMAGE, SplashHandler.MSG_DELAY);
	}
}
