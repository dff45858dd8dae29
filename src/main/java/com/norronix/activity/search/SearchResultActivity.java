/*
 * Shows paged job search results for criteria passed in the launching intent, and lets the user
 * narrow them with four drop-down tabs (function, salary, area, filter) that all write into the
 * shared searchParamer. searchWithParams turns searchParamer into a request and runs it on
 * SearchAsyncTask. refresh applies the answer, replacing the list for SEARCH_SEARCH_BY_KEYWORD or
 * appending it for the next-page action 1403, and updates the paging fields inherited from
 * CommonActivity. Scrolling near the end asks for the next page while canUpdate allows it. In
 * style mode (isStyleSearch) a keyword history is kept, otherwise a composite-criteria history;
 * each lives in its own preferences file as entry-to-position pairs.
 */
package com.norronix.activity.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.PushJobsAdpater;
import com.norronix.activity.index.TabsActivity;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.activity.resume.PropertySelectActivity;
import com.norronix.db.dao.DictionaryDao;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.SearchAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.norronix.util.StringUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.Page;
import com.model.Position;
import com.model.db.City;
import com.widget.BottomView;
import com.widget.DropDownTab;
import com.widget.SearchDropFourView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the tab headers, the back and research buttons and the drop view's filter
 * button, and for list scrolling to drive paging.
 */
public class SearchResultActivity extends CommonActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {
    /**
     * Extra key for the SearchParamer; onCreate reads its area code without a null check, so
     * callers must supply it.
     */
    public static final String INTENT_SEARCH_PARAMS = "intent_search";
    public static final String INTENT_NO_KEY_WORDS = "intent_key_words";
    /**
     * Boolean extra that selects style mode; when absent it defaults to false.
     */
    public static final String IS_STYLE_SEARCH = "IsStyleSearch";
    private DropDownTab tabFunction;
    private DropDownTab tabSalary;
    private DropDownTab tabArea;
    private DropDownTab tabFilter;

    private TextView tvCity;
    private SearchDropFourView dropView;
    private ListView lvJobs;
    private BottomView footView;
    /**
     * Mutable search criteria shared with dropView; tab rows and filter dialogs write into it and
     * every searchWithParams reads it.
     */
    private SearchParamer searchParamer;
    private PushJobsAdpater jobsAdapter;

    private static final String TAG = "SearchResultActivity";
    /**
     * Paging guard: set true only when a 200 response has been applied and cleared when a new
     * search or page request starts, so onScroll sends at most one page request at a time.
     */
    private boolean canUpdate;
    private ListView lv_salary, lv_list2, lv_area;
    private Button bt_filter;
    private boolean isStyleSearch = false;
    /**
     * Starts equal to isStyleSearch so that only the first successful response adds a keyword
     * record; later pages and re-filters only rewrite the stored list.
     */
    private boolean isFirstSearch = false;
    SharedPreferences historyShared;
    SharedPreferences keyWordPreference;// sharedPreferences用来保存返回到搜索页面的关键字
    /**
     * Non-style history, newest first, capped at HISTORY_COUNT; it is null in style mode because
     * only one history is loaded.
     */
    private List<String> searchHistories;
    private TextView textContent;
    /**
     * Names shown by the open single-choice dialog; the dialog listeners index into it, so it
     * always holds the list of the last dialog opened.
     */
    private static String[] items;
    private TextView industryView;
    private RegionDao regionDao;
    private DictionaryDao dictionaryDao;
    private FunctionDao functionDao;
    /**
     * Style-mode history; each entry is keyword, area code and job count joined by SPLITOR.
     */
    private List<String> ketWordHistory;
    private CommonActivity activity;
    /**
     * Area code from the incoming criteria; decides whether the area tab may open and what a row
     * without a code falls back to.
     */
    private String initAreaCode="";
    /**
     * Order matters here: the DAOs and preferences are ready before history is read, dropView
     * receives searchParamer before its lists get the shared listener, and the adapter is attached
     * before the first search so refresh has a list to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        regionDao=htApplication.getOrmDateBaseHelper().getRegionDao();
        dictionaryDao=htApplication.getOrmDateBaseHelper().getDictionaryDao();
        functionDao=htApplication.getOrmDateBaseHelper().getFunctionDao();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_research).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                searchParamer = (SearchParamer) bundle.get(INTENT_SEARCH_PARAMS);
                isStyleSearch = bundle.getBoolean(IS_STYLE_SEARCH, false);
                isFirstSearch = isStyleSearch;
            }
        }
        historyShared = getSharedPreferences(SearchActivity.SEARCHHISTORY, MODE_PRIVATE);
        keyWordPreference = this.getSharedPreferences(SearchStyle.HISTORY, MODE_PRIVATE);
        // Only the history for the current mode is loaded, so onStop and refresh branch on
        // isStyleSearch the same way.
        if (isStyleSearch) {
            getKeyWordHistories();
        } else {
            getSearchHistories();
        }
        tabArea = (DropDownTab) findViewById(R.id.tab_area);
        tabFunction = (DropDownTab) findViewById(R.id.tab_function);
        tabSalary = (DropDownTab) findViewById(R.id.tab_Salary);
        tabFilter = (DropDownTab) findViewById(R.id.tab_filter);
        tvCity = (TextView) findViewById(R.id.Tv_City);
        tvCity.setText("搜索结果");
        tabArea.setWidgetClickListenner(this);
        tabFilter.setWidgetClickListenner(this);
        tabFunction.setWidgetClickListenner(this);
        tabSalary.setWidgetClickListenner(this);
        dropView = (SearchDropFourView) findViewById(R.id.DropView);
        dropView.setActivity(activity);
        dropView.setSearchParamer(searchParamer);
        lv_salary = dropView.lv_salary;
        lv_list2 = dropView.lv_list2;
        lv_area = dropView.lv_area;
        bt_filter = dropView.bt_filter;
        lv_salary.setOnItemClickListener(listOnItemClickListener);
        lv_list2.setOnItemClickListener(listOnItemClickListener);
        lv_area.setOnItemClickListener(listOnItemClickListener);
        bt_filter.setOnClickListener(this);
        // Sub-areas come from the passed area code, or, in style mode without one, from
        // getUsableCity; an unlimited entry is put at index 0. With neither, dropView gets no area
        // list.
        initAreaCode = searchParamer.getAreaCode();
        City city=null;
        if(StringUtil.isNotEmpty(initAreaCode)){
            city=regionDao.findByCode(initAreaCode);
        }else if (isStyleSearch){
            city=this.getUsableCity();
        }
        if (city!=null){
            List<City> subCitiesData=regionDao.getSubCitiesByParentId(Integer.parseInt(city.getId()));
            subCitiesData.add(0, getUnlimit());
            dropView.setAreas(subCitiesData);
        }
        // Shows the preset industry's name, translated from its code, in the first child of the
        // industry filter row.
        String tempIndsCode = searchParamer.getIndustryCode();
        if (StringUtil.isNotEmpty(tempIndsCode)){
            LinearLayout filter_inds=(LinearLayout)findViewById(R.id.filter_industry);
            TextView tv_inds=(TextView)filter_inds.getChildAt(0);
            String indsName=dictionaryDao.transBetweenNameAndCode(tempIndsCode, "code");
            tv_inds.setText(indsName);
        }
        lvJobs = (ListView) findViewById(R.id.Lv_Job);
        footView = new BottomView(activity);
        // The footer is added as not selectable, so item clicks only ever carry positions of real
        // job rows.
        lvJobs.addFooterView(footView, null, false);
        footView.gone();
        jobsAdapter = new PushJobsAdpater(null, this);
        jobsAdapter.setIsStyleSearch(isStyleSearch);
        lvJobs.setAdapter(jobsAdapter);
        // The first page request; currentPage and pageRecords are the inherited paging fields.
        searchWithParams(BaseNetService.SEARCH_SEARCH_BY_KEYWORD);
        lvJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Position job = jobsAdapter.getJobList().get(position);
                Intent intent = new Intent(SearchResultActivity.this, JobDetailTabsActivity.class);
                intent.putExtra("type", "other");
                intent.putExtra("jobid", job.getId());
                moveToByIntent(intent);
            }
        });
        // All tabs start unselected, so the first tap on any tab opens its drop-down.
        allTabUnselected();
        lvJobs.setOnScrollListener(this);
    }

    // 所有tab取消选中
    private void allTabUnselected() {
        tabFunction.unselected();
        tabSalary.unselected();
        tabFilter.unselected();
        tabArea.unselected();
    }

    /**
     * Restarts the search at page 1: closes the drop-down and empties the list so old rows don't
     * mix with new ones, then sends the request. canUpdate is cleared afterwards so scrolling
     * can't ask for page 2 before the new first page arrives.
     */
    private void updateWithAction(int action) {
        allTabUnselected();
        dropView.hide();
        currentPage = 1;
        jobsAdapter.setJobList(null);
        jobsAdapter.notifyDataSetChanged();
        searchWithParams(action);
        canUpdate = false;
    }

    /**
     * Keyword, industry and function are skipped when null, empty or the literal text null; the
     * keyword is URI-encoded. An area code is always sent: the chosen one, else the usable city's
     * code in style mode, else an empty string. Work experience and education hold display names
     * and are turned into codes here. The progress dialog opened at the end is closed in refresh.
     */
    public void searchWithParams(int searchAtion) {
    	
        BaseRequest br = createRequest(searchAtion);
        // Both cities are looked up from the inherited id getters and are used only to decide
        // whether gps is sent.
        City locationCity = regionDao.findById(getCityId());
        City selectedCity = regionDao.findById(getSelectedCityId());
        String keyWord = searchParamer.getName();
        if (keyWord != null && keyWord.length() > 0 && !keyWord.equalsIgnoreCase("null")) {
            br.add("keywords", Uri.encode(keyWord, "utf-8"));
        }
        String areaCode = searchParamer.getAreaCode();
        if (areaCode != null && areaCode.length() > 0 && !areaCode.equalsIgnoreCase("null")) {
            br.add("areaCode", areaCode);
            regionDao.findByCode(areaCode);
        }else if (isStyleSearch) {
        	// 如果是我要找工作，则始终传定位城市编码
        	  areaCode=this.getUsableCity().getCode();
              br.add("areaCode", areaCode);
        }else{
        	br.add("areaCode", "");
        }
        if(isStyleSearch){/* 在我要找工作的状态下，未选城市或所选城市即定位城市时才传经纬度 */
        	if(locationCity!=null&&(selectedCity==null||selectedCity.getCode().equals(locationCity.getCode()))){
        		br.add("gps",this.getGps());
        	}
        }
        // currentPage is 1 after updateWithAction and is raised by onScroll before a 1403 request,
        // which makes refresh append rather than replace.
        br.add("currentPage", currentPage + "");
        br.add("pageRecords", pageRecords + "");
        String indsCode = searchParamer.getIndustryCode();
        if (indsCode != null && indsCode.length() > 0 && !indsCode.equalsIgnoreCase("null")) {
        	dictionaryDao.transBetweenNameAndCode(indsCode, "code");
            br.add("industryCode", indsCode);
        }
        String funcCode = searchParamer.getFunctionCode();
        if (funcCode != null && funcCode.length() > 0 && !funcCode.equalsIgnoreCase("null")) {
        	functionDao.transBetweenNameAndCode(funcCode, "code");
            br.add("functionCode", funcCode);
        }
        // Choosing the first salary row stores null, so no salaryCode is sent.
        if (searchParamer.getSalaryCode() != null && searchParamer.getSalaryCode().length() > 0) {
            String salaryCode = searchParamer.getSalaryCode();
            br.add("salaryCode", salaryCode);
        }

        String workExp = searchParamer.getWorkExp();
        if (workExp != null && workExp.length() > 0) {
        	// Translated with the name direction: the dialog stored a display name, the request
        	// needs its code.
        	workExp=dictionaryDao.transBetweenNameAndCode(workExp, "name");
            br.add("workLifeCode", workExp);
        }
        String eduExp = searchParamer.getEducationExp();
        if (eduExp != null && eduExp.length() > 0) {
        	eduExp=dictionaryDao.transBetweenNameAndCode(eduExp, "name");
            br.add("requestEducationCode", eduExp);
        }
        // isWanted and isHot are always sent, in their string form.
        br.add("isWanted", "" + searchParamer.getIsWanted());
        br.add("isHot", "" + searchParamer.getIsHot());
        ProgressDialogUtil.show(this, "", getString(R.string.data_loading_hint), true, true);
        new SearchAsyncTask(activity).execute(br);
    }

    /**
     * Each tab toggles: tapping the open tab closes the drop-down; tapping another clears every
     * tab, switches the drop view's type and shows it, so at most one tab is selected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.Btn_Search: // 搜索
                TabsActivity.setCurrenttab(2);
                break;
            case R.id.tab_function:
                if (tabFunction.isSelected()) {
                    tabFunction.unselected();
                    dropView.hide();
                } else {
                    allUnSelected();
                    dropView.setType(SearchDropFourView.ParamType.function);
                    tabFunction.selected();
                    dropView.show();
                }
                break;
            case R.id.tab_Salary:
                if (tabSalary.isSelected()) {
                    tabSalary.unselected();
                    dropView.hide();
                } else {
                    allUnSelected();
                    tabSalary.selected();
                    dropView.setType(SearchDropFourView.ParamType.salary);
                    dropView.show();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tab_area:
                // The area tab needs a base area: in style mode without an initial code the usable
                // city must have a code, otherwise an initial area code is required. If the check
                // fails, a toast is shown and the tabs are left as they were.
                if (isStyleSearch&&!StringUtil.isNotEmpty(initAreaCode)) {
                	City city=this.getUsableCity();
                	if(city.getCode()==null||city.getCode().equalsIgnoreCase(""))
                    {showToast("没有选择城市，也没有定位城市，因此您不能选择区域！");break;}
                } else if (!StringUtil.isNotEmpty(initAreaCode)) {
                    showToast("没有选择地区，因此您不能选择区域！");
                    break;
                }
                else{
                	regionDao.findByCode(initAreaCode);
                }
                if (tabArea.isSelected()) {
                    tabArea.unselected();
                    dropView.hide();
                } else {
                    allUnSelected();
                    tabArea.selected();
                    dropView.setType(SearchDropFourView.ParamType.area);
                    dropView.show();
                }
                break;
            case R.id.tab_filter:
                if (tabFilter.isSelected()) {
                    tabFilter.unselected();
                    dropView.hide();
                } else {
                    allUnSelected();
                    tabFilter.selected();
                    dropView.setType(SearchDropFourView.ParamType.filter);
                    dropView.show();
                }
                break;
            case R.id.btn_research:
                // In style mode the search-style screen is opened first; in both modes this
                // activity then goes back.
                if (isStyleSearch) {
                    Intent intent = new Intent(this, SearchStyle.class);
                    intent.setAction("ACTION_SIDE_IN_UP");
                    this.moveToByIntent(intent);
                }
                onBackPressed();
                break;
            case R.id.bt_filter:
                // The filter panel's confirm button reruns the search with whatever the dialogs
                // stored in searchParamer.
                updateWithAction(BaseNetService.SEARCH_SEARCH_BY_KEYWORD);
                break;
        }
    }

    /**
     * Hides tabs, drop view and list and shows the empty-result layout; nothing in this class
     * makes them visible again.
     */
    private void showNullResult() {
        findViewById(R.id.Layout_Tab).setVisibility(View.GONE);
        dropView.setVisibility(View.GONE);
        lvJobs.setVisibility(View.GONE);
        findViewById(R.id.ll_null_result).setVisibility(View.VISIBLE);
    }

    /**
     * Closes whichever tab is open and hides the drop-down with it; allUnSelected only clears the
     * tab state.
     */
    public void checkDrop() {
        if (tabFunction.isSelected()) {
            tabFunction.unselected();
            dropView.hide();
        }
        if (tabFilter.isSelected()) {
            tabFilter.unselected();
            dropView.hide();
        }
        if (tabSalary.isSelected()) {
            tabSalary.unselected();
            dropView.hide();
        }
        if (tabArea.isSelected()) {
            tabArea.unselected();
            dropView.hide();
        }
    }

    public void allUnSelected() {
        tabFilter.unselected();
        tabFunction.unselected();
        tabSalary.unselected();
        tabArea.unselected();
    }

    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
        int action = viewCommonResponse.getAction();
        int code = viewCommonResponse.getHttpCode();
        if (code == 404 || code == 500
                || code == 544 || code == 545
                || code == 566) {
            ProgressDialogUtil.close();
            showToast(viewCommonResponse.getMessage());
            return;
        }
        switch (action) {
            case BaseNetService.SEARCH_SEARCH_BY_KEYWORD:
                if (viewCommonResponse.getHttpCode() == 200) {
                    List<Position> jobs = (List<Position>) viewCommonResponse.getData();
                    // An empty or missing list shows the empty layout but is still replaced by an
                    // empty list, so jobs.size() below is safe.
                    if (jobs == null || jobs.size() == 0) {
                        showToast(viewCommonResponse.getMessage());
                        showNullResult();
                        jobs = new ArrayList<Position>();
                    }
                    jobsAdapter.setJobList(jobs);
                    jobsAdapter.notifyDataSetChanged();
                    Page page = viewCommonResponse.getPage();
                    totalPages = page != null ? page.getTotalPages() : 0;
                    currentPage = page != null ? page.getCurrentPage() : 0;
                    pageRecords = page != null ? page.getPageRecords() : pageRecords;
                    int count = page != null ? page.getTotalRecords() : 0;
                    // Style mode adds a record only on the first response but saves the list on
                    // every one; non-style mode adds a composite record on each keyword response,
                    // including re-filters.
                    if (isStyleSearch) {
                        if (isFirstSearch) {
                            isFirstSearch = false;
                            makeKeyWordRecord(count);
                        }
                        saveKeyWordHistories();
                    } else {
                        makeHistoryRecord(count);
                    }
                    // Reopens scroll paging; this branch and the 1403 branch are the only places
                    // it is set true.
                    canUpdate = true;
                    // The footer shows finished on the last page or an empty result, e.g. page 3
                    // of 3; otherwise it is hidden.
                    if (currentPage == totalPages || jobs.size() == 0) {
                        footView.finish();
                    } else {
                        footView.gone();
                    }
                }
                break;
            // Next-page response: rows are appended, and a null list becomes empty so the footer
            // check still works; an empty page does not show the empty layout.
            case 1403:
                if (viewCommonResponse.getHttpCode() == 200) {
                    List<Position> jobs = (List<Position>) viewCommonResponse.getData();
                    if (jobs == null) {
                        jobs = new ArrayList<Position>();
                        showToast(viewCommonResponse.getMessage());
                    }
                    jobsAdapter.add(jobs);
                    jobsAdapter.notifyDataSetChanged();
                    Page page = viewCommonResponse.getPage();
                    totalPages = page != null ? page.getTotalPages() : 0;
                    currentPage = page != null ? page.getCurrentPage() : 0;
                    pageRecords = page != null ? page.getPageRecords() : pageRecords;
                    canUpdate = true;
                    if (currentPage == totalPages || jobs.size() == 0) {
                        footView.finish();
                    } else {
                        footView.gone();
                    }
                }
                break;
        }
        // Reached by every non-error path, including non-200 codes and unknown actions.
        ProgressDialogUtil.close();
    }

    /**
     * Shared by the function, salary and area lists; dropView.currentType tells which one was
     * tapped. The row is highlighted, its value stored in searchParamer, then the search restarts
     * at page 1.
     */
    AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dropView.currentType == SearchDropFourView.ParamType.function) {
                dropView.subFunctionsAdapter.setSelectedIndex(position);
                dropView.subFunctionsAdapter.notifyDataSetChanged();
                Paramers paramers = dropView.subFunctionsAdapter.getParamers().get(position);
                searchParamer.setFunctionCode(paramers.getId());
            }
            if (dropView.currentType == SearchDropFourView.ParamType.salary) {
                dropView.salaryAdapter.setSelectedIndex(position);
                dropView.salaryAdapter.notifyDataSetChanged();
                Paramers paramers = dropView.salaryAdapter.getParamers().get(position);
                String code;
                // Row 0 of the salary list means no limit, so the code becomes null and is left
                // out of requests.
                if (position == 0) {
                    code = null;
                    searchParamer.setSalaryCode(code);
                } else {
                    code = paramers.getId();
                    searchParamer.setSalaryCode(code);
                }
            }
            if (dropView.currentType == SearchDropFourView.ParamType.area) {
                dropView.areaAdapter.setSelectedIndex(position);
                dropView.areaAdapter.notifyDataSetChanged();
                City expCity = dropView.areaAdapter.getParamers().get(position);
                String code = expCity.getCode();
                // A row with a code is used as is. A row without one clears the area in style mode
                // when no initial code was given, so the usable city is used at request time;
                // otherwise it falls back to initAreaCode and the search stays inside the original
                // area.
                if(StringUtil.isNotEmpty(code)){
            		searchParamer.setAreaCode(code);
            	}else if (isStyleSearch&&!StringUtil.isNotEmpty(initAreaCode)){
            		searchParamer.setAreaCode("");
                }else{
                	searchParamer.setAreaCode(initAreaCode);
                }
            }
            updateWithAction(BaseNetService.SEARCH_SEARCH_BY_KEYWORD);
        }
    };

    /**
     * Expects a LinearLayout whose second child is a LinearLayout holding the value TextView
     * first; that inner layout's id picks the action. Industry opens a picker for a result;
     * experience and education open single-choice dialogs of dictionary names, preselected through
     * countIndex.
     */
    public void onItemClick(View view) {
        LinearLayout parent = (LinearLayout) ((LinearLayout) view).getChildAt(1);
        textContent = (TextView) parent.getChildAt(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog aDialog;
        switch (parent.getId()) {
            case R.id.filter_industry: {
                // Kept so onActivityResult writes the chosen name into this same row.
                industryView = textContent;
                Intent intentFunction = new Intent(this,PropertySelectActivity.class);
                intentFunction.putExtra("action", PropertySelectActivity.ACTION_SELECT_INDUSTRY);
                intentFunction.putExtra("data", textContent.getText().toString());
                this.startActivityForResult(intentFunction, SearchActivity.SELECT_INDUSTRY);
                break;
            }
            case R.id.filter_working_experience: {
                items = getNamesFromParamers(dictionaryDao.findDictionaryIncludeUnlimitByType("PERIOD_OF_WORK"));
                builder.setSingleChoiceItems(items,
                        countIndex(searchParamer.getWorkExp(), items),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the display name; searchWithParams translates it to a
                                // code when the search runs.
                                if (!items[which].equals(searchParamer.getWorkExp())) {
                                    searchParamer.setWorkExp(items[which]);
                                }

                                textContent.setHint(null);
                                textContent.setText(items[which]);
                                dialog.dismiss();
                            }
                        });
                aDialog = builder.create();
                aDialog.show();
                break;
            }
            case R.id.filter_education: {
                items = getNamesFromParamers(dictionaryDao.findDictionaryIncludeUnlimitByType("EDUCATION"));
                builder.setSingleChoiceItems(items,
                        countIndex(searchParamer.getEducationExp(), items),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (!items[which].equals(searchParamer.getEducationExp())) {
                                    searchParamer.setEducationExp(items[which]);
                                }

                                textContent.setHint(null);
                                textContent.setText(items[which]);
                                dialog.dismiss();
                            }
                        });
                aDialog = builder.create();
                aDialog.show();
                break;
            }
        }
    }

    /**
     * Maps the parameters to their names in order; null input gives a null array.
     */
    private String[] getNamesFromParamers(List<Paramers> paras) {
        String[] names = null;
        if (paras != null) {
            names = new String[paras.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = paras.get(i).getName();
            }
            return names;
        } else {
            return names;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SearchActivity.SELECT_INDUSTRY:
                    Bundle values = data.getExtras();
                    String funcCode=values.getString("LIST_ITEM_KEY");
                    String funcName=values.getString("LIST_ITEM_VALUE");
                    searchParamer.setIndustryCode(funcCode);
                    industryView.setText(funcName);
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the next page when at most one item lies below the visible ones. E.g. 20 rows plus
     * the footer give 21 items; first visible 12 and 8 visible leave 21 - 12 - 8 = 1, so page
     * currentPage + 1 is requested if it is below totalPages. canUpdate goes false first so later
     * scroll events don't send the same request again.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (canUpdate) {
            // Zero items means nothing is laid out yet, so there is nothing to page.
            if (totalItemCount == 0)
                return;
            if (totalItemCount - firstVisibleItem - visibleItemCount <= 1) {
                if (currentPage < totalPages) {
                    canUpdate = false;
                    currentPage++;
                    searchWithParams(1403);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (isStyleSearch) {
            saveKeyWordHistories();
        } else {
            SharedPreferences.Editor editor = historyShared.edit();
            editor.clear();
            // At most HISTORY_COUNT entries are written, matching the array size the getters index
            // into.
            for (int i = 0; i < searchHistories.size() && i < SearchActivity.HISTORY_COUNT; i++) {
                editor.putInt(searchHistories.get(i), i);
            }
            editor.commit();
        }
        super.onStop();
    }

    @Override
    public void selectedUnlimitedFunction() {
        searchParamer.setFunctionCode(null);
        updateWithAction(BaseNetService.SEARCH_SEARCH_BY_KEYWORD);
    }

    /**
     * 获取缓存的搜索记录
     */
    private void getSearchHistories() {
        // Each key is put into the slot given by its stored position, so positions must be below
        // HISTORY_COUNT as onStop writes them; empty slots and blank keys are skipped, leaving a
        // newest-first list.
        searchHistories = new ArrayList<String>();
        Map<String, Integer> tempMap = (Map<String, Integer>) historyShared.getAll();
        String[] tempArray = new String[SearchActivity.HISTORY_COUNT];
        for (String key : tempMap.keySet()) {
            int index = tempMap.get(key);
            tempArray[index] = key;
        }
        searchHistories.clear();
        for (String key : tempArray) {
            if (key != null && !key.trim().equals("")) {
                searchHistories.add(key);
            }
        }
    }

    /**
     * The key is name, area, industry, function, isHot and isWanted joined by SPLITOR, with null
     * values written as the text null. Stored entries carry a count after the last SPLITOR, which
     * is cut off before comparing. If the same criteria are already at position 3, that entry is
     * removed and the new one with the fresh count goes to position 0, so the size stays the same.
     */
    private void makeHistoryRecord(int totalCount) {
        StringBuilder builder = new StringBuilder();
        builder.append(searchParamer.getName()).append(SearchActivity.SPLITOR);
        builder.append(searchParamer.getAreaCode()).append(SearchActivity.SPLITOR);
        builder.append(searchParamer.getIndustryCode()).append(SearchActivity.SPLITOR);
        builder.append(searchParamer.getFunctionCode()).append(SearchActivity.SPLITOR);
        builder.append(searchParamer.getIsHot()).append(SearchActivity.SPLITOR);
        builder.append(searchParamer.getIsWanted());
        String key = builder.toString();
        int count = searchHistories.size();
        for (int i = 0; i < count; i++) {
            String searchKey = searchHistories.get(i);
            searchKey = searchKey.substring(0, searchKey.lastIndexOf(SearchActivity.SPLITOR));
            if (key.equalsIgnoreCase(searchKey)) {
                // 如果已经查过
                searchHistories.remove(i);
                break;
            }
        }
        String totalStr = "约" + totalCount + "个职位";// 最后的职位条数
        builder.append(SearchActivity.SPLITOR).append(totalStr);
        key = builder.toString();
        searchHistories.add(0, key);// 增加到首位
        // subList keeps only the first HISTORY_COUNT entries, dropping the oldest.
        if (searchHistories.size() > SearchActivity.HISTORY_COUNT) {
            searchHistories = searchHistories.subList(0, SearchActivity.HISTORY_COUNT);
        }
    }

    /************************************************************************/
    // 我要找工作界面，获取缓存的搜索记录
    private void getKeyWordHistories() {
        // Same rebuild as getSearchHistories, for the keyword preferences; each stored position
        // must also be below HISTORY_COUNT.
        ketWordHistory = new ArrayList<String>();
        Map<String, Integer> tempMap = (Map<String, Integer>) keyWordPreference.getAll();
        String[] tempArray = new String[SearchActivity.HISTORY_COUNT];
        for (String key : tempMap.keySet()) {
            int index = tempMap.get(key);
            tempArray[index] = key;
        }
        ketWordHistory.clear();
        for (String key : tempArray) {
            if (key != null && !key.trim().equals("")) {
                ketWordHistory.add(key);
            }
        }
    }

    /**
     * 记录关键字搜索：关键字、地区编码与职位条数以分隔符拼接，放到记录首位
     * 
     * @param totalCount
     */
    private void makeKeyWordRecord(int totalCount) {
        // Stored entries are matched on the text before their first SPLITOR, the keyword alone, so
        // the same keyword searched in another area replaces its old entry. When no area is
        // chosen, the area part falls back to the usable city's code.
        StringBuilder builder = new StringBuilder();
        builder.append(searchParamer.getName());
        String key = builder.toString();
        int count = ketWordHistory.size();
        for (int i = 0; i < count; i++) {
            String searchKey = ketWordHistory.get(i);
            searchKey = searchKey.substring(0, searchKey.indexOf(SearchActivity.SPLITOR));
            if (key.equalsIgnoreCase(searchKey)) {
                // 如果已经查过
                ketWordHistory.remove(i);
                break;
            }
        }
        String areaCode = searchParamer.getAreaCode();
        if(!StringUtil.isNotEmpty(areaCode)){
        	City city=this.getUsableCity();
            areaCode=city.getCode();
        }
        builder.append(SearchActivity.SPLITOR).append(areaCode);
        String totalStr = "约" + totalCount + "个职位";// 最后的职位条数
        builder.append(SearchActivity.SPLITOR).append(totalStr);
        key = builder.toString();
        ketWordHistory.add(0, key);// 增加到首位
        if (ketWordHistory.size() > SearchActivity.HISTORY_COUNT) {
            ketWordHistory = ketWordHistory.subList(0, SearchActivity.HISTORY_COUNT);
        }
    }

    /**
     * Rewrites the keyword file from scratch with at most HISTORY_COUNT entries and their
     * positions; commit writes synchronously before returning. Called after every style-mode
     * keyword response and in onStop.
     */
    private void saveKeyWordHistories() {
        SharedPreferences.Editor editor = keyWordPreference.edit();
        editor.clear();
        for (int i = 0; i < ketWordHistory.size() && i < SearchActivity.HISTORY_COUNT; i++) {
            editor.putInt(ketWordHistory.get(i), i);
        }
        editor.commit();
    }

}
