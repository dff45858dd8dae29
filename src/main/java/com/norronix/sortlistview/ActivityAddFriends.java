/*
 * Loads the position list in onCreate and keeps a loading dialog up until refresh runs. Two lists
 * are kept: every position from the server, and the filtered subset the adapter shows. Each text
 * change, and the arrival of data, rebuilds that subset in place.
 */
package com.norronix.sortlistview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.util.SmartAdapter;
import com.norronix.util.ViewHolder;
import com.http.response.ViewCommonResponse;
import com.model.StPosition;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a provincial position. The positions come with action 22 and narrow to the names that
 * hold the typed text; a tap returns result 20 with the StPosition under "positionName".
 */
public class ActivityAddFriends extends CommonActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher
{
	/**
	 * Every position from the last successful reply; it stays empty until then, so filtering
	 * before data arrives shows nothing.
	 */
	private List<StPosition> positions = new ArrayList<StPosition>();
	/**
	 * This is the adapter's backing list, so it must be cleared and refilled, never reassigned,
	 * because the adapter holds this same list object.
	 */
	private List<StPosition> shown = new ArrayList<StPosition>();
	private SmartAdapter<StPosition> adapter;
	private EditText filterEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		((TitleBar) findViewById(R.id.add_friend_title)).setWidgetClick(this);
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(this);
		ListView listView = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new SmartAdapter<StPosition>(this, shown, R.layout.activity_group_member_item)
		{
			@Override
			public void makeItemView(int layoutId, int position, ViewHolder holder, StPosition itemData)
			{
				((TextView) holder.getView(R.id.title)).setText(itemData.getName());
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The dialog opened here is closed in refresh, on success and on failure alike.
		showDataLoadingDialog();
		new JobAsynTask(this).execute(createPIDRequest(BaseNetService.ST_JOB_GET_POSITION_LIST));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse)
	{
		super.refresh(viewCommonResponse);
		closeDataLoadingDialog();
		// Success needs HTTP 200, message code 10200 and non-null data; any other reply only shows
		// its message.
		if (viewCommonResponse.getHttpCode() == 200 && viewCommonResponse.getMsgCode() == 10200 && viewCommonResponse.getData() != null)
		{
			positions = (List<StPosition>) viewCommonResponse.getData();
			// Reapplies whatever was typed while loading, so the first list shown already honours
			// the filter.
			afterTextChanged(filterEdit.getText());
		}
		else
		{
			showToast(viewCommonResponse.getMessage());
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		shown.clear();
		for (StPosition p : positions)
		{
			// The typed text is trimmed and matched case-sensitively anywhere in the name. Empty
			// text matches every name, since contains("") is true. For example, "  java " keeps
			// "Senior java dev" but not "Java".
			if (p.getName().contains(s.toString().trim()))
			{
				shown.add(p);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent data = new Intent();
		// The index is into shown, not positions, because the list displays the filtered subset.
		data.putExtra("positionName", shown.get(position));
		setResult(20, data);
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
