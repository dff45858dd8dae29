/*
 * TableRow subclass that adds only the constructor used by XML inflation.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class myTable extends TableRow {

	public myTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
