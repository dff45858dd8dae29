/*
 * Shows a paged list of nearby jobs fetched with the device GPS string and filtered by industry,
 * salary and education picked from one drop-down panel. A filter pick writes into
 * searchInListParamer, then updateWithParams resets to page 1 and calls searchWithParamsInList,
 * which sends a BaseRequest through JobAsynTask. Responses come back through refresh, which
 * replaces the list for the first-load action and appends for the load-more action. A pull-down
 * reloads page 1; a pull-up steps currentPage forward before requesting, and the failure paths
 * step it back.
 */
package com.norronix.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.activity.search.SearchParamer;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.ZmdPosition;
import com.model.db.City;
import com.widget.BottomView;
import com.widget.DropDownTab;
import com.widget.NoScrollListView;
import com.widget.SearchDropListView;

import java.util.ArrayList;
import java.util.List;

import garnerix.com.norronix.adapter.NearJobsListAdapter;

public class MapSearchActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener, GeocodeSearch.OnGeocodeSearchListener,PullToRefreshBase.OnRefreshListener2<ScrollView>{

	public static final String ACTIVITY_NAME = "MapSearchActivity";
	public static final String ACTIVITY_SRC = "activity_src";

	public static final String KEYWORDS = "keyword";
	private static final String TAG = "MapSearchActivity";
	
	private long lastToast = 0;

	private Button btn_switch;

	DropDownTab tabFunction;

	DropDownTab tabEducation;


	private TextView textContent;

	private TextView industryView;

	private TextView experienceView;

	private TextView educationView;


	private SearchDropListView dropView;

	private ListView lv_salary;

	private ListView lv_education;

	/**
	 * Read by searchWithParamsInList to decide whether to show the loading dialog; callers set it
	 * before each request.
	 */
	private boolean isShowLoading = true;
	/**
	 * End-of-list footer. It is only attached once no further page exists, and it is removed
	 * before any reload.
	 */
	private BottomView footView;

	private boolean canUpdate;
	NearJobsListAdapter jobsAdapter;
	
	/**
	 * refresh reassigns this to each response's data rather than growing it, so after a load-more
	 * it holds just that page.
	 */
	private List<ZmdPosition> jobs = new ArrayList<ZmdPosition>();
	
	private City localCity;
	/**
	 * Current filter codes sent with every list request; an unset code is sent as an empty string.
	 */
	private SearchParamer searchInListParamer;
	private SearchParamer searchInMapParamer;

	private PullToRefreshScrollView mPullToRefreshView;
	
	private DictionaryDao dictionaryDao;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poisearch);
		
		dictionaryDao=htApplication.getOrmDateBaseHelper().getDictionaryDao();
		
		searchInListParamer = new SearchParamer();
		// Must exist before initView, which hands it to the drop-down panel.
		initView();
		
		showDataLoadingDialog();
		// 11：首次加载附近职位
		searchWithParamsInList(BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST);
	}

	private void initView() {
		mPullToRefreshView=(PullToRefreshScrollView) findViewById(R.id.mapsearch_pullToRefreshScrollView);
		btn_switch = (Button)findViewById(R.id.btn_switch);
		btn_switch.setOnClickListener(this);
		tabFunction = (DropDownTab)findViewById(R.id.tab_function);
		tabSalary = (DropDownTab)findViewById(R.id.tab_Salary);
		tabEducation = (DropDownTab)findViewById(R.id.tab_education);
		tabFunction.setWidgetClickListenner(this);
		tabSalary.setWidgetClickListenner(this);
		tabEducation.setWidgetClickListenner(this);

		dropView = (SearchDropListView)findViewById(R.id.DropView);
		dropView.setActivity(this);
		dropView.setSearchParamer(searchInListParamer);
		// The three filter lists belong to the panel and share one listener, which branches on the
		// panel's current type.
		lv_salary = dropView.lv_salary;
		lv_subFunction= dropView.lv_list2;
		lv_education= dropView.lv_list1;
		lv_salary.setOnItemClickListener(listOnItemClickListener);
		lv_subFunction.setOnItemClickListener(listOnItemClickListener);
		lv_education.setOnItemClickListener(listOnItemClickListener);
		lvJobs=(NoScrollListView) findViewById(R.id.lv_map_postions);
		jobsAdapter=new NearJobsListAdapter(jobs, this);
		lvJobs.setAdapter(jobsAdapter);
		mPullToRefreshView.setOnRefreshListener(this);
		// Not attached here; onPullUpToRefresh and refresh add it only when paging ends.
		footView = new BottomView(this);
		lvJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(MapSearchActivity.this,JobDetailTabsActivity.class);
				intent.putExtra("type", "normal");
				// position indexes the adapter's job list. The footer is added with isSelectable
				// false, so clicks on it are not treated as job clicks.
				intent.putExtra("jobid", jobsAdapter.getJobList().get(position).getId());
				moveToByIntent(intent);
				
			}
		});
		allTabUnselected();
	}

	/**
	 * 按当前条件更新搜索列表
	 * @param ishow 是否显示loading
	 */
	private void updateWithParams(boolean ishow) {
		// Uses the first-load action from page 1, so refresh replaces the list rather than
		// appending to it.
		allTabUnselected();
		dropView.hide();
		currentPage=1;
		canUpdate=false;
		isShowLoading=ishow;
		searchWithParamsInList(BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST);
	}

	/**
	 * 发送http基本方法
	 */
	public void searchWithParamsInList(int searchAction) {
		// Nothing is sent without a GPS string. When one exists, all three filter keys are always
		// sent, so an unset education filter goes out as eductionCode="". pageRecord asks for 100
		// rows per page.
		BaseRequest br = new BaseRequest();
		br.setAction(searchAction);
		String gps=getGps();
		if(!TextUtils.isEmpty(gps)) {
			br.add("gps", gps);
			br.add("currentPage", currentPage +"");
			br.add("pageRecords", pageRecord + "");
			String funcCode = searchInListParamer.getFunctionCode();
			if (!TextUtils.isEmpty(funcCode)) {//行业代码
				br.add("industryCode", funcCode);
			}else{
				br.add("industryCode", "");
			}
			
			if (!TextUtils.isEmpty(searchInListParamer.getSalaryCode())) {//最低工资。
				br.add("lowestSalary", searchInListParamer.getSalaryCode());
			}else{
				br.add("lowestSalary", "");
			}
			String eduExp=searchInListParamer.getEducationExp();
			if (TextUtils.isEmpty(eduExp)) {//学历。
				br.add("eductionCode", "");
			}else{
				br.add("eductionCode", eduExp);
			}
			if(isShowLoading) {
				showDataLoadingDialog();
			}
			new JobAsynTask(this).execute(br);
		}else{
			showToast("定位失败...附近职位获取失败");
			// The dialog is closed here because onCreate shows it before the first search. A pull
			// ends here too, and a load-more gives back the page it stepped to.
			closeDataLoadingDialog();
			if (searchAction == BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST_ADD) {
				currentPage--;
			}
			mPullToRefreshView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab toggles. Tapping a selected tab closes the panel; otherwise the other tabs are
		// cleared and the panel switches to that tab's list. As a result, at most one tab shows as
		// selected.
		final int id = v.getId();
		switch (id) {
			case R.id.tab_function:
				if(tabFunction.isSelected()) {
					tabFunction.unselected();
					dropView.hide();
				}else {
					allTabUnselected();
					dropView.setType(SearchDropListView.ParamType.function);
					tabFunction.selected();
					dropView.show();
				}

				break;

			case R.id.btn_switch:
				MapSearchActivity.this.finish();
				break;

			case R.id.tab_education:
				if(tabEducation.isSelected()){
					tabEducation.unselected();
					dropView.hide();
				}else{
					allTabUnselected();
					dropView.setType(SearchDropListView.ParamType.education);
					tabEducation.selected();
					dropView.show();
				}



				break;
			case R.id.tab_Salary:
				if(tabSalary.isSelected()){
					tabSalary.unselected();
					dropView.hide();
				}else{
					allTabUnselected();
					tabSalary.selected();
					dropView.setType(SearchDropListView.ParamType.salary);
					dropView.show();
				}
				break;
			default:
				break;
		}

	}
	/**
	 * Resets the tabs and panel whenever the activity returns, for example from a job detail
	 * screen.
	 */
	protected void onResume() {
		super.onResume();
		allTabUnselected();
		dropView.hide();
	}
	/**
	 * 还原所有输入View状态
	 */
	private void allTabUnselected(){
		tabEducation.unselected();
		tabFunction.unselected();
		tabSalary.unselected();
	}

	DropDownTab tabSalary;
	private NoScrollListView lvJobs;

	private ListView lv_subFunction;

	private int currentIndex=0;
	/**
	 * Education and salary treat position 0 as no limit and store null, so the request sends an
	 * empty code. The function list stores the id of the item at any position. Each pick then
	 * starts a fresh page-1 search with the loading dialog.
	 */
	AdapterView.OnItemClickListener listOnItemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(dropView.currentType==SearchDropListView.ParamType.function){
				dropView.subFunctionsAdapter.setSelectedIndex(position);
				dropView.subFunctionsAdapter.notifyDataSetChanged();
				Paramers item = dropView.subFunctionsAdapter
						.getParamers().get(position);
				searchInListParamer.setFunctionCode(item.getId());
			}

			if(dropView.currentType==SearchDropListView.ParamType.education){
				dropView.EducationAdapter.setSelectedIndex(position);
				dropView.EducationAdapter.notifyDataSetChanged();
				Paramers item = dropView.EducationAdapter
						.getParamers().get(position);
				String eduExp=(position==0)?null:item.getId();
				searchInListParamer.setEducationExp(eduExp);
			}

			if(dropView.currentType==SearchDropListView.ParamType.salary){
				dropView.salaryAdapter.setSelectedIndex(position);
				dropView.salaryAdapter.notifyDataSetChanged();
				Paramers item = dropView.salaryAdapter
						.getParamers().get(position);
				String salary=(position==0)?null:item.getId();
				searchInListParamer.setSalaryCode(salary);
			}
			updateWithParams(true);
		}
	};


	/**
	 * The five listed HTTP codes count as failure. They close the dialog and roll currentPage back
	 * by one; for either list action they also show the server message and end the pull. For
	 * example, a load-more of page 2 that gets 500 leaves currentPage at 1.
	 */
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		final int requestAction = baseResponse.getAction();
		final int httpCode = baseResponse.getHttpCode();
		if (httpCode == 404 || httpCode == 500 || httpCode == 544 || httpCode == 545 || httpCode == 566){
			closeDataLoadingDialog();
			canUpdate=true;
			currentPage--;
			if(requestAction==BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST_ADD||requestAction==BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST){
				showToast(baseResponse.getMessage());
				mPullToRefreshView.onRefreshComplete();
			}
			
		}else {
			if(httpCode == 200){
				if (baseResponse.getMsgCode() == 10200) {
					// 两种action请求：首次加载、加载更多
					switch (requestAction) {
						// 首次拿到职位列表
						case BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST:
							// The first load replaces the adapter's list; null or empty data
							// becomes an empty list. The returned Page's record count goes into
							// pageRecords when a Page came back.
							page = baseResponse.getPage();
							jobs=(List<ZmdPosition>) baseResponse.getData();
							if (jobs == null || jobs.size() == 0) {
								jobs = new ArrayList<ZmdPosition>();
							canUpdate=false;
							}else {
								if (page != null) {
									pageRecords = page.getPageRecords();
								}
								canUpdate=true;
							}
							jobsAdapter.setJobList(jobs);
							jobsAdapter.notifyDataSetChanged();
							// The pull is also ended below for every non-failure response,
							// whatever totalPages is.
							if(totalPages==1){
								mPullToRefreshView.onRefreshComplete();
							}
							
							break;
						// 拿到更多职位
						case BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST_ADD:
							page = baseResponse.getPage();
							// Null data on a load-more means paging is over. Pull-up is switched
							// off and the footer is removed then re-added so it is attached once,
							// then marked finished.
							if (baseResponse.getData() == null) {
								mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								mPullToRefreshView.onRefreshComplete();
								lvJobs.removeFooterView(footView);
								lvJobs.addFooterView(footView, null, false);

								footView.finish();
							}else{
									jobs=(List<ZmdPosition>) baseResponse.getData();
								if (jobs == null) {
									jobs = new ArrayList<ZmdPosition>();
									mPullToRefreshView.onRefreshComplete();
									canUpdate=false;
									currentPage = 1;
								}else{
								// 页码已在上拉加载时递增
								canUpdate=true;
								}
								// Appends the new page; currentPage already points at it.
								jobsAdapter.add(jobs);
								jobsAdapter.notifyDataSetChanged();
							}
							break;
						default:
							break;
					}
				} else {
					//错误反馈
					showToast(baseResponse.getMessage());

				}
			}

			// Runs for every response not caught above, including other HTTP codes and message
			// codes other than 10200.
			closeDataLoadingDialog();
			mPullToRefreshView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request codes other than 4, only RESULT_OK is handled. Codes 19, 21 and 22 each pick
		// an extra, and that value is stored as the industry code. Any other code stores null. For
		// example, code 22 stores the "edu" extra as the industry code.
		String resultString = null;
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4 is handled whatever the result code is. The education name is mapped to
		// an id and the search reruns; a cancelled picker returns no data and changes nothing.
		if(requestCode== 4){
			if (data == null)
				return;
			String eduname=data.getExtras().getString("edu");
			String eduId=Util.getEducationid(eduname);
			searchInListParamer.setEducationExp(eduId);
			updateWithParams(true);
			
		
		}else if (resultCode == Activity.RESULT_OK) {
			// 选择行业回调结果。
			switch (requestCode) {
				case 19:
					resultString = data.getExtras().getString("LIST_ITEM_KEY");
					String industry=data.getExtras().getString("LIST_ITEM_VALUE");

					industryView.setText(industry);
					break;
				case 21:
					resultString = data.getExtras().getString("exp");
					experienceView.setText(resultString);
					break;
				case 22:
					resultString = data.getExtras().getString("edu");
					break;

				default:
					break;
			}
			searchInListParamer.setIndustryCode(resultString);
		}
	}





	/**
	 * Rows asked for per request, sent as the pageRecords parameter.
	 */
	private int pageRecord = 100;
	/**
	 * Last Page from the server. It is null until the first successful list response, so a pull-up
	 * before then takes the finished branch.
	 */
	private Page page;
	
	private Handler myHandler=null;
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * Clears the industry filter and reloads page 1 without the loading dialog.
	 */
	@Override
	public void selectedUnlimitedFunction() {
		searchInListParamer.setFunctionCode(null);
		updateWithParams(false);
	}
	
	/**
	 * Closes the dialog so it does not stay up while the activity is paused.
	 */
	@Override
	public void onPause() {
		closeDataLoadingDialog();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	// 返回键直接关闭页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true to consume the key; any other key is passed
		// to super.
		boolean rst = false;
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	finish();
		        rst =true;
		    }else {
		        rst = super.onKeyDown(keyCode, event);
		    }
		    return rst;
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocode, int rCode) {
		
		
	}
	/**
	 * Removing the footer and allowing both pull directions lets a list that had ended page again
	 * after the reload.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		lvJobs.removeFooterView(footView);
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		updateWithParams(false);
		
	}
	/**
	 * Example: with page 1 shown and a next page reported, currentPage becomes 2 and the load-more
	 * action requests it. A missing GPS string or a failure code rolls it back to 1.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (page != null && page.isHasNextPage()) {
			currentPage++;
			canUpdate = false;
			isShowLoading = false;
			lvJobs.removeFooterView(footView);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			// 12：加载更多职位
			searchWithParamsInList(BaseNetService.ZMD_JOB_GET_LOCAL_JOB_LIST_ADD);
		} else {
			// Reached when no Page has arrived yet or the last one reports no next page.
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshView.onRefreshComplete();
			lvJobs.removeFooterView(footView);
			lvJobs.addFooterView(footView, null, false);

			footView.finish();
		}
	}

}
