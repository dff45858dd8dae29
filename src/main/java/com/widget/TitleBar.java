/*
 * Compound title bar that inflates its layout into itself, then applies the title, right button
 * text and button visibility from XML attributes. Callers reach child views through getters, or
 * set one listener on both buttons with setWidgetClick, which replaces the left button's own
 * do-nothing listener.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;

/**
 * 标题栏控件
 * 
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
	private ImageButton leftButton;
	private TextView titleText;
	private TextView rightButton;

	public TitleBar(Context context) {
		// A null AttributeSet yields default attribute values, so no title is set and both buttons
		// stay visible.
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view is what lets the findViewById calls below find the children.
		LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this,
				true);
		leftButton = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		titleText = (TextView) findViewById(R.id.titlebar_title);
		rightButton = (TextView) findViewById(R.id.titlebar_rightbutton);

		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBar);

		// Both buttons default to visible.
		CharSequence title = attributes.getText(R.styleable.TitleBar_title);
		CharSequence rightButtonTitle = attributes.getText(R.styleable.TitleBar_right_button_title);
		boolean leftButtonVisible = attributes.getBoolean(R.styleable.TitleBar_left_button_visible, true);
		boolean rightButtonVisible = attributes.getBoolean(R.styleable.TitleBar_right_button_visible, true);

		// Attributes left unset keep the text from the inflated layout.
		if (title != null) {
			titleText.setText(title);
		}
		if (rightButtonTitle != null) {
			rightButton.setText(rightButtonTitle);
		}
		leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);
		rightButton.setVisibility(rightButtonVisible ? View.VISIBLE
				: View.GONE);

		// The TypedArray must not be read after recycling, so every value is taken first.
		attributes.recycle();

		leftButton.setOnClickListener(this);
	}

	public ImageButton getLeftButton() {
		return leftButton;
	}

	/**
	 * The setters only rebind fields; later getters and setWidgetClick use the new views.
	 */
	public void setLeftButton(ImageButton leftButton) {
		this.leftButton = leftButton;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleValue(String value) {
		titleText.setText(value);
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	public void setRightButton(TextView rightButton) {
		this.rightButton = rightButton;
	}

	public void setRightButtonGone() {
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The left-button case does nothing, so a tap has no effect until setWidgetClick replaces
		// this listener.
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:

			break;

		default:
			break;
		}
	}

	public void setWidgetClick(OnClickListener onclik) {
		// Both buttons share one listener, which must tell them apart by view id.
		leftButton.setOnClickListener(onclik);
		rightButton.setOnClickListener(onclik);
	}
}
