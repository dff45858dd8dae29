/*
 * A tab header that inflates a title-and-arrow layout and takes its title text from the DropTab
 * styleable attribute tv_title. It keeps a selected flag of its own. selected() and unselected()
 * set the flag and swap the arrow drawable between up and down. setWidgetClickListenner flips that
 * state once at the moment it is called, then installs the listener.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

/**
 * 自定义下拉标签
 */
public class DropDownTab extends RelativeLayout {
	private boolean selected;
	private ImageView imgArrow;

	public DropDownTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.layout_dorpdown_tab, null);

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.DropTab);
		CharSequence title = attributes.getText(R.styleable.DropTab_tv_title);
		// The title is looked up on the inflated view before it is attached. initView instead
		// searches this layout, so it must run after addView or the arrow lookup finds nothing.
		TextView tvTitle = (TextView) view.findViewById(R.id.Tv_Tab_Title);
		tvTitle.setText(title);
		addView(view);
		initView();
		selected = false;

	}

	public void initView() {
		imgArrow = (ImageView) findViewById(R.id.img_arrow);
	}

	public void selected() {
		selected = true;
		imgArrow.setBackgroundResource(R.drawable.tab_arrow_up);
	}

	public void unselected() {
		selected = false;
		imgArrow.setBackgroundResource(R.drawable.tab_arrow_down);
	}

	/**
	 * The toggle happens at registration, not on each click; later clicks go only to the listener.
	 */
	public void setWidgetClickListenner(View.OnClickListener clickListener) {
		Log.e("debgu", "widget click");

		if (this.selected) {
			unselected();
		} else {
			selected();
		}
		setOnClickListener(clickListener);

	}

	/**
	 * Overrides View's selected state with the local flag. setSelected below changes neither the
	 * arrow nor the base View's selected state.
	 */
	@Override
	public boolean isSelected() {
		return selected;
	}
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
