/*
 * Presents a list and hands the tapped row's text back to the caller with result code 10 under the
 * extra "adress", then closes. The title bar's left button goes back without calling setResult, so
 * the caller then receives RESULT_CANCELED. A caller tells a pick from a back press by the code
 * 10.
 */
package com.norronix.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.TitleBar;

/**
 * Lists the province's areas (array st_select_adress); a tap returns result 10 with the area's
 * name under "adress".
 */
public class ActivitySTSelectAdress extends CommonActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_select_adress);
		((TitleBar) findViewById(R.id.st_select_title)).setWidgetClick(this);
		((ListView) findViewById(R.id.Lv_Cities)).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent data = new Intent();
		// The item's toString() is what gets returned, so the adapter's item type decides the
		// text.
		data.putExtra("adress", parent.getItemAtPosition(position).toString());
		setResult(10, data);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.titlebar_leftbutton)
		{
			onBackPressed();
		}
	}
}
