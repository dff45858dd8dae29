/*
 * Shows a job list for an area and a position that the user picks on two other screens. Each pick
 * comes back through onActivityResult, which stores it and calls RequestData. RequestData checks
 * that both values are set and only then sends the ST_JOB_GET_GUESS_JOB_LIST request through
 * JobAsynTask. The reply arrives in refresh, which swaps the list held in jobs and hands it to the
 * adapter. Tapping a row opens the detail screen for that job, and tapping the city label toggles
 * a popup that either leaves for TabsActivity or only relabels.
 */
package com.norronix.activity.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.STJobDetailActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.sortlistview.ActivityAddFriends;
import com.norronix.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.model.StPosition;
import com.widget.BottomView;
import com.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import garnerix.com.norronix.activity.NewSearchActivity;
import garnerix.com.norronix.adapter.NewJobsAdapter;

public class NewIndexSTActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private TextView defaut_city;
	private TextView ed_position;
	private EditText searchEditText = null;

	private boolean isshowpop = false;
	private PopupWindow popupWindow;

	private TextView ed_adress;// 省统地址
	private PullToRefreshScrollView mPullToRefreshView;
	private NoScrollListView lv_position;// 职位列表

	private List<Position> jobs;// 职位实体
	private NewJobsAdapter adapter;

	private BottomView footView;

	/**
	 * Full address text returned by the area picker; RequestData turns it into areaCode through
	 * Util.getAreaCode on every call.
	 */
	private String adress;// 全名地址
	private String positionName;// 职位名
	private String positionCode;// 职位ID
	private String areaCode;// 地区code
	/**
	 * Starts as an empty StPosition so that RequestData can test getId() before any pick, and is
	 * replaced by the object returned from the position picker.
	 */
	private StPosition stposition;// 获取到的职位名
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_index_st_layout);
		stposition = new StPosition();
		context = this;
		InitView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The label is reset on every resume, so a "全省" label set from the popup lasts only until
		// the screen is next resumed.
		defaut_city.setText("省厅数据");
	}

	private void InitView()
	{
		defaut_city = (TextView) findViewById(R.id.current_city_name);
		ed_position = (TextView) findViewById(R.id.st_getposition);
		ed_adress = (TextView) findViewById(R.id.st_adress);
		searchEditText = (EditText) findViewById(R.id.index_search_et);

		lv_position = (NoScrollListView) findViewById(R.id.lv_st_idx_postions);

		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.st_pullToRefreshScrollView);

		footView = new BottomView(this);

		jobs = new ArrayList<Position>();
		adapter = new NewJobsAdapter(jobs, this);

		// The footer is added before setAdapter, which older ListView versions require, and
		// finish() puts it in its finished state from the start.
		lv_position.addFooterView(footView);
		footView.finish();
		lv_position.setAdapter(adapter);

		ed_position.setOnClickListener(this);
		ed_adress.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		defaut_city.setOnClickListener(this);

		// Pull gestures are turned off, so the list changes only when RequestData is called after
		// a pick.
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_position.setOnItemClickListener(this);
		// On first start nothing has been picked yet, so the request is sent only if both checks
		// in RequestData pass; otherwise the user sees one of its prompts.
		RequestData();

	}

	/*
	 * 处理网络连接
	 */
	private void RequestFirstData()
	{
		// Sends the same list request as RequestData, but with fixed position and area values
		// instead of the user's picks.
		showDataLoadingDialog();
		BaseRequest br = createPIDRequest(BaseNetService.ST_JOB_GET_GUESS_JOB_LIST);
		br.add("positionCode", "403050");
		br.add("positionName", "餐厅服务员");
		br.add("areaCode", "420100");
		new JobAsynTask(this).execute(br);
	}

	/*
	 * 处理网络连接
	 */
	private void RequestData()
	{
		// The area is checked before the position, so when both are missing only the area prompt
		// is shown.
		areaCode = Util.getAreaCode(adress);
		if (TextUtils.isEmpty(areaCode))
		{
			showToast("请您选择地区");

		}
		else if (TextUtils.isEmpty(stposition.getId()))
		{
			showToast("请您选择职位");
		}
		else
		{
			showDataLoadingDialog();
			BaseRequest br = createPIDRequest(BaseNetService.ST_JOB_GET_GUESS_JOB_LIST);
			br.add("positionCode", stposition.getId());
			br.add("positionName", stposition.getName());
			br.add("areaCode", areaCode);
			new JobAsynTask(this).execute(br);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(ViewCommonResponse viewCommonResponse)
	{
		super.refresh(viewCommonResponse);
		// The loading dialog is closed before any check, so it goes away on success and on every
		// kind of failure.
		closeDataLoadingDialog();
		int action = viewCommonResponse.getAction();
		// A reply is used only when the HTTP code is 200 and the message code is 10200; in every
		// other case the server's message is shown as a toast.
		if (viewCommonResponse.getHttpCode() == 200)
		{
			if (viewCommonResponse.getMsgCode() == 10200)
			{
				switch (action)
				{
					case BaseNetService.ST_JOB_GET_GUESS_JOB_LIST:
						// The old list is emptied and jobs is then pointed at the reply's list, so
						// onItemClick always indexes the latest result.
						jobs.clear();
						jobs = (List<Position>) viewCommonResponse.getData();
						if (jobs != null && jobs.size() > 0)
						{
							adapter.setJobList(jobs);
						}
						else
						{
							// A null or empty reply leaves jobs as a fresh empty list, so every
							// later tap fails the bounds check in onItemClick.
							jobs = new ArrayList<Position>();
							showToast(viewCommonResponse.getMessage());
						}
						adapter.notifyDataSetChanged();
						break;
				}
			}
			else
			{
				showToast(viewCommonResponse.getMessage());
			}
		}
		else
		{
			showToast(viewCommonResponse.getMessage());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.current_city_name:
				// The popup is built once by ShowPop and reused afterwards with the same offsets;
				// isshowpop records which of show or dismiss comes next.
				if (isshowpop)
				{
					if (popupWindow != null)
					{
						popupWindow.dismiss();
						isshowpop = false;
					}

				}
				else
				{
					if (popupWindow != null)
					{
						popupWindow.showAsDropDown(defaut_city, -35, 18);
					}
					else
					{
						ShowPop(defaut_city);
					}
					isshowpop = true;
				}
				break;
			case R.id.index_search_et:
				Intent i = new Intent(this, NewSearchActivity.class);
				i.setAction("ACTION_SIDE_IN_UP");
				startActivity(i);
				break;
			case R.id.st_adress:
				Intent areaIntent = new Intent(this, ActivitySTSelectAdress.class);
				// Request codes 1000 and 1 are passed, but onActivityResult tells the two pickers
				// apart by the result codes 10 and 20.
				startActivityForResult(areaIntent, 1000);
				break;
			case R.id.st_getposition:
				Intent positionIntent = new Intent(context, ActivityAddFriends.class);
				startActivityForResult(positionIntent, 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// RequestData runs after any returned result, including one that matches neither case, so
		// the prompt reappears while a pick is still missing.
		switch (resultCode)
		{
			case 10:// 地址选择
				adress = data.getStringExtra("adress");
				ed_adress.setText(adress);
				break;
			case 20:
				stposition = (StPosition) data.getSerializableExtra("positionName");
				ed_position.setText(stposition.getName());
				break;

		}
		RequestData();
	}

	private void ShowPop(View parent)
	{
		View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_select_default_city, null);
		// The width is a fixed 158 pixels, and the background drawable is needed for outside
		// touches to dismiss the popup on older platforms.
		popupWindow = new PopupWindow(popView, 158, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(parent, -35, 18);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		Button xiangyang = (Button) popView.findViewById(R.id.default_xiangyang);
		Button shengting = (Button) popView.findViewById(R.id.default_shenting);
		xiangyang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (popupWindow != null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
					isshowpop = false;
					// This button leaves for TabsActivity and finishes this screen, so Back does
					// not return here.
					Intent intent = new Intent(context, TabsActivity.class);
					startActivity(intent);
					finish();

				}
			}
		});
		shengting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (popupWindow != null && popupWindow.isShowing())
				{
					// This button changes only the label text; the job list is not reloaded.
					defaut_city.setText("全省");
					popupWindow.dismiss();
					isshowpop = false;
				}
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The bounds check skips the footer row. For example, with 5 jobs, rows 0 to 4 are jobs
		// and row 5 is the footer.
		if ( position < jobs.size())
		{
			Intent i = new Intent(this, STJobDetailActivity.class);
			Position job = jobs.get(position);
			i.putExtra("position", job);
			startActivity(i);
		}
		
	}

}
