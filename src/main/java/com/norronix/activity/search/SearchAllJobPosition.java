/*
 * Shows every job function as a list whose groups are always expanded. The first group holds hot
 * positions fetched from the server for the selected city, and each later group is one top-level
 * function read from the local function table. Names are laid out three to a row. onCreate builds
 * the groups and the adapter, then sends the request whose reply refresh uses to fill the hot
 * group. Tapping a name either opens SearchResultActivity with a SearchParamer or, for a non-hot
 * function that has sub-functions, shows a paged 3x3 panel of them under its row and scrolls
 * there. Fields hold the last and current tapped cells, so only one panel shows at a time.
 */
package com.norronix.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.SearchAllPositonAsyncTask;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.HotPosition;
import com.model.db.City;
import com.model.db.Function;
import com.widget.AlljobListView;
import com.widget.ChildViewPager;
import com.widget.EmbeddedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAllJobPosition extends CommonActivity {

    /**
     * Title of the first group, and also the key under which refresh stores the hot position list
     * in indy_child.
     */
    private static final String hot_position = "热门职位";
    private AlljobListView list;
    private MyAdapter listAdapter;
    /**
     * Group titles in display order: index 0 is always hot_position, followed by the non-blank
     * top-level function names added by initData.
     */
    private List<String> indy_group;
    /**
     * Maps a group title to its items. The hot group gets a List<HotPosition>, which is absent
     * until refresh and may be null. Every other group gets a List<Paramers> of child functions.
     */
    private Map<String, Object> indy_child;
    private ChildViewPager page;
    private PagerAdapter pagerAdapter;
    /**
     * Pages of the sub-function panel, each an inflated 3x3 grid. initViewList rebuilds them and
     * the shared pagerAdapter reads them.
     */
    private List<LinearLayout> sechildList;

    /**
     * The cell tapped before and the cell just tapped in onChildSelected, with the sub-function
     * panels of their rows. Comparing them decides whether to toggle, move or open a panel.
     */
    private View lastChild;
    private View lastSechild;
    private View currentChild;
    private View currentSechild;

    /**
     * Flat list position to scroll to. It is a field because the posted Runnable reads it after
     * onChildSelected has returned.
     */
    private int posIndex;

    /**
     * Holds one inflated dot per pager page; the dot whose button is disabled marks the page on
     * screen.
     */
    private LinearLayout circleBar;

    private Button formerBtn;
    private Button currentBtn;
    /**
     * Maps a hot position name to its server id. refresh fills it, and a tap on a hot position
     * reads it to set the function code.
     */
    private Map<String, String> hotPositionMap;

    private RegionDao regionDao;
    private FunctionDao functionDao;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_all_position);
        
        // Both DAOs must be set before init, because initData reads the function table through
        // functionDao.
        regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
        functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();

        // init builds the groups and the adapter first, so that refresh has indy_child and
        // listAdapter to fill.
        init();
        BaseRequest req = new BaseRequest();
        req.setAction(SearchAllPositonAsyncTask.GET_HOTPOSITION);
        City city = regionDao.findById(getSelectedCityId());
        // When no region matches the selected city id, the request still goes out, with an empty
        // areaCode.
        if (city != null) {
            req.setParam("areaCode", city.getCode());
        } else {
            req.setParam("areaCode", "");
        }
        // refresh closes the loading dialog that the next line opens.
        new SearchAllPositonAsyncTask(this).execute(req);
        showDataLoadingDialog();
    }

    @Override
    public void refresh(ViewCommonResponse response) {
        super.refresh(response);
        // Only HTTP 200 together with message code 10200 counts as success. Any other reply leaves
        // the hot group empty, but the dialog is still closed below.
        if (200 == response.getHttpCode()
                && 10200 == response.getMsgCode()) {
            try {
                @SuppressWarnings("unchecked")
                List<HotPosition> hots = (List<HotPosition>) response.getData();
                if(null != hots){
                    if(hotPositionMap ==null){
                        hotPositionMap = new HashMap<String, String>();
                    }
                    // A name that appears twice keeps the id of its last occurrence.
                    for (HotPosition p : hots) {
                        hotPositionMap.put(p.getName(), p.getId());
                    }
                }
                // Stored even when null; getChildrenCount then reports no rows for the hot group,
                // so only its header shows.
                indy_child.put(hot_position, hots);
                listAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ProgressDialogUtil.close();
    }

    /**
     * Handles a tap on one name cell of a list row. The cell's tag is {column, name, group} and
     * its row's tag is {group, row}, both set in MyAdapter.getChildView. The row layout's second
     * child is that row's sub-function panel.
     */
    public void onChildSelected(View view) {
        // The cell sits in a TableRow inside the row layout, so two getParent calls reach the row
        // that carries the position tag.
        View parent = (View) view.getParent().getParent();
        int[] pos = (int[]) parent.getTag();

        // Flat row index for smoothScrollToPosition. Every earlier group takes a header and two
        // spacer rows (the 3 per group), plus ceil(size/3) item rows; group 0 without hot positions
        // takes its header alone. This group then adds its header plus pos[1]. Example: pos {1, 2}
        // with 5 hot positions gives 3 + 2 + 2 + 1 = 8.
        posIndex = pos[0] * 3;
        if (pos[0] > 0 && listAdapter.getChildrenCount(0) == 0) {
            posIndex -= 2;
        }
        for (int i = 0; i < pos[0]; i++) {
            Object obj = indy_child.get(indy_group.get(i));
            if (obj != null) {
                if (i == 0) {
                    // 热门职位需要特殊处理
                    if (indy_child.get(hot_position) != null) {
                        posIndex += (((List) obj).size() + 2) / 3;
                    }
                } else {
                    posIndex += (((List) obj).size() + 2) / 3;
                }
            }
        }
        posIndex += pos[1] + 1;

        currentChild = view;
        currentSechild = ((LinearLayout) view.getParent().getParent())
                .getChildAt(1);
        // tag[0] is the tapped column, 0 to 2, which initSecondChild uses to mark the panel;
        // tag[2] is the group index.
        String[] tag = (String[]) view.getTag();
        int position = Integer.parseInt(tag[0]);
        int group = Integer.parseInt(tag[2]);
        String childName = tag[1];
        List<Paramers> fList = functionDao.findChildrenByName(childName);
        // A panel opens only for a non-hot group whose name has children in the function table.
        // Every other tap starts a search at once.
        if (fList != null && fList.size() != 0 && group != 0) {
            // On the first tap ever, build the panel and record this cell and panel as the last
            // ones.
            if (lastChild == null) {
                initSecondChild(childName, position);
                lastChild = currentChild;
                lastSechild = currentSechild;
                currentSechild.setVisibility(View.VISIBLE);
            } else if (lastChild.equals(currentChild)) {
                if (currentSechild.isShown()) {
                    currentSechild.setVisibility(View.GONE);
                } else {
                    currentSechild.setVisibility(View.VISIBLE);
                }
            } else {
                // For a different cell, the pages are rebuilt for the new name. The old panel is
                // hidden only when it belongs to another row, because cells in one row share a
                // panel.
                lastChild = currentChild;
                initSecondChild(childName, position);
                currentSechild.setVisibility(View.VISIBLE);
                if (!lastSechild.equals(currentSechild)) {
                    lastSechild.setVisibility(View.GONE);
                    lastSechild = currentSechild;
                }
            }
            // The scroll is posted so that it runs after the list has laid out the panel that was
            // just shown.
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.postInvalidate();
                    list.smoothScrollToPosition(posIndex);
                }
            });
            list.invalidate();
        } else {
            Intent intent = new Intent(this.getApplicationContext(),
                    SearchResultActivity.class);
            intent.setAction("intent_key_words");
            SearchParamer searchParam = new SearchParamer();
            searchParam.setName(childName);
            //热门职位
            if (group == 0) {
                // A hot position uses its server id, looked up by name, as the function code.
                searchParam.setFunctionCode(hotPositionMap.get(childName).toString());
            }else{
                // A name missing from the function table still starts a search, with only the name
                // set.
                Function f = functionDao.findFunctionByName(childName);
                if(f != null){
                    searchParam.setFunctionCode(f.getCode());
                    searchParam.setParentId(f.getParentId());
                }
            }
            intent.putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS, searchParam);
            startActivity(intent);
        }
    }

    /**
     * Opens search results for a view whose tag holds a function name. The function code and
     * parent id are added only when that name is found in the function table.
     */
    public void onSechildSelected(View view) {
        String name = (String) view.getTag();
        Intent intent = new Intent(this.getApplicationContext(),
                SearchResultActivity.class);
        intent.setAction("intent_key_words");
        SearchParamer searchParam = new SearchParamer();
        Function f = functionDao.findFunctionByName(name);
        searchParam.setName(name);
        if(f != null){
            searchParam.setFunctionCode(f.getCode());
            searchParam.setParentId(f.getParentId());
            Log.w("","name : "+f.getName());
            Log.w("","id : "+f.getId());
            Log.w("","parentId : "+f.getParentId());
        }
        intent.putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS, searchParam);
        startActivity(intent);
    }

    /**
     * Sets up the title bar: back button, title text, and a right button that is hidden but keeps
     * its space. Then it fills the group data and attaches the adapter.
     */
    private void init() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.titlebar_leftbutton);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = (TextView) findViewById(R.id.titlebar_title);
        title.setText(getString(R.string.search_all_position));

        findViewById(R.id.titlebar_rightbutton).setVisibility(View.INVISIBLE);

        // initData must run before the adapter is set, because MyAdapter reads indy_group and
        // indy_child.
        initData();
        list = (AlljobListView) findViewById(R.id.search_all_position_list);
        // Returning true consumes group clicks, so the groups, which getGroupView expands, can
        // never be collapsed.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
        list.setGroupIndicator(null);
        listAdapter = new MyAdapter();
        list.setAdapter(listAdapter);
    }

    /**
     * Fills the panel in currentSechild with pages for name and marks the tapped column, and does
     * nothing while currentSechild is null. The panel is a RelativeLayout whose children are the
     * pager, the page-dot bar and a three-cell row.
     */
    private void initSecondChild(final String name, int position) {
        if (currentSechild != null) {
            // The previous panel's pager is emptied and detached from the shared adapter before
            // that adapter is set on this pager.
            if (lastSechild != null) {
                ViewPager secPage = (ViewPager) ((RelativeLayout) lastSechild)
                        .getChildAt(0);
                secPage.removeAllViews();
                secPage.setAdapter(null);
            }
            RelativeLayout rel = (RelativeLayout) currentSechild;
            // Only the cell matching the tapped column stays visible, so the mark lines up with
            // the tapped name.
            for (int i = 0; i < 3; i++) {
                if (i == position) {
                    ((TableRow) rel.getChildAt(2)).getChildAt(i).setVisibility(
                            View.VISIBLE);
                } else {
                    ((TableRow) rel.getChildAt(2)).getChildAt(i).setVisibility(
                            View.INVISIBLE);
                }
            }
            page = (ChildViewPager) rel.getChildAt(0);
            circleBar = (LinearLayout) rel.getChildAt(1);
            // One adapter is created once and reused for every panel. Its pages come from
            // sechildList, which initViewList rebuilds each time.
            if (pagerAdapter == null) {
                pagerAdapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return sechildList != null ? sechildList.size() : 0;
                    }

                    @Override
                    public void destroyItem(View collection, int position,
                            Object view) {
                        ((ViewPager) collection).removeView(sechildList
                                .get(position));
                    }

                    @Override
                    public Object instantiateItem(View collection, int position) {
                        // Each page view is added to the pager when it is instantiated and removed
                        // again in destroyItem.
                        final LinearLayout linearView = sechildList
                                .get(position);
                        ((ViewPager) collection).addView(linearView);
                        // An empty listener makes the page itself clickable, so a tap on its
                        // background does nothing.
                        linearView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        // Wires all nine cells of the grid; a cell with no tag ignores taps.
                        for (int i = 0; i < 3; i++) {
                            ViewGroup vgout = (ViewGroup) linearView
                                    .getChildAt(i);

                            for (int j = 0; j < 3; j++) {
                                final EmbeddedButton btn = (EmbeddedButton) vgout
                                        .getChildAt(j);
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (btn.getTag() != null) {
                                            String name = btn.getTag()
                                                    .toString();
                                            Intent intent = new Intent(
                                                    SearchAllJobPosition.this
                                                            .getApplicationContext(),
                                                    SearchResultActivity.class);
                                            intent.setAction("intent_key_words");
                                            SearchParamer searchParam = new SearchParamer();
                                            Function f = functionDao.findFunctionByName(name);
                                            searchParam.setName(name);
                                            if(f != null){
                                                searchParam.setFunctionCode(f.getCode());
                                                searchParam.setParentId(f.getParentId());
                                            }
                                            intent.putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS,
                                                    searchParam);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                        return linearView;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object obj) {
                        return view.equals(obj);
                    }
                };
            }

            // Pages must be built after the adapter exists, because initViewList ends by notifying
            // it.
            initViewList(name, position);
            circleBar.removeAllViews();
            // One dot per page: with 14 entries there are two pages and two dots.
            for (int i = 0; i < sechildList.size(); i++) {
                View circle = getLayoutInflater().inflate(
                        R.layout.search_all_bottom_circle, null);
                circleBar.addView(circle);
            }

            // The first dot's button is disabled to mark page 0 as current; onPageSelected moves
            // that mark.
            if (circleBar.getChildCount() > 0) {
                currentBtn = (Button) ((LinearLayout) circleBar.getChildAt(0))
                        .getChildAt(0);
                currentBtn.setEnabled(false);
            }
            page.setAdapter(pagerAdapter);
            page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int page) {
                    // Re-enables the old page's button and disables the new page's button.
                    formerBtn = currentBtn;
                    currentBtn = (Button) ((LinearLayout) circleBar
                            .getChildAt(page)).getChildAt(0);
                    currentBtn.setEnabled(false);
                    formerBtn.setEnabled(true);
                }

            });
        } else {
            return;
        }
    }

    /**
     * Splits the children of childName, preceded by an added "全部" entry, into pages of nine names
     * in a 3x3 grid. The very first cell, which holds that entry, is tagged with childName, so
     * tapping it searches the parent function; every other cell is tagged with its own name.
     * Example: 13 children give 14 entries, so num1 = 1 full page and num2 = 5. The second page
     * then gets rNum = 1 full row and lNum = 2 cells in the next row.
     */
    private void initViewList(String childName, int position) {
        if (sechildList == null) {
            sechildList = new ArrayList<LinearLayout>();
        } else {
            sechildList.clear();
        }
        List<Paramers> params = functionDao.findChildrenByName(childName);
        // A null lookup becomes an empty list, so the added entry alone still yields one page with
        // one cell.
        if(params == null){
            params = new ArrayList<Paramers>();
        }
        Paramers p = new Paramers();
        p.setName("全部");
        p.setId("");
        params.add(0,p);
        int sechildSize = params != null ? params.size() : 0;
        LinearLayout tepmLine;

        String tempName;
        View tempText;
        TableRow innerempLine;
        // Advances once per filled cell, so it walks params in order across all pages, ending at
        // size - 1.
        int index = -1;

        int num1 = sechildSize / 9;
        int num2 = sechildSize % 9;

        // 以9个改体为一屏
        for (int i = 0; i < num1; i++) {
            tepmLine = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.search_all_position_sechild_item, null);
            for (int r = 0; r < 3; r++) {
                innerempLine = (TableRow) tepmLine.getChildAt(r);
                for (int t = 0; t < 3; t++) {
                    tempText = innerempLine.getChildAt(t);
                    index++;
                    tempName = params.get(index).getName();
                    tempText.setClickable(true);
                    ((TextView) tempText).setText(tempName);
                    if (i == 0 && r == 0 && t == 0) {
                        tempText.setTag(childName);
                    } else {
                        tempText.setTag(tempName);
                    }
                }
            }
            sechildList.add(tepmLine);
        }

        if (num2 > 0) {
            int rNum = num2 / 3;
            int lNum = num2 % 3;

            tepmLine = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.search_all_position_sechild_item, null);
            for (int r = 0; r < rNum; r++) {
                innerempLine = (TableRow) tepmLine.getChildAt(r);
                for (int t = 0; t < 3; t++) {
                    index++;
                    tempName = params.get(index).getName();
                    tempText = innerempLine.getChildAt(t);
                    tempText.setClickable(true);
                    ((TextView) tempText).setText(tempName);
                    // The remainder page holds the first entry only when no full page came before
                    // it.
                    if (num1 == 0 && r == 0 && t == 0) {
                        tempText.setTag(childName);
                    } else {
                        tempText.setTag(tempName);
                    }

                }
            }
            // The partial row follows the rNum full rows; when lNum is 0 this row is fetched but
            // nothing is written to it.
            innerempLine = (TableRow) tepmLine.getChildAt(rNum);
            for (int i = 0; i < lNum; i++) {
                index++;
                tempText = innerempLine.getChildAt(i);
                tempName = params.get(index).getName();
                tempText.setClickable(true);
                ((TextView) tempText).setText(tempName);
                if (num1 == 0 && rNum == 0 && i == 0) {
                    tempText.setTag(childName);
                } else {
                    tempText.setTag(tempName);
                }
            }
            sechildList.add(tepmLine);
        }
        // Makes the pager read the new page count from sechildList.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the groups from the functions whose parent id is 1 and skips blank names. The hot
     * group is listed first but gets its items only later, in refresh.
     */
    private void initData() {
        indy_group = new ArrayList<String>();
        indy_child = new HashMap<String, Object>();
        indy_group.add(hot_position);

        List<Paramers> functions = functionDao.findChildrenByParentId(1);
        for (Paramers f : functions) {
            String name = f.getName();
            if (name == null || name.trim().equals("")) {
                continue;
            }
            indy_group.add(name);
            indy_child.put(name, functionDao.findChildrenByName(name));
        }
    }

    /**
     * Lays out each group as a leading spacer row, then (n + 2) / 3 rows of three names, then a
     * trailing spacer row. With five names the rows are: spacer, names 0-2, names 3-4 with the
     * third cell hidden, spacer. Every view is inflated anew rather than reusing convertView.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {

            View child = null;
            if (groupPosition == 0) {
                // 热门职位需要特殊处理
                if (!(indy_child.containsKey(hot_position) && indy_child
                        .get(hot_position) != null)) {
                    return child;
                }
                List<HotPosition> hotPositon = (List<HotPosition>) indy_child
                        .get(hot_position);
                // (n + 2) / 3 is the number of three-name rows, rounded up. Row 0 and any row past
                // those rows are spacers.
                if (childPosition == 0
                        || childPosition > (hotPositon.size() + 2) / 3) {
                    child = getLayoutInflater().inflate(
                            R.layout.search_all_position_bound, null);
                    return child;
                }
                child = getLayoutInflater().inflate(
                        R.layout.search_all_position_child_item, null);

                // Row r shows items 3(r - 1) to 3(r - 1) + 2. Cells past the end of the list are
                // made invisible but keep their space.
                int sPoint = (childPosition - 1) * 3;

                TableRow row = (TableRow) ((LinearLayout) child).getChildAt(0);
                for (int i = 0; i < 3; i++) {
                    TextView text = (TextView) row.getChildAt(i);
                    if (sPoint + i < hotPositon.size()) {
                        String name = hotPositon.get(sPoint + i).getName();
                        text.setText(name);
                        // onChildSelected reads this tag as {column, name, group}.
                        String[] info = { i + "", name, groupPosition + "" };
                        text.setTag(info);
                    } else {
                        text.setVisibility(View.INVISIBLE);
                    }
                }
                // onChildSelected reads this row tag to work out its scroll position.
                child.setTag(new int[] { groupPosition, childPosition });
            } else {
                List<Paramers> paramers = (List<Paramers>) indy_child
                        .get(indy_group.get(groupPosition));
                if (childPosition == 0
                        || childPosition > (paramers.size() + 2) / 3) {
                    child = getLayoutInflater().inflate(
                            R.layout.search_all_position_bound, null);
                } else {
                    child = getLayoutInflater().inflate(
                            R.layout.search_all_position_child_item, null);

                    int sPoint = (childPosition - 1) * 3;

                    TableRow row = (TableRow) ((LinearLayout) child)
                            .getChildAt(0);
                    for (int i = 0; i < 3; i++) {
                        TextView text = (TextView) row.getChildAt(i);
                        if (sPoint + i < paramers.size()) {
                            // Names in the other groups are trimmed; hot position names are used
                            // as the server sent them.
                            String name = paramers.get(sPoint + i).getName().trim();
                            text.setText(name);
                            String[] info = { i + "", name, groupPosition + "" };
                            text.setTag(info);
                        } else {
                            text.setVisibility(View.INVISIBLE);
                        }
                    }
                    child.setTag(new int[] { groupPosition, childPosition });
                }
            }

            return child;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A non-hot group with an empty list still gets its two spacer rows, and only a
            // missing list gives 0. The hot group gives 0 for both a null and an empty list.
            switch (groupPosition) {
            case 0:
                List<HotPosition> hots = (List<HotPosition>) indy_child
                        .get(indy_group.get(groupPosition));
                if (hots != null && hots.size() > 0) {
                    return (hots.size() + 2) / 3 + 2;
                }
                break;
            default:
                List<Paramers> paramers = (List<Paramers>) indy_child
                        .get(indy_group.get(groupPosition));
                if (paramers != null) {
                    return (paramers.size() + 2) / 3 + 2;
                }
                break;
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return indy_group.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {

            ExpandableListView elv = (ExpandableListView) parent;
            View group = getLayoutInflater().inflate(
                    R.layout.search_all_position_group_item, null);
            TextView title = (TextView) group
                    .findViewById(R.id.search_all_pos_group_title);
            title.setText(indy_group.get(groupPosition));
            // Expanding each group as its header is drawn keeps every group open from the first
            // layout on.
            elv.expandGroup(groupPosition);
            return group;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

}
