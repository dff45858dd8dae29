/*
 * Fetches one resume by the "resumeID" Intent extra and shows it read-only in an
 * ExpandableListView with four fixed, pre-expanded sections: personal info, job intention, work
 * experience and education. onCreate gets the lookup DAOs from the application's database helper.
 * initView then builds the title bar and binds DetailAdapter, and initData shows a loading dialog
 * and starts a ResumeAsyncTask with a GET_CV_DETAIL request. refresh stores the returned
 * ResumeDetail and its two experience lists in fields and notifies the adapter, which reads those
 * fields each time it builds a row.
 */
package com.norronix.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.ResumeAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.EducationExp;
import com.model.ResumeDetail;
import com.model.WorkExp;

import java.util.List;

public class ResumePreviewActivity extends CommonActivity {

	public static final String ACTION_CHECK_RESUME = "ACTION_CHECK_RESUME";

	private TextView title;
	private DetailAdapter adapter;
	private ResumeDetail resume;
	private List<WorkExp> workExpList;
	private List<EducationExp> eduExpList;
	private DictionaryDao dictionaryDao;
	private RegionDao regionDao;
	private FunctionDao functionDao;
	private ExpandableListView work_eduExp_list;
	/**
	 * Number of sections. getGroupCount, the expand loop in initView and the 0 to 3 cases in the
	 * adapter's switches all depend on it being 4.
	 */
	private final int GROUP_ITEM_SIZE = 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_check);

		// The DAOs are fetched before initView binds the adapter, because child rows turn stored
		// codes into display text through transBetweenNameAndCode once a resume has loaded.
		regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
		dictionaryDao = htApplication.getOrmDateBaseHelper().getDictionaryDao();
		functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();

		initView();
		initData();
	}

	private void initView() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumePreviewActivity.this.onBackPressed();
			}
		});

		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText(getString(R.string.check_resume));

		findViewById(R.id.titlebar_rightbutton).setVisibility(View.INVISIBLE);

		adapter = new DetailAdapter();

		work_eduExp_list = (ExpandableListView) findViewById(R.id.resume_check_expand_list);
		work_eduExp_list.setAdapter(adapter);
		work_eduExp_list.setGroupIndicator(null);
		// The group count is fixed, so every section can be expanded before any data arrives.
		// Groups 2 and 3 just have zero children until refresh supplies the lists.
		for(int i=0;i<GROUP_ITEM_SIZE;i++){
			work_eduExp_list.expandGroup(i);
		}
	}

	private void initData() {
		showDataLoadingDialog();

		Intent intent = this.getIntent();
		// The resume is identified only by the "resumeID" string extra, which the starting Intent
		// has to carry.
		BaseRequest request = createPIDRequest(ResumeAsyncTask.GET_CV_DETAIL);
		request.setParam("resumeID", intent.getExtras().getString("resumeID"));

		new ResumeAsyncTask(this).execute(request);
	}

	@Override
	public void refresh(ViewCommonResponse viewCommonResponse) {
		super.refresh(viewCommonResponse);
		if (viewCommonResponse.getHttpCode() == 200) {
			resume = (ResumeDetail) viewCommonResponse.getData();
			if(resume != null){
				title.setText(resume.getResumeName());
				workExpList = resume.getExperiences();
				eduExpList = resume.getEducations();
				// notifyDataSetChanged makes getChildrenCount re-read the list sizes. For example,
				// three work entries give three rows under group 2.
				adapter.notifyDataSetChanged();
				work_eduExp_list.setVisibility(View.VISIBLE);
			}
		}

		ProgressDialogUtil.close();
	}

	/**
	 * Holds no data of its own. It reads resume, workExpList and eduExpList from the activity, and
	 * getGroup, getChild and their ids return plain positions.
	 */
	class DetailAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// convertView is not reused, so each call inflates a fresh layout for its group. While
			// resume is still null, groups 0 and 1 return the bare layout with no text filled in.
			View childView = null;
			switch(groupPosition){
			case 0: //personalInfo;
				childView = getLayoutInflater().inflate(R.layout.resume_check_basic_info, null);
				if(resume != null){
					((TextView)childView.findViewById(R.id.r_name)).setText(resume.getRealName());

					TextView tempSex = ((TextView)childView.findViewById(R.id.r_gender));
					// A sex value of "1" shows 男 (male). Any other value, including null, shows 女
					// (female).
					if("1".equals(resume.getSex()))
						tempSex.setText("男");
					else
						tempSex.setText("女");

					((TextView)childView.findViewById(R.id.r_birthday)).setText(resume.getBirthday());
					((TextView)childView.findViewById(R.id.r_address)).setText(regionDao.transBetweenNameAndCode(resume.getCurrentCityCode(),"code"));
					((TextView)childView.findViewById(R.id.r_education)).setText(dictionaryDao.transBetweenNameAndCode(resume.getEducationCode(),"code"));
					((TextView)childView.findViewById(R.id.r_work_life)).setText(dictionaryDao.transBetweenNameAndCode(resume.getWorkLifeCode(),"code"));
					((TextView)childView.findViewById(R.id.r_phone)).setText(resume.getMobile());

					childView.setPadding(15, 20, 15, 20);
				}
				break;

			case 1:
				childView = getLayoutInflater().inflate(R.layout.resume_check_staff_purpose, null);
				if(resume != null){
					((TextView)childView.findViewById(R.id.excepting_city)).setText(regionDao.transBetweenNameAndCode(resume.getJobCitiesCode(),"code"));
					((TextView)childView.findViewById(R.id.function)).setText(functionDao.transBetweenNameAndCode(resume.getFunctionsCode(),"code"));
					((TextView)childView.findViewById(R.id.excepting_salary)).setText(dictionaryDao.transBetweenNameAndCode(resume.getSalaryCode(),"code"));

					TextView self_editor = (TextView)childView.findViewById(R.id.self_evaluation);
					self_editor.setText(resume.getSelfEvaluation());

					childView.setPadding(15, 20, 15, 20);
				}
				break;
			case 2:
				childView = getLayoutInflater().inflate(R.layout.resume_check_work_exp, null);
				if(workExpList != null && !workExpList.isEmpty()){
					// childPosition stays within the list because getChildrenCount reported
					// workExpList.size() for this group.
					WorkExp workExp = workExpList.get(childPosition);

					// Builds "start 到 end". A missing start leaves the left side empty and a
					// missing end becomes 现在 (now). So start S with no end gives "S 到 现在", and end
					// E with no start gives " 到 E".
					String strDate = "";
					if(StringUtil.isNotEmpty(workExp.getStartDate())){
						strDate = workExp.getStartDate();
					}

					strDate = strDate + " 到 ";
					if(StringUtil.isNotEmpty(workExp.getEndDate())){
						strDate = strDate + workExp.getEndDate();
					}else{
						strDate = strDate+"现在";
					}
					((TextView)childView.findViewById(R.id.tv_date)).setText(strDate);
					((TextView)childView.findViewById(R.id.tv_company)).setText(workExp.getCompanyName());
					((TextView)childView.findViewById(R.id.tv_function)).setText(workExp.getPosition());
					((TextView)childView.findViewById(R.id.tv_duty)).setText(workExp.getWorkDescription());

					// Only the last entry gets extra bottom padding and has its separator hidden,
					// so the section ends without a trailing divider. With three entries this is
					// childPosition 2.
					if(childPosition == (workExpList.size() -1)){

						childView.setPadding(10, 0, 10, 25);
						childView.findViewById(R.id.tv_splitor).setVisibility(View.GONE);
					}
				}
				break;
			case 3:
				childView = getLayoutInflater().inflate(R.layout.resume_check_education_exp, null);
				if(eduExpList != null && !eduExpList.isEmpty()){
					// Same index guarantee as the work list: getChildrenCount returned
					// eduExpList.size() for group 3.
					EducationExp eduExp = eduExpList.get(childPosition);

					String strDate = "";
					if(StringUtil.isNotEmpty(eduExp.getStartDate())){
						strDate = eduExp.getStartDate();
					}

					// Uses the same date format as work experience, with 现在 standing in for a
					// missing end date.
					strDate = strDate + " 到 ";
					if(StringUtil.isNotEmpty(eduExp.getEndDate())){
						strDate = strDate + eduExp.getEndDate();
					}else{
						strDate = strDate+"现在";
					}
					((TextView)childView.findViewById(R.id.tv_date)).setText(strDate);
					((TextView)childView.findViewById(R.id.tv_school)).setText(eduExp.getSchoolName());
					((TextView)childView.findViewById(R.id.tv_profession)).setText(eduExp.getProfession());

					if(childPosition == (eduExpList.size() -1)){

						childView.setPadding(10, 0, 10, 25);
						childView.findViewById(R.id.tv_splitor).setVisibility(View.GONE);
					}
				}
				break;
			}

			return childView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Groups 0 and 1 always report one child, even before the resume loads. Groups 2 and 3
			// report their list size, or 0 while the list is null, and any other index reports 0.
			int count = 1;
			switch(groupPosition){
			case 0:
			case 1:
				count = 1;
				break;
			case 2:
				count = workExpList != null ? workExpList.size() : 0;
				break;
			case 3:
				count = eduExpList != null ? eduExpList.size() : 0;
				break;
			default:
				count = 0;
				break;
			}
			return count;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return GROUP_ITEM_SIZE;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}


		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// The header is inflated anew on each call. Its arrow follows isExpanded: up when
			// open, down when collapsed.
			View groupItem = getLayoutInflater().inflate(R.layout.resume_check_expan_group_item,  null);
			TextView title = (TextView)groupItem.findViewById(R.id.group_item_title);
			ImageView arrow = (ImageView)groupItem.findViewById(R.id.group_item_icon);
			switch(groupPosition){
				case 0:
					title.setText(getString(R.string.personal_info));
					break;
				case 1:
					title.setText(getString(R.string.staff_purpose));
					break;
				case 2:
					title.setText(getString(R.string.working_experience));
					break;
				case 3:
					title.setText(getString(R.string.education_experience));
					break;
			}

			if(isExpanded){
				arrow.setImageResource(R.drawable.local_arrow_up);
			}else{
				arrow.setImageResource(R.drawable.local_arrow_down);
			}

			return groupItem;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are just positions, so they are not stable across data changes.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
