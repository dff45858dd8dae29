/*
 * A drop-down filter panel for a job search screen. It inflates one layout holding four header
 * markers, four option lists (industry, salary, company type, education) and a filter button.
 * setType first hides everything through hideTrangel, then shows the header and list for the
 * chosen category, building that category's fixed option list and binding it to its adapter only
 * on the first request. resetSearchDropView clears the selected index on all four adapters while
 * keeping the loaded lists. show and hide toggle the whole panel, and the search parameter and
 * activity references are only stored and returned here.
 */
package garnerix.com.norronix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.IndustryParamersAdapter;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;
import com.model.NewSearchParamer;

import java.util.ArrayList;
import java.util.List;

import garnerix.com.norronix.adapter.CompanysParamersAdapter;

public class NewSearchDropListView extends RelativeLayout {

    private View view;

    /**
     * Picks which header and list setType reveals: industry uses headOne and lv_industry, salary
     * uses headTwo and lv_salary, education uses headThree and lv_education, and company uses
     * headFour and lv_company.
     */
    public enum NewParamType {
        company,// 单位性质
        industry,// 所属行业
        salary,// 收入范围
        education// 学历要求
    }

    /**
     * Holds the last category passed to setType and stays null until the first call.
     */
    public NewParamType currentType;

    public ListView lv_company;
    public ListView lv_education;
    public ListView lv_salary;
    public ListView lv_industry;

    public Button bt_filter;

    /**
     * Each list has its own adapter. Despite the names, subFunctionsAdapter backs the industry
     * list and distanceAdapter backs the education list.
     */
    public IndustryParamersAdapter salaryAdapter;
    public CompanysParamersAdapter companyAdapter;
    public IndustryParamersAdapter subFunctionsAdapter;
    public IndustryParamersAdapter distanceAdapter;

    /**
     * Header markers, one per category. hideTrangel makes all of them INVISIBLE, and setType makes
     * exactly one visible again.
     */
    private View headOne;
    private View headTwo;
    private View headThree;
    private View headFour;

    private NewSearchParamer searchParamer;

    private CommonActivity activity;

    /**
     * These four lists stay null until setType first opens their category. A non-null value is the
     * only marker that the category's adapter has already been filled.
     */
    List<Paramers> industrys;

    List<Paramers> salarys;

    List<Paramers> companys;

    List<Paramers> educations;

    public NewSearchDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is inflated with no parent, the root's XML layout params are not
        // applied. That is why the view is added below with explicit MATCH_PARENT params.
        view = inflater.inflate(R.layout.new_search_dropdown, null);
        headOne = view.findViewById(R.id.Layout_Head_One);
        headTwo = view.findViewById(R.id.Layout_Head_Two);
        headThree = view.findViewById(R.id.Layout_Head_Three);
        headFour = view.findViewById(R.id.Layout_Head_Four);

        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, lp);

        lv_company = (ListView) view.findViewById(R.id.lv_company);
        lv_education = (ListView) view.findViewById(R.id.lv_education);
        lv_salary = (ListView) view.findViewById(R.id.lv_salary);
        lv_industry = (ListView) view.findViewById(R.id.lv_industry);

        bt_filter = (Button) view.findViewById(R.id.bt_filter);

        salaryAdapter = new IndustryParamersAdapter(context);
        companyAdapter = new CompanysParamersAdapter(context);
        subFunctionsAdapter = new IndustryParamersAdapter(context);
        distanceAdapter = new IndustryParamersAdapter(context);

        // The industry adapter is attached here while still empty. setType sets it again after
        // filling it on first use.
        lv_industry.setAdapter(subFunctionsAdapter);
    }

    /**
     * Headers become INVISIBLE, so they keep their space, while lists become GONE, so they take no
     * space. setType relies on this to leave exactly one category showing.
     */
    public void hideTrangel() {

        headTwo.setVisibility(View.INVISIBLE);
        headOne.setVisibility(View.INVISIBLE);
        headThree.setVisibility(View.INVISIBLE);
        headFour.setVisibility(View.INVISIBLE);

        lv_salary.setVisibility(View.GONE);
        lv_industry.setVisibility(View.GONE);
        lv_company.setVisibility(GONE);
        lv_education.setVisibility(GONE);

    }

    /**
     * For example, calling setType(salary) twice builds the seven salary entries once. The second
     * call only toggles visibility, so the adapter and its selection are reused.
     */
    public void setType(NewParamType type) {
        currentType = type;
        hideTrangel();

        if (type == NewParamType.industry) {
            headOne.setVisibility(View.VISIBLE);
            // Lazy one-time load: after this, the same list object stays bound, and later calls
            // skip the rebuild and the notify.
            if (industrys == null) {
                industrys = getSubFunctions();
                subFunctionsAdapter.setParamers(industrys);
                lv_industry.setAdapter(subFunctionsAdapter);
                subFunctionsAdapter.notifyDataSetChanged();
            }
            lv_industry.setVisibility(View.VISIBLE);
        } else if (type == NewParamType.salary) {
            headTwo.setVisibility(View.VISIBLE);
            if (salarys == null) {
                salarys = getSalarys();
                salaryAdapter.setParamers(salarys);
                lv_salary.setAdapter(salaryAdapter);
                salaryAdapter.notifyDataSetChanged();
            }
            lv_salary.setVisibility(View.VISIBLE);

        } else if (type == NewParamType.company) {
            if (companys == null) {
                companys = getCompanys();
                companyAdapter.setParamers(companys);
                lv_company.setAdapter(companyAdapter);
                companyAdapter.notifyDataSetChanged();
            }
            lv_company.setVisibility(VISIBLE);
            headFour.setVisibility(VISIBLE);
        } else if (type == NewParamType.education) {
            headThree.setVisibility(View.VISIBLE);
            if (educations == null) {
                educations = getEducaiton();
                distanceAdapter.setParamers(educations);
                lv_education.setAdapter(distanceAdapter);
                distanceAdapter.notifyDataSetChanged();
            }
            lv_education.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets every adapter's selected index to -1, which is below any row position, and refreshes
     * each list. The option lists themselves are not rebuilt.
     */
    public void resetSearchDropView() {
        salaryAdapter.setSelectedIndex(-1);
        salaryAdapter.notifyDataSetChanged();

        subFunctionsAdapter.setSelectedIndex(-1);
        subFunctionsAdapter.notifyDataSetChanged();

        distanceAdapter.setSelectedIndex(-1);
        distanceAdapter.notifyDataSetChanged();

        companyAdapter.setSelectedIndex(-1);
        companyAdapter.notifyDataSetChanged();

    }

    // Consume all touches so they don't reach views underneath
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler still runs, but the return value does not depend on it, so every event
        // is reported as handled.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Builds a new list on each call with 15 industry entries: ids "01" through "14" in order,
     * then "99" for the catch-all 其他. The initial capacity of 15 matches this count.
     */
    public List<Paramers> getSubFunctions() {

        List<Paramers> paramers = new ArrayList<Paramers>(15);

        Paramers paramer = new Paramers();
        paramer.setName("机械行业");
        paramer.setId("01");
        // Inserting at index 0 into the empty list has the same effect as a plain add, so this
        // entry ends up first.
        paramers.add(0, paramer);

        paramer = new Paramers();
        paramer.setName("纺织行业");
        paramer.setId("02");
        paramers.add(paramer);


        paramer = new Paramers();
        paramer.setName("服装行业");
        paramer.setId("03");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("建筑行业");
        paramer.setId("04");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("服务行业");
        paramer.setId("05");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("机电行业");
        paramer.setId("06");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("IT行业");
        paramer.setId("07");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("保险行业");
        paramer.setId("08");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("金融行业");
        paramer.setId("09");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("化工行业");
        paramer.setId("10");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("教育行业");
        paramer.setId("11");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("房地产行业");
        paramer.setId("12");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("新能源行业");
        paramer.setId("13");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("农/林/牧/渔业");
        paramer.setId("14");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("其他");
        paramer.setId("99");
        paramers.add(paramer);
        return paramers;
    }

    /**
     * Returns seven salary bands with ids "001" to "007", each name a text range ending with an
     * open upper band. The list grows past its initial capacity of 6 on the seventh add.
     */
    public List<Paramers> getSalarys() {
        List<Paramers> paramers = new ArrayList<Paramers>(6);

        Paramers paramer = new Paramers();
        paramer.setName("1500-2000");
        paramer.setId("001");
        paramers.add(0, paramer);

        paramer = new Paramers();
        paramer.setName("2000-2500");
        paramer.setId("002");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("2500-3000");
        paramer.setId("003");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("3000-3500");
        paramer.setId("004");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("3500-4000");
        paramer.setId("005");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("4000-5000");
        paramer.setId("006");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("5000以上");
        paramer.setId("007");
        paramers.add(paramer);

        return paramers;
    }

    /**
     * Returns 14 company-type entries whose two-digit ids are not consecutive (10, 30, 50, 55 to
     * 57, and so on up to 99). The capacity of 4 is only a starting size, and the list grows as
     * entries are added.
     */
    public List<Paramers> getCompanys() {
        List<Paramers> paramers = new ArrayList<Paramers>(4);

        Paramers paramer = new Paramers();
        paramer.setName("企业");
        paramer.setId("10");
        paramers.add(0, paramer);

        paramer = new Paramers();
        paramer.setName("机关");
        paramer.setId("30");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("事业单位");
        paramer.setId("50");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("全额拨款事业单位");
        paramer.setId("55");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("差额拨款事业单位");
        paramer.setId("56");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("自收自支事业单位");
        paramer.setId("57");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("社会团体");
        paramer.setId("70");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("个体工商户");
        paramer.setId("81");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("律师事务所");
        paramer.setId("82");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("会计事务所");
        paramer.setId("83");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("民办非企业单位");
        paramer.setId("91");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("基金会");
        paramer.setId("93");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("境外非政府组织驻华代表机构");
        paramer.setId("97");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("其他");
        paramer.setId("99");
        paramers.add(paramer);

        return paramers;
    }

    /**
     * Returns 14 education entries ordered from highest level to lowest, with non-consecutive ids
     * from "10" to "90". As elsewhere, the last entry, 其他, is a catch-all.
     */
    public List<Paramers> getEducaiton() {
        List<Paramers> paramers = new ArrayList<Paramers>(4);

        Paramers paramer = new Paramers();
        paramer.setName("研究生以上");
        paramer.setId("10");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("博士研究生");
        paramer.setId("11");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("硕士研究生");
        paramer.setId("14");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("大学本科");
        paramer.setId("20");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("大学专科");
        paramer.setId("30");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("中专技校");
        paramer.setId("40");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("中等专科");
        paramer.setId("41");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("职业高中");
        paramer.setId("44");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("技工学校");
        paramer.setId("47");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("高中");
        paramer.setId("61");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("初中及以下");
        paramer.setId("70");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("初级中学");
        paramer.setId("71");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("小学");
        paramer.setId("81");
        paramers.add(paramer);

        paramer = new Paramers();
        paramer.setName("其他");
        paramer.setId("90");
        paramers.add(paramer);

        return paramers;
    }

    /**
     * Only the panel's own visibility changes. Which list is showing inside it is left as setType
     * last set it.
     */
    public void show() {

        this.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the hidden panel still occupies its layout space.
     */
    public void hide() {

        this.setVisibility(INVISIBLE);
    }

    /**
     * Returns whatever setSearchParamer stored, or null if it was never called. Nothing in this
     * view reads or changes the value itself.
     */
    public NewSearchParamer getSearchParamer() {
        return searchParamer;
    }

    public void setSearchParamer(NewSearchParamer searchParamer) {
        this.searchParamer = searchParamer;
    }

    /**
     * Returns the activity given to setActivity, or null before that. The view itself never uses
     * it.
     */
    public CommonActivity getActivity() {
        return activity;
    }

    public void setActivity(CommonActivity activity) {
        this.activity = activity;
    }
}
