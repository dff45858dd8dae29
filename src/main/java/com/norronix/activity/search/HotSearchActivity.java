/*
 * Shows the hot search terms for the user's current city and opens a search for whichever term is
 * tapped. onCreate binds the views in initView, then init installs an empty list, sends a
 * SEARCH_GET_HOT_SEARCH request with the city code and shows a loading footer. refresh handles the
 * reply by replacing the list adapter with the returned terms. onItemClick reads the term back out
 * of that adapter and passes it to SearchResultActivity.
 */
package com.norronix.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.SearchAsyncTask;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.widget.BottomView;
import com.widget.TitleBar;

/**
 * 热门搜索
 */

public class HotSearchActivity extends CommonActivity implements OnClickListener, OnItemClickListener {

	private ArrayAdapter<String> hotSearchAdatper;
	private TitleBar titleBar;
	private ListView listView;
	private BottomView bottomView;
	private boolean canUpdate;
	private RegionDao regionDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_search);
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		// initView must run before init, because init uses listView and bottomView.
		initView();
		init();
	}

	public void init() {
		// An empty adapter keeps the list bound, so the loading footer shows before any data
		// arrives.
		String[] arrys = new String[] {};
		hotSearchAdatper = new ArrayAdapter<String>(HotSearchActivity.this, R.layout.hot_search_listview_item, R.id.hot_search_listview_item_title, arrys);
		listView.setAdapter(hotSearchAdatper);

		BaseRequest request = createBaseRequest(BaseNetService.SEARCH_GET_HOT_SEARCH);
		// 换成城市Code
		request.setParam("areaCode", getUsableCity().getCode());
		new SearchAsyncTask(this).execute(request);
		bottomView.loading();
	}

	/**
	 * 初始化View控件
	 */
	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.hot_search_activity_titlebar);
		listView = (ListView) findViewById(R.id.hot_search_listview);
		bottomView = new BottomView(this);
		// Passing false makes the footer unselectable, so tapping it never reaches onItemClick.
		listView.addFooterView(bottomView, null, false);
		titleBar.setWidgetClick(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void refresh(ViewCommonResponse entry) {
		super.refresh(entry);
		// Only an HTTP 200 reply is processed; any other code just hides the footer.
		if (entry.getHttpCode() == 200) {
			int action = entry.getAction();
			switch (action) {
			case BaseNetService.SEARCH_GET_HOT_SEARCH: {
				listView.removeFooterView(bottomView);
				String[] dataArray = (String[]) entry.getData();
				// A null payload becomes an empty array, so the adapter is never built on null and
				// the list simply shows nothing.
				if (dataArray == null) {
					dataArray = new String[] {};
					bottomView.gone();
				} else {
					bottomView.finish();
				}
				// The field is reassigned, not just the list's adapter, because onItemClick looks
				// terms up through hotSearchAdatper.
				hotSearchAdatper = new ArrayAdapter<String>(HotSearchActivity.this, R.layout.hot_search_listview_item, R.id.hot_search_listview_item_title, dataArray);
				listView.setAdapter(hotSearchAdatper);
				hotSearchAdatper.notifyDataSetChanged();
				this.currentPage += 1;
			}
				break;
			}
			// Set after any 200 reply, whatever the action.
			this.canUpdate = true;
		} else {
			bottomView.gone();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hot_search, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftbutton:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is removed once data loads and is unselectable before then, so position
		// always indexes a term.
		String name = hotSearchAdatper.getItem(position);
		SearchParamer searchParamer = new SearchParamer();
		searchParamer.setName(name);
		// Only the name and this location string are set; the other filter fields keep
		// SearchParamer's defaults.
		searchParamer.setGprs("128.11,30.23");

		Intent intent = new Intent(this, SearchResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(SearchResultActivity.INTENT_SEARCH_PARAMS, searchParamer);
		intent.putExtras(bundle);
		moveToByIntent(intent);
	}
}
