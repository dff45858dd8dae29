/*
 * Builds each guide page from layout_guide with one background image per array entry and adds it
 * to the ViewPager. Only the page at position 2 shows the enter button, whose click opens
 * TabsActivity and finishes the hosting activity; other pages keep it invisible. Pages are removed
 * from the container when the pager destroys them, so each is inflated again when it comes back
 * into range.
 */
package com.norronix.activity.index.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.jobhunting_xiangyang.R;

/**
 * 欢迎页面适配器
 */
public class GuideAdapter extends PagerAdapter {

	private int[] splashs;

	/**
	 * The activity is kept both as CommonActivity for its transition helper and as Context for the
	 * inflater.
	 */
	public CommonActivity activity;

	private LayoutInflater layoutInflater;

	private Context context;

	private View currentView;

	public GuideAdapter(final CommonActivity activity, int[] splashImages) {
		this.splashs = splashImages;
		this.activity = activity;
		this.context = activity;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return splashs == null ? 0 : splashs.length;
	}

	@SuppressLint("InflateParams")
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Records the object as currentView on every check; a page matches only itself, since
		// instantiateItem returns the view as its key.
		currentView = (View) object;
		return view.equals(currentView);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = layoutInflater.inflate(R.layout.layout_guide, null);
		final ImageView img = (ImageView) view.findViewById(R.id.img_splash);
		final Button btnEnter = (Button) view.findViewById(R.id.Btn_ToMain);
		img.setBackgroundResource(splashs[position]);
		((ViewPager) container).addView(view, 0);
		// The last page gets a click listener that does nothing, so taps on the page itself are
		// consumed.
		if (position == splashs.length - 1) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		// The enter button is shown at position 2 only; with the three-image array that is the
		// last page.
		if (position == 2) {
			view.findViewById(R.id.Btn_ToMain).setVisibility(View.VISIBLE);
			btnEnter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveToIndex();
				}
			});
		} else {
			view.findViewById(R.id.Btn_ToMain).setVisibility(View.INVISIBLE);
		}
		return view;
	}
	
	private void moveToIndex() {
		Intent i = new Intent(activity, TabsActivity.class);
		i.setAction(TabsActivity.ACTION_NO_NEW);
		activity.startActivity(i);
		activity.slideInFromRightAndFadeIn(activity);
		activity.finish();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
