/*
 * Drives automatic paging of GuideActivity's ViewPager through delayed messages. MSG_UPDATE_IMAGE
 * advances one page and schedules the next after MSG_DELAY, MSG_BREAK_SILENT restarts that loop,
 * MSG_KEEP_SILENT stops it, and MSG_PAGE_CHANGED syncs the page index. The activity is held
 * weakly, so messages that arrive after it is collected are dropped.
 */
package com.norronix.activity.splash;

import android.os.Handler;
import android.os.Message;

import com.norronix.activity.index.guide.GuideActivity;

import java.lang.ref.WeakReference;

/**
 * 闪屏handler
 * */
public class SplashHandler extends Handler {

	/**
	 * 图片自动播放消息
	 * */
	public static final int MSG_UPDATE_IMAGE = 1;

	/** 
	 * 图片停止播放
	 * */
	public static final int MSG_KEEP_SILENT = 2;

	/**
	 * 开始定时播放
	 * */
	public static final int MSG_BREAK_SILENT = 3;

	/**
	 * 图片改变时记录当前页号
	 * */
	public static final int MSG_PAGE_CHANGED = 4;

	/**
	 * 消息轮询间隔
	 * */
	public static final long MSG_DELAY = 2000;
	
	private int currentItem = 0; // 当前图片的索引号
	
	private WeakReference<GuideActivity> weakReference;

	public SplashHandler(WeakReference<GuideActivity> wk) {
		weakReference = wk;
	}
  
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		GuideActivity guideActivity = weakReference.get();
		if (guideActivity == null) {
			// Activity可能正在被销毁，不需要处理消息了.
		} else {
			// Every message first clears pending updates on the activity's handler, so KEEP_SILENT
			// pauses paging simply by scheduling nothing new.
			if (guideActivity.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				guideActivity.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				guideActivity.viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
				guideActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);// 准备下次播放
				break;

			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了

				break;

			case MSG_BREAK_SILENT:
				guideActivity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;

			case MSG_PAGE_CHANGED:
				// 记录当前的页号
				currentItem = msg.arg1;
				break;

			}

		}

	}

}
