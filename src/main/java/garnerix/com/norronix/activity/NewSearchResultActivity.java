/*
 * Shows a paged list of job search results and lets the user narrow them with four filter tabs.
 * The criteria arrive as a serialized NewSearchParamer in the intent's "bundle" extra and are kept
 * in a static field, which the filter lists also change. Each request goes out through
 * JobAsynTask, and its response comes back in refresh(): the WORD action replaces the list and the
 * ADD action appends a page to it. Pull-down reloads page 1, and pull-up loads the next page only
 * while canUpdate is set and pages remain. The footer view and the pull mode together show whether
 * more pages can be loaded.
 */
package garnerix.com.norronix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.NewSearchParamer;
import com.model.Page;
import com.model.ZmdSearchResultPosition;
import com.widget.BottomView;
import com.widget.DropDownTab;
import com.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import garnerix.com.norronix.adapter.SearchResultAdapter;
import garnerix.com.norronix.widget.NewSearchDropListView;

public class NewSearchResultActivity extends CommonActivity implements View.OnClickListener ,PullToRefreshBase.OnRefreshListener2<ScrollView>{

	private Context context;
	private ImageButton back;
	private Button re_search;
	private TextView Tv_City;
	private NewSearchDropListView dropView;
	private DropDownTab company,job_type,tab_Salary,tab_edu;
	private ListView Lv_company,lv_salary,lv_education,lv_industry;
	/**
	 * Static, so it outlives this activity; onCreate replaces it only when the bundle carries a
	 * "paramer" value, otherwise the criteria from an earlier launch are reused.
	 */
	public static NewSearchParamer searchparamers;
	private NoScrollListView lv_job;
	/**
	 * Only seeds the adapter; refresh declares a local of the same name and hands new lists
	 * straight to the adapter, so this field is not updated.
	 */
	private List<ZmdSearchResultPosition> jobs = new ArrayList<ZmdSearchResultPosition>();
	private SearchResultAdapter jobadapter;
	private PullToRefreshScrollView mPullToRefreshView;
	private CommonActivity activity = this;
	private BottomView footView;
	/**
	 * True only after a page load that left more pages; onPullUpToRefresh checks it before asking
	 * for the next page.
	 */
	private boolean canUpdate;
	/**
	 * Criteria must be in place before initview, because initview passes them to the drop-down and
	 * sends the first request with them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_search_result);
		context = this;
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getBundleExtra("bundle");
			if(bundle!=null){
				searchparamers = (NewSearchParamer) bundle.getSerializable("paramer");
			}
		}
		initview();
	}

	/**
	 * Binds the views, wires the listeners and starts the first page load, in that order.
	 */
	private void initview(){
		back = (ImageButton) findViewById(R.id.btn_back);
		Tv_City = (TextView) findViewById(R.id.Tv_City);
		re_search = (Button) findViewById(R.id.btn_research);
		company = (DropDownTab) findViewById(R.id.tab_company);
		job_type = (DropDownTab) findViewById(R.id.tab_jobtype);
		tab_Salary = (DropDownTab) findViewById(R.id.tab_Salarys);

		tab_edu = (DropDownTab) findViewById(R.id.tab_education);
		company.setOnClickListener(this);
		job_type.setOnClickListener(this);
		tab_Salary.setOnClickListener(this);
		tab_edu.setOnClickListener(this);
		re_search.setOnClickListener(this);
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.new_search_result_pullToRefreshScrollView);
		lv_job = (NoScrollListView) findViewById(R.id.Lv_Job);
		footView = new BottomView(activity);
		jobadapter = new SearchResultAdapter(jobs, activity);
		lv_job.setAdapter(jobadapter);
		lv_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Reads the job from the adapter's current list, so the row index matches whatever
			// refresh last set or appended.
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int which,
					long id) {
				ZmdSearchResultPosition job = jobadapter.getJobList().get(
						which);
				Intent it = new Intent(NewSearchResultActivity.this,
						JobDetailTabsActivity.class);
				it.putExtra("type", "normal");
				it.putExtra("jobid", job.getId());
				moveToByIntent(it);
			}
		});
		dropView = (NewSearchDropListView) findViewById(R.id.DropView);
		dropView.setActivity(this);
		dropView.setSearchParamer(searchparamers);
		// These lists belong to the drop-down; all four share one listener that tells them apart
		// by dropView.currentType.
		lv_salary = dropView.lv_salary;
		Lv_company = dropView.lv_company;
		lv_education = dropView.lv_education ;
		lv_industry = dropView.lv_industry;
		lv_salary.setOnItemClickListener(listOnItemClickListener);
		Lv_company.setOnItemClickListener(listOnItemClickListener);
		lv_education.setOnItemClickListener(listOnItemClickListener);
		lv_industry.setOnItemClickListener(listOnItemClickListener);
		Tv_City.setText("搜索结果");
		back.setOnClickListener(this);
		mPullToRefreshView.setOnRefreshListener(this);
		// The loading dialog opens before the first request and is closed in refresh.
		showDataLoadingDialog();
		// The footer is added as a non-selectable row and hidden until a response shows whether
		// more pages exist.
		lv_job.addFooterView(footView,null,false);
		footView.gone();
		requestjobs(BaseNetService.ZMD_SEARCH_JOB_LIST_WORD);
	}

	/**
	 * Only the branch matching the drop-down's current type runs: it marks the tapped row in that
	 * adapter, copies the row's id into the matching criterion and reloads. Example: tapping row 2
	 * while the salary list is open selects index 2 in salaryAdapter and calls setSalary with that
	 * row's id. The education list reads from distanceAdapter.
	 */
	AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(dropView.currentType==NewSearchDropListView.NewParamType.industry){
				dropView.subFunctionsAdapter.setSelectedIndex(position);
				dropView.subFunctionsAdapter.notifyDataSetChanged();
				Paramers mParamers = dropView.subFunctionsAdapter.getParamers().get(position);
				searchparamers.setIndustryCode(mParamers.getId());
			}
			if(dropView.currentType==NewSearchDropListView.NewParamType.salary){
				dropView.salaryAdapter.setSelectedIndex(position);
				dropView.salaryAdapter.notifyDataSetChanged();
				Paramers mParamers = dropView.salaryAdapter.getParamers().get(position);
				searchparamers.setSalary(mParamers.getId());
			}
			if(dropView.currentType==NewSearchDropListView.NewParamType.company){
				dropView.companyAdapter.setSelectedIndex(position);
				dropView.companyAdapter.notifyDataSetChanged();
				Paramers mParamers = dropView.companyAdapter.getParamers().get(position);
				searchparamers.setType(mParamers.getId());
			}
			if(dropView.currentType==NewSearchDropListView.NewParamType.education){
				dropView.distanceAdapter.setSelectedIndex(position);
				dropView.distanceAdapter.notifyDataSetChanged();
				Paramers mParamers = dropView.distanceAdapter.getParamers().get(position);
				searchparamers.setRequestEducation(mParamers.getId());
			}
			// Any filter change starts again from page 1 with the WORD action, so the old results
			// are replaced.
			showDataLoadingDialog();
			updateWithAction(BaseNetService.ZMD_SEARCH_JOB_LIST_WORD);
		}
	};

	private void allTabUnselected() {
		company.unselected();
		job_type.unselected();
		tab_Salary.unselected();
		tab_edu.unselected();
	}

	/**
	 * Closes the tabs and drop-down, goes back to page 1 and allows both pull directions again.
	 * The footer is removed and re-added so that exactly one is attached, even after a pull-up
	 * removed it. canUpdate stays false until the response sets it.
	 */
	private void updateWithAction(int action) {
		allTabUnselected();
		dropView.hide();
		currentPage = 1;
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		lv_job.removeFooterView(footView);
		lv_job.addFooterView(footView, null, false);
		requestjobs(action);
		canUpdate = false;
	}

	/**
	 * Sends every criterion plus the paging values, so currentPage must already hold the wanted
	 * page when this is called.
	 */
	private void requestjobs(int action) {
		BaseRequest br = new BaseRequest();
		br.setAction(action);
		br.add("type", searchparamers.getType());
		br.add("currentPage", currentPage + "");
		br.add("pageRecords", pageRecords + "");
		br.add("industryCode", searchparamers.getIndustryCode());
		br.add("salary", searchparamers.getSalary());
		br.add("requestEducation", searchparamers.getRequestEducation());
		br.add("keywords", searchparamers.getKeyWords());
		br.add("positionType", searchparamers.getPositionType());
		new JobAsynTask(activity).execute(br);
	}


	/**
	 * Handles both load actions; codes not in the error list and not 200 only close the dialog.
	 */
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		int action = baseResponse.getAction();
		int code = baseResponse.getHttpCode();
		// For these codes only the spinner and dialog are closed and the server message is shown.
		// The list is left untouched; a failed next page is given back, so a pull-up asks again.
		if (code == 404 || code == 500 || code == 544 || code == 545
				|| code == 566) {
			if (action == BaseNetService.ZMD_SEARCH_JOB_LIST_ADD) {
				currentPage--;
			}
			closeDataLoadingDialog();
			mPullToRefreshView.onRefreshComplete();
			showToast(baseResponse.getMessage());
			return;
		}

		if (code == 200) {
			switch (action) {
			case BaseNetService.ZMD_SEARCH_JOB_LIST_WORD:
				List<ZmdSearchResultPosition> jobs = (List<ZmdSearchResultPosition>) baseResponse
						.getData();
				// An empty first page hides the tabs, drop-down and list and shows the
				// empty-result layout; an empty list is still given to the adapter in place of
				// null.
				if(jobs==null||jobs.size()==0){
					showNullResult();
					jobs = new ArrayList<ZmdSearchResultPosition>();
				}
				jobadapter.setJobList(jobs);
				jobadapter.notifyDataSetChanged();

				Page page = baseResponse.getPage();
				if (page != null) {
					totalPages = page.getTotalPages();
				} else
					totalPages = 0;
				// Example: with totalPages 3, page 1 sets canUpdate and hides the footer; page 3
				// finishes the footer and allows pull-down only. With no page info totalPages is
				// 0, so only an empty list ends paging.
				if (currentPage == totalPages || jobs.size() == 0) {
					footView.finish();
					mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					canUpdate = false;
				} else {
					canUpdate = true;
					footView.gone();
				}
				mPullToRefreshView.onRefreshComplete();
				break;
			case BaseNetService.ZMD_SEARCH_JOB_LIST_ADD:
				page = baseResponse.getPage();
				if (page != null) {
					totalPages = page.getTotalPages();
				} else
					totalPages = 0;
				List<ZmdSearchResultPosition> moreJobs = (List<ZmdSearchResultPosition>) baseResponse
						.getData();
				// A null page becomes an empty list, so the append and the size check below both
				// work.
				if (moreJobs == null) {
					moreJobs = new ArrayList<ZmdSearchResultPosition>();
				}
				jobadapter.add(moreJobs);
				jobadapter.notifyDataSetChanged();

				if (page != null) {
					totalPages = page.getTotalPages();
				} else {
					totalPages = 0;
				}
				
				// The pull mode is left as it is here; a later pull-up sees canUpdate false and
				// takes the finishing branch in onPullUpToRefresh.
				if (currentPage == totalPages || moreJobs.size() == 0) {
					canUpdate = false;
					footView.finish();
				} else {
					canUpdate = true;
					footView.gone();
				}
				mPullToRefreshView.onRefreshComplete();
				break;
			}
		}
		// Runs after both load actions and for any non-error code other than 200.
		closeDataLoadingDialog();
	}

	/**
	 * Nothing in this class makes these views visible again, so the empty-result layout stays for
	 * the rest of the activity.
	 */
	private void showNullResult(){
		findViewById(R.id.Layout_Tab).setVisibility(View.GONE);
		dropView.setVisibility(View.GONE);
		lv_job.setVisibility(View.GONE);
		findViewById(R.id.ll_null_result).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Each tab toggles: tapping the open tab closes the drop-down; tapping another clears all
		// tabs, selects it, switches the drop-down to its list type and shows it. The job-type tab
		// opens the industry list.
		switch (v.getId()) {
		case R.id.tab_education:
			if(tab_edu.isSelected()){
				tab_edu.unselected();
				dropView.hide();
			}else{
				allTabUnselected();
				tab_edu.selected();
				dropView.setType(NewSearchDropListView.NewParamType.education);
				dropView.show();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_research:
			// Goes back to the previous screen instead of finishing outright, so normal back
			// handling applies.
			onBackPressed();
			break;
		case R.id.tab_company:
			if (company.isSelected()) {
				company.unselected();
				dropView.hide();
			} else {
				allTabUnselected();
				company.selected();
				dropView.setType(NewSearchDropListView.NewParamType.company);
				dropView.show();
			}
			break;
		case R.id.tab_jobtype:
			if(job_type.isSelected()){
				job_type.unselected();
				dropView.hide();
			}else{
				allTabUnselected();
				dropView.setType(NewSearchDropListView.NewParamType.industry);
				job_type.selected();
				dropView.show();
			}
			break;
		case R.id.tab_Salarys:
			if(tab_Salary.isSelected()){
				tab_Salary.unselected();
				dropView.hide();
			}else{
				allTabUnselected();
				tab_Salary.selected();
				dropView.setType(NewSearchDropListView.NewParamType.salary);
				dropView.show();
			}
			break;
		}
	}
	/**
	 * Reloads page 1 with the current criteria and allows pull-up again; canUpdate is set again by
	 * the response.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		currentPage = 1;
		footView.gone();
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		requestjobs(BaseNetService.ZMD_SEARCH_JOB_LIST_WORD);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Example: with canUpdate true, currentPage 2 and totalPages 3, page 3 is requested with
		// the ADD action. If that request fails, refresh lowers currentPage back to 2. The footer
		// is removed while the page loads.
		if (canUpdate && currentPage < totalPages) {
			currentPage++;
			lv_job.removeFooterView(footView);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			requestjobs(BaseNetService.ZMD_SEARCH_JOB_LIST_ADD);
		} else {
			// No more pages: stop the spinner, attach a single finished footer and allow pull-down
			// only.
			mPullToRefreshView.onRefreshComplete();
			lv_job.removeFooterView(footView);
			lv_job.addFooterView(footView, null, false);
			footView.finish();
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
