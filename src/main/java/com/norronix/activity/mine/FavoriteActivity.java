/*
 * Lists the user's favorited jobs page by page and lets the user remove one. The adapter calls
 * deleteItem when a row's swipe-revealed button is pressed. The delete reply, like the page
 * replies, arrives in refresh, which on success empties the list and reloads from the first page.
 * Scrolling near the bottom requests the next page, guarded by canUpdate, and tapping a row opens
 * that job's detail screen.
 */
package com.norronix.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.MineAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.mine.PositionFavorite;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	
	private ListView favoriteList;
	private TitleBar titleBar;
	private FavoriteListAdapter favoriteListAdapter;
	private BottomView bottomView;
	/**
	 * Same object as this; it is set in onCreate before initView so the adapter receives a
	 * non-null activity for its delete callback.
	 */
	private FavoriteActivity activity;
	// 编辑
	private TextView mEditView;
	// 刷新标志
	private boolean canUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		activity=this;
		initView();
		initData(BaseNetService.MINE_GET_FAVORITE);
	}
	private void initData(final int action) {
		BaseRequest request = createPIDRequest(action);
		request.setParam("currentPage", currentPage + "");
		request.setParam("pageRecords", pageRecords + "");
		new MineAsyncTask(this).execute(request);
		bottomView.loading();
	}

	private void initView() {
		favoriteList = (ListView) findViewById(R.id.favorite_listview);
		titleBar = (TitleBar) findViewById(R.id.favorite_titlebar);
		mEditView = (TextView) titleBar.findViewById(R.id.titlebar_rightbutton);
		// The title bar's right button is hidden, so this screen shows no edit control.
		mEditView.setVisibility(View.GONE);
		bottomView = new BottomView(this);
		favoriteList.addFooterView(bottomView, null, false);
		
		// The activity is passed both as the delete callback target and as the Context used for
		// layout inflation.
		favoriteListAdapter = new FavoriteListAdapter(activity, this, new ArrayList<PositionFavorite>(), R.layout.job_favorite_listview_item);
		favoriteList.setAdapter(favoriteListAdapter);
		
		titleBar.setWidgetClick(this);
		favoriteList.setOnScrollListener(this);
		favoriteList.setOnItemClickListener(this);
		
		titleBar.setRightButtonGone();
	}

	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		List<PositionFavorite> list;
		// Closes the progress dialog that deleteItem opens; this runs for every reply, not only
		// deletes.
		ProgressDialogUtil.close();
		if(baseResponse.getHttpCode() == 200) {
			int action = baseResponse.getAction();
			switch (action) {
			case BaseNetService.MINE_GET_FAVORITE:
				list = (List<PositionFavorite>) baseResponse.getData();
				if(list!= null && list.size() != 0) {
					favoriteListAdapter.setJobList(list);
					favoriteListAdapter.notifyDataSetChanged();
					// Here canUpdate turns on only after a non-empty first page, so an empty
					// favorites list never triggers scroll loads.
					canUpdate = true;
					Page page = baseResponse.getPage();
					totalPages = ( page != null ? page.getTotalPages() : 0);
					currentPage ++;
				}
				break;
			case BaseNetService.MINE_GET_FAVORITE_ADD:
				list = (List<PositionFavorite>) baseResponse.getData();
				favoriteListAdapter.addJobList(list);
				favoriteListAdapter.notifyDataSetChanged();
				canUpdate = true;
				currentPage ++;
				break;
			// 删除favorite的记录
			case BaseNetService.MINE_DEL_FAVORITE_JOB:
				// Only message code 10200 is handled as a successful delete; any other code just
				// shows the server's message.
				if(baseResponse.getMsgCode() == 10200) {
					MineActivity.isFirst = true;
					showToast(baseResponse.getMessage());
					// Rather than removing one row, the list is emptied and currentPage reset to 1
					// so the reload rebuilds from the first page; canUpdate stays false until that
					// reply sets it again.
					favoriteListAdapter.setJobList(new ArrayList<PositionFavorite>());
					favoriteListAdapter.notifyDataSetChanged();
					currentPage = 1;
					canUpdate = false;
					initData(BaseNetService.MINE_GET_FAVORITE);
				} else {
					if (MineActivity.isFirst) {
					} else {
						MineActivity.isFirst = false;
					}
					showToast(baseResponse.getMessage());
				}
				break;
			default:
				break;
			}
		}
		bottomView.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.favorite, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
		default:
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Same near-bottom test as the browse history screen: the footer counts in totalItemCount,
		// so loading starts when at most one item is below the visible range.
		if(canUpdate && 
				totalItemCount != 0 && (
				(totalItemCount - firstVisibleItem - visibleItemCount) <= 1) &&
				currentPage <= totalPages
				) {
			canUpdate = false;
			initData(BaseNetService.MINE_GET_FAVORITE_ADD);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter directly, since the list has no header and the footer
		// is not clickable.
		PositionFavorite positionFavorite = (PositionFavorite) favoriteListAdapter.getItem(position);
		Intent intent = new Intent(this, JobDetailActivity.class);
		intent.putExtra("job_id", positionFavorite.getPositionId());
		intent.putExtra("other", "normal");
		intent.putExtra("from_way", "FavoriteActivity");
		intent.putExtra("only_job_detail", true);
		moveToByIntent(intent);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	/**
	 * Called from FavoriteListAdapter's delete button with the row's position id; the dialog stays
	 * up until refresh closes it on the reply.
	 */
	public void deleteItem(String positionId) {
		ProgressDialogUtil.show(this, "", "删除中...", true, true);
		BaseRequest request = createPIDRequest(BaseNetService.MINE_DEL_FAVORITE_JOB);
		request.setParam("positionId", positionId);
		new MineAsyncTask(this).execute(request);
	}
}
