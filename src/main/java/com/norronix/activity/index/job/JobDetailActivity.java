/*
 * Shows one job posting's details, the employing company's profile and a list of that company's
 * other jobs, in three tabs that switch in place. onCreate reads the launch extras, finds the
 * views, then initData sends one request: a position-detail request when a position id is given,
 * otherwise a company-detail request. Each reply arrives in refresh, which dispatches on the
 * response action to bind views, save the viewed position, append other jobs, or report apply,
 * favourite and share results. The fields job, company, showType, isUseCompany and other are
 * shared by the click handlers, switchType and refresh. The "other" extra must be present, because
 * several methods call equals on it.
 */
package com.norronix.activity.index.job;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.mine.user.LoginActivity;
import com.norronix.db.dao.PositionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.net.OtherTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.DateFormatTool;
import com.norronix.util.PlatformShareUtil;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.UserInfoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Company;
import com.model.Position;
import com.model.ShareContent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.widget.BaseDialog;
import com.widget.BottomView;
import com.widget.TitleBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JobDetailActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Intent extra keys. initData reads POSITON_ID_KEY and COMPANY_ID_KEY to choose position mode
     * or company mode. SHOW_COMPANY and ONLY_JOB_DETAIL narrow the screen to a single tab.
     */
    public static final String POSITON_ID_KEY = "job_id";
    public static final String COMPANY_ID_KEY = "company_id";
    public static final String POSITON_DETAIL = "position_detail";
    public static final String intentDetail = "jobDetail";
    public static final String SHOW_COMPANY = "showCompany";
    public static final String ONLY_JOB_DETAIL = "only_job_detail";
    private TitleBar titleBar;
    private Button btn_apply_job, btn_call_phone;
    private Button btn_share_position;
    private TextView tv_JobName, tv_registerCapital;
    private TextView tv_date, tv_Salary, tv_company_name, tv_work_address, tv_count, tv_condition_edu, tv_condition_work;
    private TextView tv_Job_description, tv_postiont_count, btn_right;
    private TextView tv_comp_name, tv_dimension, tv_nature, tv_trade, tv_address, tv_company_description,
            tv_contact_address;

    private TextView tv_jobdetail, tv_introduce, tv_other;
    private TextView tv_jobdetail_line, tv_introduce_line, tv_other_line;
    private View layout_Tab_Job, layout_Tab_Company, layout_Tab_other;

    private View ll_switchbar, rl_jobdetail;
    private View tv_splitter;

    /**
     * List of the company's other jobs. Its row positions include the header row that the
     * pull-to-refresh list adds, so onItemClick subtracts one.
     */
    private PullToRefreshListView lvJob;
    private PositionDao positionDao;
    private BottomView footView;
    private CompanyJobsAdapter companyJobsAdapter;
    /**
     * Set to true once a non-empty page of other jobs has been added to the adapter.
     */
    private boolean canUpdate;

    /**
     * isFirstLoadOtherJobs stays true until a non-empty page of other jobs arrives, so opening tab
     * 3 requests the list again until then. isUseCompany is true when the screen works from a
     * company id rather than a position id; it picks the id used for other jobs and stops the
     * viewed position being saved.
     */
    private boolean isFirstLoadOtherJobs = true, isUseCompany = false;
    private boolean showCompany = false;
    private boolean isOnlyJobDetail = false;
    /**
     * Starts as a Position that holds only the requested id. refresh replaces it with the server's
     * object, which can be null when the reply has no data.
     */
    private Position job;
    private Company company;
    //1表示职位详情，2表示公司详情，3表示该公司其他职位
    private int showType;
    /**
     * Latest page of other jobs received. In "type" mode, requestJobDetail takes the first element
     * as the job to show on the detail tab.
     */
    private List<Position> jobs;
    private CommonActivity commonActivity;
    /**
     * When this equals "other", the screen uses the alternate detail endpoint. It then shows scale
     * instead of register capital and a single salary string, hides the favourite button, and
     * applying only shows a notice.
     */
    private String other;
    private String from_way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // DAO for the local history of viewed positions, written by savePosition.
        positionDao = htApplication.getOrmDateBaseHelper().getPositionDao();
        other = getIntent().getStringExtra("other");
        from_way = getIntent().getStringExtra("from_way");
        // A placeholder is stored so that switchType and initData can call from_way.equals without
        // a null check. Only the value "FavoriteActivity" changes behaviour: it hides the
        // favourite button.
        if (from_way == null) {
            from_way = "没有上一个activity";
        }
        // Created before initWidget runs, because switchType can later reach requestJobDetail,
        // which reads this list.
        jobs = new ArrayList<Position>();
        // initWidget must run first, because initData calls switchType and touches views that
        // initWidget looks up.
        initWidget();
        initData();
    }

    public void initWidget() {
        commonActivity = this;
        titleBar = (TitleBar) findViewById(R.id.Title_Bar);
        btn_right = (TextView) findViewById(R.id.titlebar_rightbutton);
        tv_jobdetail = (TextView) findViewById(R.id.tv_jobdetail);
        tv_jobdetail_line = (TextView) findViewById(R.id.tv_jobdetail_line);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_introduce_line = (TextView) findViewById(R.id.tv_introduce_line);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_other_line = (TextView) findViewById(R.id.tv_other_line);
        layout_Tab_Job = findViewById(R.id.layout_Tab_Job);
        layout_Tab_Company = findViewById(R.id.layout_Tab_Company);
        layout_Tab_other = findViewById(R.id.layout_Tab_other);
        ll_switchbar = findViewById(R.id.ll_switchbar);
        rl_jobdetail = findViewById(R.id.rl_jobdetail);

        // Title bar clicks come back to onClick: the left button goes back and the right button
        // adds the job to favourites.
        titleBar.setWidgetClick(this);

        tv_jobdetail.setOnClickListener(this);
        tv_introduce.setOnClickListener(this);
        tv_other.setOnClickListener(this);
        initJobDetailView();
        initIndroduceView();
        initOtherJobView();

        other = getIntent().getStringExtra("other");

        // A non-empty "type" extra opens the screen on the other-jobs tab. switchType then
        // requests that list at once, using the company id extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            showType = 3;
        } else {
            showType = 1;
        }
        // Runs before initData. With showType 3 the other-jobs request goes out here, before the
        // detail request.
        switchType();
    }

    private void initJobDetailView() {
        btn_apply_job = (Button) findViewById(R.id.btn_apply_job);
        btn_call_phone = (Button) findViewById(R.id.btn_call_phone);
        btn_share_position = (Button)findViewById(R.id.btn_share_position);
        tv_JobName = (TextView) findViewById(R.id.tv_JobName);
        tv_registerCapital = (TextView) findViewById(R.id.tv_registerCapital);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_Salary = (TextView) findViewById(R.id.tv_Salary);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_work_address = (TextView) findViewById(R.id.tv_work_address);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_condition_edu = (TextView) findViewById(R.id.tv_condition_education);
        tv_condition_work = (TextView) findViewById(R.id.tv_condition_work_exp);
        tv_splitter = findViewById(R.id.tv_splitter);
        tv_Job_description = (TextView) findViewById(R.id.tv_Job_description);

        btn_apply_job.setOnClickListener(this);
        btn_call_phone.setOnClickListener(this);
        btn_share_position.setOnClickListener(this);
    }

    private void initIndroduceView() {
        tv_comp_name = (TextView) findViewById(R.id.tv_comp_name);
        tv_dimension = (TextView) findViewById(R.id.tv_dimension);
        tv_nature = (TextView) findViewById(R.id.tv_nature);
        tv_trade = (TextView) findViewById(R.id.tv_trade);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_company_description = (TextView) findViewById(R.id.tv_company_description);
        tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
    }

    private void initOtherJobView() {
        // pageRecords, like currentPage, is inherited from CommonActivity. Each other-jobs request
        // asks for 40 rows.
        pageRecords = 40;
        tv_postiont_count = (TextView) findViewById(R.id.tv_postiont_count);
        lvJob = (PullToRefreshListView) findViewById(R.id.lv_other_job);
        footView = new BottomView(this);

        // The adapter starts with no rows; refresh adds each non-empty page.
        companyJobsAdapter = new CompanyJobsAdapter(this, null);
        lvJob.setAdapter(companyJobsAdapter);

        lvJob.setOnItemClickListener(this);
        lvJob.setOnScrollListener(this);
    }

    /**
     * Fills the job tab and the company tab from one Position. Regular jobs show register capital,
     * a lowest-highest salary range and a "年" suffix on experience, and take the text from
     * getIntroduction. When other is "other", it uses getSalary, getScale and getDescription, and
     * the call button depends on the company phone. A null position only hides the splitter.
     */
    public void bindData(Position jobDetail) {

        if (jobDetail == null) {
            tv_splitter.setVisibility(View.GONE);
        } else {
            if (!other.equals("other")) {
                tv_registerCapital.setText("金额:");
                tv_JobName.setText(jobDetail.getPositionName());
                // publishTime is parsed as a long timestamp held in a string, so a non-numeric
                // value throws NumberFormatException.
                tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(jobDetail.getPublishTime())));

                // With no highest salary only the lowest is shown. For example, lowest "3000" and
                // highest "5000" give "3000-5000".
                if (jobDetail.getHighestSalary() == null) {
                    tv_Salary.setText(jobDetail.getLowestSalary());
                } else {
                    tv_Salary.setText(jobDetail.getLowestSalary() + "" + "-" + jobDetail.getHighestSalary());
                }

                tv_company_name.setText(jobDetail.getCompanyName());

                String str = jobDetail.getCities();
                // The work address is set only when cities has non-blank text; otherwise the view
                // keeps its current text.
                if (str != null && str.trim().length() > 0) {
                    tv_work_address.setText(jobDetail.getCities().trim());
                }

                String recruitNumber = "若干"; // 没有招聘人数显示为若干
                // A recruit number of 0 keeps the default "若干". A value of 5 shows "5 人".
                if (jobDetail.getRecruitNumber() == 0) {
                    recruitNumber = "若干";
                } else {
                    recruitNumber = jobDetail.getRecruitNumber() + " 人";
                }
                tv_count.setText(recruitNumber);
                tv_splitter.setVisibility(View.GONE);
                // An empty requirement and an explicit "不限" both show as "学历要求: 不限".
                if (TextUtils.isEmpty(jobDetail.getRequireEducation()) || jobDetail.getRequireEducation().equals("不限")) {
					tv_condition_edu.setText("学历要求: " + "不限");
				} else {
					tv_condition_edu.setText("学历要求: " + jobDetail.getRequireEducation());
				}
                if (TextUtils.isEmpty(jobDetail.getWorkingLife()) || jobDetail.getWorkingLife().equals("不限")) {
                    tv_condition_work.setText("工作经验: " + "不限");
                } else {
                    // A value such as "3" shows as "工作经验: 3年". The "other" branch shows the value
                    // with no suffix.
                    tv_condition_work.setText("工作经验: " + jobDetail.getWorkingLife() + "年");
                }

                String description = "";
                try {
					if (!TextUtils.isEmpty(jobDetail.getIntroduction())) {
						// The bytes of the string in the platform default charset are decoded
						// again as UTF-8. Every Java platform must support UTF-8, so the catch is
						// not expected to run.
						description = new String(jobDetail.getIntroduction().getBytes(), "utf-8");
					}
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Regex replace of a carriage return followed by the literal escaped text
                // "&lt;br/&gt;" with a tab and newline.
                description = description.replaceAll("\r&lt;br/&gt;", "\t\n");
                tv_Job_description.setText(description);
                Company company = jobDetail.getCompany();
                if (company != null) {
                    tv_comp_name.setText(company.getName());
                    // Concatenating with an empty string turns the register capital value into
                    // text for the view.
                    tv_dimension.setText(company.getRegisterCapital() + "");
                    tv_nature.setText(company.getNature());
                    tv_trade.setText(company.getIndustries());
                    if (company.getAddress() != null) {
                        tv_address.setText(company.getAddress().trim());
                    }
                    tv_company_description.setText(company.getSummary());
                    String phonejob = company.getPhone();
                    if (phonejob != null && phonejob.length() > 8) {
                        phonejob = phonejob.substring(0, 4) + "-" + phonejob.substring(4);
                    }
                    tv_contact_address.setText(company.getAddress());
                }
                // In this branch the call button is enabled only when the position itself carries
                // a non-empty phone.
                if (jobDetail.getPhone() != null && jobDetail.getPhone().length() > 0) {
                    btn_call_phone.setEnabled(true);
                } else {
                    btn_call_phone.setEnabled(false);
                }
            } else {
                // Alternate branch for "other" jobs. It shows the same fields but takes salary,
                // scale and description from different getters.
                tv_JobName.setText(jobDetail.getPositionName());
                tv_date.setText(DateFormatTool.dateTime2Date(Long.parseLong(jobDetail.getPublishTime())));
                tv_Salary.setText(jobDetail.getSalary());
                tv_company_name.setText(jobDetail.getCompanyName());

                String str = jobDetail.getCities();
                if (str != null && str.trim().length() > 0) {
                    tv_work_address.setText(jobDetail.getCities().trim());
                }
                String recruitNumber = "若干"; // 没有招聘人数显示为若干
                if (jobDetail.getRecruitNumber() == 0) {
                    recruitNumber = "若干";
                } else {
                    recruitNumber = jobDetail.getRecruitNumber() + " 人";
                }
                tv_count.setText(recruitNumber);
                tv_splitter.setVisibility(View.GONE);
                if (TextUtils.isEmpty(jobDetail.getRequireEducation()) || jobDetail.getRequireEducation().equals("不限")) {
                    tv_condition_edu.setText("学历要求: " + "不限");
                } else {
                    tv_condition_edu.setText("学历要求: " + jobDetail.getRequireEducation());
                }
                if (TextUtils.isEmpty(jobDetail.getWorkingLife()) || jobDetail.getWorkingLife().equals("不限")) {
                    tv_condition_work.setText("工作经验: " + "不限");
                } else {
                    tv_condition_work.setText("工作经验: " + jobDetail.getWorkingLife());
                }

                String description = "";
                try {
                    if (jobDetail.getDescription() != null) {
                        description = new String(jobDetail.getDescription().getBytes(), "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Same replacement as in the regular branch: a carriage return before the escaped
                // break tag becomes a tab and a newline.
                description = description.replaceAll("\r&lt;br/&gt;", "\t\n");
                tv_Job_description.setText(description);

                Company company = jobDetail.getCompany();
                if (company != null) {
                    tv_comp_name.setText(company.getName());
                    tv_dimension.setText(company.getScale());
                    tv_nature.setText(company.getNature());
                    tv_trade.setText(company.getIndustries());
                    if (company.getAddress() != null) {
                        tv_address.setText(company.getAddress().trim());
                    }
                    tv_company_description.setText(company.getSummary());
                    String phonejob = company.getPhone();
                    if (phonejob != null && phonejob.length() > 8) {
                        phonejob = phonejob.substring(0, 4) + "-" + phonejob.substring(4);
                    }
                    tv_contact_address.setText(company.getAddress());
                }
                // Here the call button follows the company's phone, not the position's.
                if (company != null && company.getPhone() != null && company.getPhone().length() > 0) {
                    btn_call_phone.setEnabled(true);
                } else {
                    btn_call_phone.setEnabled(false);
                }
            }
        }
    }

    /**
     * Fills only the company tab from the company field after a company-detail reply. Like
     * bindData, it chooses register capital or scale by the value of other.
     */
    public void bindCompany() {
        if (company != null) {
            tv_comp_name.setText(company.getName());
            if (!other.equals("other")) {
                tv_registerCapital.setText("金额:");
                tv_dimension.setText(company.getRegisterCapital() + "");
            } else {
                tv_dimension.setText(company.getScale());
            }

            tv_nature.setText(company.getNature());
            tv_trade.setText(company.getIndustries());
            if (company.getAddress() != null) {
                tv_address.setText(company.getAddress().trim());
            }
            tv_company_description.setText(company.getSummary());
            String phonejob = company.getPhone();
            if (phonejob != null && phonejob.length() > 8) {
                phonejob = phonejob.substring(0, 4) + "-" + phonejob.substring(4);
            }
            tv_contact_address.setText(company.getAddress());
        }
    }

    /**
     * Highlights the selected tab with a 4-pixel blue underline and gives the other two a 1-pixel
     * grey line, then shows only the matching layout. Choosing tab 1 in "type" mode fetches the
     * first listed job. Choosing tab 3 loads other jobs until a first non-empty page arrives.
     */
    private void switchType() {
        if (showType == 1) {
            // These heights are written straight into the existing LayoutParams in pixels; the
            // requestLayout call at the end makes them take effect.
            tv_jobdetail_line.getLayoutParams().height = 4;
            tv_jobdetail_line.setBackgroundColor(0xFF197FEE);
            tv_introduce_line.getLayoutParams().height = 1;
            tv_introduce_line.setBackgroundColor(0xFFDDDDDD);
            tv_other_line.getLayoutParams().height = 1;
            tv_other_line.setBackgroundColor(0xFFDDDDDD);
            layout_Tab_Job.setVisibility(View.VISIBLE);
            layout_Tab_Company.setVisibility(View.GONE);
            layout_Tab_other.setVisibility(View.GONE);

            // The favourite button is hidden when the user arrived from favourites or when the job
            // is an "other" job.
            if (from_way.equals("FavoriteActivity") || other.equals("other")) {
                btn_right.setVisibility(View.GONE);
            } else {
                btn_right.setVisibility(View.VISIBLE);
            }

            // In "type" mode there is no position id, so the detail tab shows the first job of the
            // loaded list. If that list is empty, nothing is requested.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                requestJobDetail();
            }
        } else if (showType == 2) {
            tv_jobdetail_line.getLayoutParams().height = 1;
            tv_jobdetail_line.setBackgroundColor(0xFFDDDDDD);
            tv_introduce_line.getLayoutParams().height = 4;
            tv_introduce_line.setBackgroundColor(0xFF197FEE);
            tv_other_line.getLayoutParams().height = 1;
            tv_other_line.setBackgroundColor(0xFFDDDDDD);
            layout_Tab_Job.setVisibility(View.GONE);
            layout_Tab_Company.setVisibility(View.VISIBLE);
            layout_Tab_other.setVisibility(View.GONE);

            btn_right.setVisibility(View.GONE);
        } else if (showType == 3) {
            tv_jobdetail_line.getLayoutParams().height = 1;
            tv_jobdetail_line.setBackgroundColor(0xFFDDDDDD);
            tv_introduce_line.getLayoutParams().height = 1;
            tv_introduce_line.setBackgroundColor(0xFFDDDDDD);
            tv_other_line.getLayoutParams().height = 4;
            tv_other_line.setBackgroundColor(0xFF197FEE);
            layout_Tab_Job.setVisibility(View.GONE);
            layout_Tab_Company.setVisibility(View.GONE);
            layout_Tab_other.setVisibility(View.VISIBLE);

            btn_right.setVisibility(View.GONE);

            if (isFirstLoadOtherJobs) {
                requestOtherJobs();
            }
        }
        //强制重新布局
        tv_jobdetail_line.getParent().getParent().requestLayout();
    }

    /**
     * Chooses position mode or company mode. A non-empty position id takes precedence; otherwise
     * the company id is used, with an empty string when it is missing. Then exactly one detail
     * request is sent, and its loading dialog is closed in refresh.
     */
    private void initData() {
        Intent intent = getIntent();
        other = getIntent().getStringExtra("other");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String positionId = bundle.getString(POSITON_ID_KEY);
            if (positionId != null && positionId.length() > 0) {
                // 仅加载职位
                isUseCompany = false;
                job = new Position();
                job.setId(positionId);
            } else {
                // 加载公司
                isUseCompany = true;
                company = new Company();
                String entId = bundle.getString(COMPANY_ID_KEY);
                if (entId == null) {
                    entId = "";
                }
                company.setId(entId);
            }
            // SHOW_COMPANY takes precedence over ONLY_JOB_DETAIL. It leaves only the company tab,
            // hides the job header and retitles the screen. ONLY_JOB_DETAIL keeps the job tab and
            // hides the tab bar.
            showCompany = bundle.getBoolean(SHOW_COMPANY, false);
            isOnlyJobDetail = bundle.getBoolean(ONLY_JOB_DETAIL, false);
            if (showCompany) {
                showType = 2;
                switchType();
                rl_jobdetail.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
                titleBar.getTitleText().setText("公司介绍");
            } else if (isOnlyJobDetail) {
                showType = 1;
                switchType();
                ll_switchbar.setVisibility(View.GONE);
                if (from_way.equals("FavoriteActivity") || other.equals("other")) {
                    btn_right.setVisibility(View.GONE);
                } else {
                    btn_right.setVisibility(View.VISIBLE);
                }
            }
        }
        // Company mode asks for the company detail by enterpriseId; the reply is handled in the
        // JOB_GET_COMPANY_DETAIL case of refresh.
        if (isUseCompany == true) {
            BaseRequest br = createBaseRequest(BaseNetService.JOB_GET_COMPANY_DETAIL);
            br.add("enterpriseId", company.getId());
            ProgressDialogUtil.show(this, "", getString(R.string.data_loading_hint), true, true);
            new JobAsynTask(commonActivity).execute(br);
        } else {
            other = getIntent().getStringExtra("other");
            BaseRequest br;
            // Both detail endpoints are handled in the same case of refresh, so only the request
            // action differs.
            if (other.equals("other")) {
                br = createBaseRequest(BaseNetService.OTHER_JOB_GET_JOB_DETAIL);
            } else {
                br = createBaseRequest(BaseNetService.JOB_GET_JOB_DETAIL);
            }
            br.add("positionId", job.getId());
            ProgressDialogUtil.show(this, "", getString(R.string.data_loading_hint), true, true);
            new JobAsynTask(commonActivity).execute(br);
        }
    }

    /** 保存查看过的职位 */
    private void savePosition(Position job) {
        // The entry is deleted and then inserted, so each position id appears once in the history.
        // publishTime is overwritten with the current time, so the stored value records when it
        // was viewed. bindData has already shown the server's date by then.
        if (job != null) {
            positionDao.deleteByPositionID(job.getId());
            job.setPublishTime(String.valueOf(System.currentTimeMillis()));
            positionDao.insert(job);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click calls switchType only when the tab actually changes, so tapping the
        // current tab does not send its requests again.
        int what = v.getId();
        switch (what) {
            case R.id.tv_jobdetail:
                if (showType != 1) {
                    showType = 1;
                    switchType();
                }
                break;

            case R.id.tv_introduce:
                if (showType != 2) {
                    showType = 2;
                    switchType();
                }
                break;
            case R.id.tv_other:
                if (showType != 3) {
                    showType = 3;
                    switchType();
                }
                break;
            case R.id.btn_call_phone: {
                if (job != null) {
                    // When the job has a company object, callPhone is used even without a position
                    // phone, because it falls back to the company phone. This check keeps
                    // callPhone from reaching a null company.
                    if (job.getCompany() != null) {
                        callPhone();
                        return;
                    }
                    if (!TextUtils.isEmpty(job.getPhone())) {
                        callPhone();
                    }else {
                        Toast.makeText(commonActivity, "暂无电话号码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.btn_apply_job:
                // job is null when the detail reply carried no data.
                if (job == null) {
                    Toast.makeText(this, "所选职位是空的", Toast.LENGTH_SHORT).show();
                    return;
                }
                applay();
                break;
            case R.id.btn_share_position:
                if (job == null || TextUtils.isEmpty(job.getId())){
                    Toast.makeText(this, "所选职位是空的", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestShareContent(job.getId());
                break;
            case R.id.titlebar_leftbutton:
                onBackPressed();
                break;
            case R.id.titlebar_rightbutton:
                // Adding to favourites needs a loaded job; collect then checks the login state.
                if (job != null) {
                    collect();
                }
                break;
        }
    }

    /**
     * Sends the value of other as "type" along with the position id. The SHARE_POSITION case in
     * refresh opens the share sheet with the returned redirect URL.
     */
    private void requestShareContent(String positionId) {
        if (StringUtil.isNotEmpty(positionId)) {
            BaseRequest br = createBaseRequest(BaseNetService.SHARE_POSITION);
            br.add("type",other);
            br.add("positionId", positionId);
            new OtherTask(this).execute(br);
        }
    }

    /**
     * In "type" mode it builds a company from the company id extra and switches to company mode,
     * so that id is sent. Otherwise the id comes from the job's company. When that company has no
     * id, the position id is sent under companyID. When the job has no company object, no
     * companyID is sent.
     */
    private void requestOtherJobs() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            company = new Company();
            company.setId(getIntent().getStringExtra(COMPANY_ID_KEY));
            isUseCompany = true;
        }

        // Returns without a request when neither a job nor a company is known.
        if (job == null && company == null) {
            return;
        }

        BaseRequest br = createPIDRequest(BaseNetService.JOB_GET_COMPANY_JOB_LIST);
        if (isUseCompany) {
            br.add("companyID", company.getId());
        } else {

            if (job.getCompany() != null) {

                if (job.getCompany().getId() == null) {
                    br.add("companyID", job.getId());
                } else {
                    br.add("companyID", job.getCompany().getId());
                }
            }
        }
        // currentPage is not advanced anywhere in this class, so every call asks for the same
        // page.
        br.add("currentPage", currentPage + "");
        br.add("pageRecords", pageRecords + "");
        new JobAsynTask(this).execute(br);
    }

    /**
     * Used only in "type" mode. It fetches the detail of the first job in the loaded list,
     * choosing the endpoint by the value of other.
     */
    private void requestJobDetail() {
        BaseRequest br;
        if (other.equals("other")) {
            br = createBaseRequest(BaseNetService.OTHER_JOB_GET_JOB_DETAIL);
        } else {
            br = createBaseRequest(BaseNetService.JOB_GET_JOB_DETAIL);
        }
        if (jobs != null && !jobs.isEmpty() && jobs.get(0) != null) {
            br.add("positionId", jobs.get(0).getId());
            ProgressDialogUtil.show(this, "", getString(R.string.data_loading_hint), true, true);
            new JobAsynTask(commonActivity).execute(br);
        }
    }

    /**
     * Requires a loaded job. An empty position phone falls back to the company phone; with neither,
     * a notice shows. Numbers longer than 8 characters are shown with a hyphen after the fourth,
     * e.g. "05101234567" shows "0510-1234567". The unformatted number is dialled. ACTION_CALL
     * needs the CALL_PHONE permission.
     */
    public void callPhone() {
        String phone;
        if (TextUtils.isEmpty(job.getPhone())){
            // The company phone is trimmed, but a position phone is used as given.
            phone = job.getCompany().getPhone() == null ? null : job.getCompany().getPhone().trim();
        }else {
            phone = job.getPhone();
        }
        if (phone != null && phone.length() > 0) {
            String msg;

            if (phone.length() > 8)
                msg = phone.substring(0, 4) + "-" + phone.substring(4);
            else
                msg = phone;

            // Copied into a final local so the anonymous button listener can capture it.
            final String phoneNumber = phone;
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setTitle("是否拨打电话");
            builder.setMessage(msg);
            builder.addButton("拨打", R.drawable.mobile_button_pos_selector, new BaseDialog.Builder.OnDialogButtonClickListener() {

                @Override
                public boolean onDialogButtonClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    return false;
                }
            });
            builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
            builder.show();
        } else {
            showToast("电话为空");
        }
    }

    /**
     * Logged-in users send a favourite request, and its reply is shown as a toast in refresh.
     * Otherwise the login screen opens and nothing is sent, so the user must tap again after
     * logging in.
     */
    private void collect() {
        if (UserInfoUtil.isLogin()) {
            showDataLoadingDialog();
            BaseRequest br = createPIDRequest(BaseNetService.JOB_POST_ADD_TO_FAVORITE);
            br.add("positionId", "" + job.getId());
            new JobAsynTask(commonActivity).execute(br);
        } else {
            Intent intent = new Intent(commonActivity, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Requires login. When logged in, the confirmation dialog opens; otherwise the login screen
     * does.
     */
    private void applay() {
        if (UserInfoUtil.isLogin()) {
            applyDialog();
        } else {
            Intent intent = new Intent(commonActivity, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void refresh(ViewCommonResponse baseResponse) {
        super.refresh(baseResponse);
        int action = baseResponse.getAction();
        if (baseResponse.getHttpCode() == 200) {
            switch (action) {
                case BaseNetService.APPLAY_USER_JOB: {
                    showToast(baseResponse.getMessage());
                    break;
                }

                case BaseNetService.JOB_GET_JOB_DETAIL:
                case BaseNetService.OTHER_JOB_GET_JOB_DETAIL: {
                    // job is replaced by the reply. A null reply shows the server message, and
                    // bindData(null) then only hides the splitter.
                    job = (Position) baseResponse.getData();
                    if (job == null) {
                        showToast(baseResponse.getMessage());
                    }
                    bindData(job);
                    // The viewed position is saved only for plain position views, not for company
                    // mode or screens narrowed to one tab. The database write runs on its own
                    // thread so it stays off the UI thread.
                    if (!isUseCompany && !showCompany && !isOnlyJobDetail) {
                        new Thread() {
                            @Override
                            public void run() {
                                savePosition(job);
                            }
                        }.start();
                    }
                    break;
                }
                case BaseNetService.JOB_GET_COMPANY_DETAIL: {
                    // company is replaced by the reply; it is bound only when the reply is not
                    // null.
                    company = (Company) baseResponse.getData();
                    if (company == null) {
                        showToast(baseResponse.getMessage());
                    } else {
                        bindCompany();
                    }
                    break;
                }
                case BaseNetService.JOB_POST_APPLY_POSITION:
                    // With message code 10359, a custom dialog asks for an ID card number and
                    // sends the application again with it. Any other code shows the server
                    // message.
                    if (baseResponse.getMsgCode() == 10359) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.show();
                        final Window window = alertDialog.getWindow();
                        // An AlertDialog window can carry FLAG_ALT_FOCUSABLE_IM, which keeps the
                        // soft keyboard from serving its EditText. Clearing the flag lets the ID
                        // field take input.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // The content view is replaced after show(), so the custom layout takes
                        // the place of the default AlertDialog content.
                        window.setContentView(R.layout.identity_card_hint_dialog);
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_dialog_close);
                        final EditText etIdcard = (EditText) window.findViewById(R.id.et_idcard);
                        etIdcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus)
                                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        });
                        Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String idCard = etIdcard.getText().toString();
                                String errorHint = ActivityUtils.iDCardValidate(idCard);
                                // The request is sent again only when the validator returns no
                                // hint text. Otherwise the hint is shown and the dialog stays open
                                // for correction.
                                if (errorHint.equals("")) {
                                    BaseRequest br = createPIDRequest(BaseNetService.JOB_POST_APPLY_POSITION);
                                    br.add("positionID", "" + job.getId());
                                    br.add("idcard", idCard);
                                    br.add("resumeID", "");
                                    new JobAsynTask(commonActivity).execute(br);
                                    alertDialog.dismiss();
                                } else {
                                    showToast(errorHint);
                                }

                            }
                        });
                        break;
                    } else {
                        // A server message containing "不合法" is replaced by a fixed message saying
                        // the ID card number is invalid.
                        if (baseResponse.getMessage().contains("不合法")) {
                            showToast("身份证号码不合法");
                        } else {
                            showToast(baseResponse.getMessage());
                        }
                    }
                    break;

                case BaseNetService.JOB_POST_ADD_TO_FAVORITE: {

                    showToast(baseResponse.getMessage());
                    break;
                }

                case BaseNetService.JOB_GET_COMPANY_JOB_LIST: {
                    if (baseResponse.getHttpCode() == 200) {
                        jobs = (List<Position>) baseResponse.getData();
                        if (jobs == null || jobs.size() == 0) {
                            // An empty or missing page hides the footer and shows the server
                            // message; isFirstLoadOtherJobs stays true, so the next visit to tab 3
                            // asks again.
                            footView.gone();
                            showToast(baseResponse.getMessage());
                        } else {
                            // Rows are appended rather than replaced.
                            isFirstLoadOtherJobs = false;
                            footView.loading();
                            companyJobsAdapter.add(jobs);
                            canUpdate = true;
                        }
                    }

                    break;
                }
                case BaseNetService.SHARE_POSITION: {
                    if (baseResponse.getHttpCode() == 200) {
                        ShareContent sc = (ShareContent) baseResponse.getData();
                        // The share sheet opens only when the reply carries a non-empty redirect
                        // URL; otherwise the server message is shown.
                        if(sc != null && StringUtil.isNotEmpty(sc.getRedirectUrl())){
                            PlatformShareUtil.showShare(this,job,null,sc.getRedirectUrl());
                        }else{
                            showToast(baseResponse.getMessage());
                        }

                    }

                    break;
                }
            }
        }
        ProgressDialogUtil.close();
    }

    /** 职位申请确认对话框 */
    protected void applyDialog() {
        if (other.equals("other")) {
            showToast("建设中...");
        } else {
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setMessage("确认申请该职位？");
            builder.setTitle("提示");
            builder.addButton("确认", R.drawable.mobile_button_pos_selector, new BaseDialog.Builder.OnDialogButtonClickListener() {
                @Override
                public boolean onDialogButtonClick(View view) {
                    ProgressDialogUtil.show(JobDetailActivity.this, "", "职位申请中．．．", true, true);
                    BaseRequest br = createCodeRequest(BaseNetService.APPLAY_USER_JOB);
                    String positionID = job.getId();
                    br.setParam("positionId", positionID);
                    new JobAsynTask(JobDetailActivity.this).execute(br);
                    return false;
                }
            });
            builder.addButton("取消", R.drawable.mobile_button_neg_selector, null);
            builder.show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent i = new Intent(this, JobDetailActivity.class);
        i.putExtra(JobDetailActivity.POSITON_ID_KEY, companyJobsAdapter.getJobs().get(position - 1).getId());
        i.putExtra("other", other);
        i.putExtra(ONLY_JOB_DETAIL, true);
        JobDetailActivity.this.startActivity(i);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
