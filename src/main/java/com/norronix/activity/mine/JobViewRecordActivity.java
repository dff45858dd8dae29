/*
 * Shows the jobs the user has viewed, read from the local PositionDao, in a list backed by
 * PushJobsAdpater with the distance display turned off. initView must run before initData, because
 * initData uses the list, its footer and the title bar's right button. The right button opens a
 * confirmation dialog that clears the history both in the database and in the list. Tapping a row
 * opens JobDetailActivity for that job.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.PushJobsAdpater;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.db.dao.PositionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.model.Position;
import com.widget.BaseDialog;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.List;

/**
 * 浏览记录
 *
 */
public class JobViewRecordActivity extends CommonActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private TitleBar titleBar;
	private TextView rigthBtn;
	
	private ListView lvJobs;
	private BottomView footView;
	/**
	 * Shared with jobsAdapter after initData. The clear action empties this same list and hands it
	 * back to the adapter.
	 */
	List<Position> viewedJobs;
	
	PushJobsAdpater jobsAdapter;
	
	private PositionDao positionDao;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_job_view_record);
	        positionDao = htApplication.getOrmDateBaseHelper().getPositionDao();
	        initView();
	        initData();
	 }
	 
	 private void initData(){	
			// The result must be non-null, since size() is called on it below without a check.
			viewedJobs = positionDao.getViewedHistory();
			jobsAdapter = new PushJobsAdpater(viewedJobs, this);
			jobsAdapter.setIsShowDistance(false);//去掉距离显示
			lvJobs.setAdapter(jobsAdapter);
			footView.finish();
			// With no history there is nothing to delete, so the clear button is hidden.
			if(viewedJobs.size()==0){
				 rigthBtn.setVisibility(View.GONE);
			}
	 }
		
	 private void initView() {
			titleBar = (TitleBar) findViewById(R.id.tl__titlebar);
			titleBar.setWidgetClick(this);
			rigthBtn = (TextView) findViewById(R.id.titlebar_rightbutton);
		
			lvJobs = (ListView) findViewById(R.id.Lv_Job);
			footView = new BottomView(this);
			// The footer is added as not selectable, so it never triggers onItemClick.
			lvJobs.addFooterView(footView, null, false);
			
			lvJobs.setOnItemClickListener(this);
	 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.job_apply_record, menu);
		return true;
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		case R.id.titlebar_rightbutton:
			clearAllViewedPositons();
			break;

		}

	}
	
	private void clearAllViewedPositons(){
		BaseDialog.Builder builder = new BaseDialog.Builder(this);
		builder.setMessage("您确定要删除历史浏览记录?");
		builder.setTitle("提示信息");
		builder.addButton("确定", R.drawable.mobile_button_pos_selector,
				new BaseDialog.Builder.OnDialogButtonClickListener() {

					@Override
					public boolean onDialogButtonClick(View view) {
						// Clears the stored history first, then the shared in-memory list, and
						// then refreshes the adapter so the screen matches the database. The clear
						// button is hidden because the list is now empty.
						positionDao.deleteAllViewedPositons();
						viewedJobs.clear();
						jobsAdapter.setJobList(viewedJobs);
						jobsAdapter.notifyDataSetChanged();
						footView.finish();
						rigthBtn.setVisibility(View.GONE);
						return false;
					}
				});
		builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
		builder.show();
	}

	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent i = new Intent(this,JobDetailActivity.class);
		// Reads the id from the adapter's current list at the clicked position and passes it as
		// job_id along with the fixed extra "other".
		i.putExtra("job_id", jobsAdapter.getJobList().get(position).getId());
		i.putExtra("other", "normal");
		startActivity(i);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
