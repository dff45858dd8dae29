/*
 * A TextView that always reports itself focused, so drawing that depends on focus, such as marquee
 * text, runs without real focus.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HotTextView extends TextView {
	
	public HotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
