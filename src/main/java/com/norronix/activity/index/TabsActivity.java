/*
 * Builds a bottom bar of four tabs and runs each tab's activity inside this screen through the
 * ActivityGroup's local activity manager, swapping its window into the content frame. The chosen
 * index is stored in HTApplication so a new instance reopens the same tab. A static instance lets
 * setCurrenttab switch tabs from elsewhere. The static REFRESH_INDEX flag, checked on each resume,
 * rebuilds the current tab's activity.
 */
package com.norronix.activity.index;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.activity.HTApplication;
import com.norronix.activity.index.job.RecruitActivity;
import com.norronix.activity.mine.MineActivity;
import com.norronix.jobhunting_xiangyang.R;

import dalmero.com.norronix.activity.mine.user.InformationIndexActivity;

/**
 * 主界面：底部导航的标签页，每个标签是一个在本界面内运行的Activity
 */
public class TabsActivity extends ActivityGroup {

	public static final String ACTION_NO_NEW = "com.norronix.action.NO_NEW";

	/** 登录后置为true，回到主界面时重新创建当前标签页 */
	public static boolean REFRESH_INDEX = false;

	private static TabsActivity instance;

	/**
	 * TABS, LABELS and ICONS are parallel: entry i of each makes tab i, so they must keep the same
	 * length and order.
	 */
	private static final Class<?>[] TABS = { NewIndexActivity.class,
			RecruitActivity.class, InformationIndexActivity.class,
			MineActivity.class };
	private static final int[] LABELS = { R.string.tab_menu_work,
			R.string.tab_menu_loction, R.string.tab_menu_news,
			R.string.tab_menu_mine };
	private static final int[] ICONS = { R.drawable.tab_home_selector,
			R.drawable.tab_loc_selector, R.drawable.tab_info_selector,
			R.drawable.tab_me_selector };

	private FrameLayout content;
	private LinearLayout tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_host);
		content = (FrameLayout) findViewById(android.R.id.tabcontent);
		tabs = (LinearLayout) findViewById(android.R.id.tabs);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TABS.length; i++) {
			View tab = inflater.inflate(R.layout.tab_main_nav, tabs, false);
			((ImageView) tab.findViewById(R.id.tab_menu_icon))
					.setImageResource(ICONS[i]);
			((TextView) tab.findViewById(R.id.tab_menu_label))
					.setText(LABELS[i]);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index, false);
				}
			});
			// Zero width with weight 1 splits the bar's width equally among the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		instance = this;
		// A stored index at or past the tab count falls back to the first tab.
		showTab(HTApplication.getCurrentTab() < TABS.length ? HTApplication
				.getCurrentTab() : 0, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (REFRESH_INDEX) {
			// Cleared before showing so one setting of the flag causes one rebuild.
			REFRESH_INDEX = false;
			showTab(HTApplication.getCurrentTab(), true);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points here, so a newer instance that already
		// replaced it stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * index must lie from 0 to TABS.length - 1; anything else throws
	 * ArrayIndexOutOfBoundsException at TABS[index].
	 */
	private void showTab(int index, boolean recreate) {
		HTApplication.setCurrentTab(index);
		Intent intent = new Intent(this, TABS[index]);
		if (recreate) {
			// With CLEAR_TOP the local activity manager destroys the activity running under this
			// id and starts a new one. Without it, an already running activity with an equal
			// intent is reused.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		View view = getLocalActivityManager().startActivity(
				TABS[index].getSimpleName(), intent).getDecorView();
		// Only one tab's window sits in the content frame at a time.
		content.removeAllViews();
		content.addView(view);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == index);
		}
	}

	/** 切换到指定的标签页 */
	public static void setCurrenttab(int index) {
		if (instance != null) {
			// Does nothing while no TabsActivity exists.
			instance.showTab(index, false);
		}
	}
}
