/*
 * Search screen for job functions. While the box is empty it lists saved keyword history from a
 * preferences file. As the user types, it filters a function list, loaded on a background thread,
 * by Chinese name prefix or by pinyin and abbreviation prefix. A panel of hot words fetched from
 * the server swaps places with the list whenever the search box gains or loses focus. The
 * showHistory flag decides which list, showHistories or results, the shared adapter draws and
 * which one a row click reads. Every finished search goes through searchForResult, which either
 * returns the keyword to a map screen or opens the result screen, and then closes this one.
 */
package com.norronix.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.db.dao.FunctionDao;
import com.norronix.db.dao.HotRegionDao;
import com.norronix.db.dao.RegionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.AllSearchAsyncTask;
import com.norronix.net.BaseNetService;
import com.norronix.util.ProgressDialogUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.HotWords;
import com.widget.AllSearchFlowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class SearchStyle extends CommonActivity {

    // Name of the private SharedPreferences file whose keys are past keywords and whose integer
    // values are their slot numbers.
    public static final String HISTORY = "keywordhistory";
    // Number of history slots. getKeyWordHistories sorts entries into an array of this size, and
    // getCount caps the history rows at it.
    private static final int HISTORY_COUNT = 20;
    // Matches a keyword made only of characters in the common CJK block, which selects prefix
    // search on function names.
    private static final String REG_CHINESE_HZ = "^[\\u4e00-\\u9fa5]+$";
    // Matches a keyword made only of Latin letters, which selects prefix search on pinyin and
    // abbreviation. The two patterns never both match, and mixed input such as "a1" matches
    // neither.
    private static final String REG_CHINESE_PY = "^[a-zA-Z]+$";
    public static final String TAG = "SearchStyle";
    private BaseAdapter myAdapter;
    private SharedPreferences historyShared;
    private EditText content;
    private ImageView clearBtn;
    private TextView btnText;
    private ListView resultList;

    // Function names matching the current keyword, rebuilt by serchByKeyWord on each text change.
    private List<String> results = new ArrayList<>();
    // Raw preference keys in slot order. They are used both to build showHistories and to decide
    // whether the footer says there are no records.
    private List<String> history = new ArrayList<>();

    // Built fresh for each non-empty search and passed to the result screen.
    private SearchParamer searchParam;
    // Row index read back from the tag of the clicked row.
    private int currentPositon;
    // Null until the background thread in init finishes, and until then serchByKeyWord finds
    // nothing.
    private List<Paramers> functions;

    private FunctionDao functionDao;

    private String keyWord;

    private View clearView;
    private Button clear_button;
    private boolean showHistory = true;//true 为搜索记录，false为搜索结果
    // Value of the "activity_src" extra. "MapSearchActivity" makes searchForResult return the
    // keyword as a result instead of opening the result screen.
    private String returnActivity;
    // Intent action, compared in onBackPressed to choose the exit animation.
    private String action;
    AllSearchFlowView asfv;
    // Panel holding the hot-word view. changeAllSearchVisibility shows either this panel or the
    // result list, never both.
    LinearLayout asContainerLL;
    /**
     * 地区数据DAO
     */
    private RegionDao regionDao;
    private HotRegionDao hotRegionDao;
    /**
     * 历史记录
     */
    private List<HistoryRecord> showHistories = new ArrayList<HistoryRecord>();

    // Display form of one history entry, holding only the keyword part of the stored key.
    private static class HistoryRecord {
        public String keyword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_style);
        functionDao = htApplication.getOrmDateBaseHelper().getFunctionDao();
        hotRegionDao = htApplication.getOrmDateBaseHelper().getHotRegionDao();
        regionDao = htApplication.getOrmDateBaseHelper().getRegionDao();
        // init looks up the views that refresh later fills, so it runs before the hot-word request
        // is sent.
        init();
        // 查询热词
        getHotWordsAsync();
    }

    // Sends an asynchronous request for the hot words. The answer arrives in refresh with action
    // GET_ALL_SEARCH_WORDS.
    private void getHotWordsAsync() {
        BaseRequest req = new BaseRequest();
        req.setAction(BaseNetService.GET_ALL_SEARCH_WORDS);

        AllSearchAsyncTask task = new AllSearchAsyncTask(this);
        task.execute(req);

    }

    @Override
    public void refresh(ViewCommonResponse response) {
        super.refresh(response);
        // The progress dialog is closed for every response, whatever its code or action.
        ProgressDialogUtil.close();
        int action = response.getAction();

        // Responses with any other HTTP code are ignored, which leaves the hot-word panel as it
        // is.
        if (response.getHttpCode() == 200) {
            switch (action) {
                case BaseNetService.GET_ALL_SEARCH_WORDS: {
                    List<HotWords> hws = (List<HotWords>) response.getData();
                    // An empty or missing word list hides the panel and shows the result list
                    // instead.
                    if (hws == null || hws.size() == 0) {
                        changeAllSearchVisibility(false);
                    } else {
                        asfv.refreshForData(hws);
                    }
                }
                break;
                default:
                    break;
            }
        }


    }

    public void changeAllSearchVisibility(boolean visible) {
        if (visible) {
            asContainerLL.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            asContainerLL.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void init() {
        // historyShared must be set before getKeyWordHistories reads it a few lines below.
        historyShared = getSharedPreferences(HISTORY, Activity.MODE_PRIVATE);

        // Loads all functions off the UI thread. Until it finishes, typed keywords find no
        // results.
        new Thread() {
            public void run() {
                functions = functionDao.getAll();
            }
        }.start();
        getKeyWordHistories();

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing extra leaves returnActivity null, which keeps the normal result-screen
                // path.
                returnActivity = (String) bundle.get("activity_src");
            }
            this.action = intent.getAction();
        }
        asfv = (AllSearchFlowView) findViewById(R.id.item_asfv);
        asContainerLL = (LinearLayout) findViewById(R.id.as_container_ll);
        asfv.setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i(TAG, "all search item onClick");
                // The hot-word view passes a TextView, and its text is used as the keyword.
                String s = ((TextView) v).getText().toString();
                searchForResult(s, "");
            }
        });
        btnText = (TextView) findViewById(R.id.search_btn_text);
        btnText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's label doubles as its mode. The cancel label means leave the screen;
                // any other label means search the box's text.
                if (getString(R.string.cancel_label).equals(btnText.getText())) {
                    hideSoftInputMethod();
                    onBackPressed();
                } else {
                    searchForResult(content.getText().toString(), "");
                }
            }
        });

        clearBtn = (ImageView) findViewById(R.id.search_btn_clear);
        clearBtn.setClickable(true);
        clearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty text, which switches back to
                // history mode.
                content.setText(R.string.empty);
            }
        });
        content = (EditText) findViewById(R.id.search_content);
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFoucs) {
                // Focus in the box shows the list and hides the hot words. Losing focus brings the
                // hot words back.
                changeAllSearchVisibility(!hasFoucs);
                if (hasFoucs)
                    if (history.size() == 0)
                        clear_button.setText("暂无记录");
            }
        });
        content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                keyWord = content.getText().toString();
                // Non-empty text switches to result mode and filters at once, so the list follows
                // each keystroke. Empty text restores history mode and the cancel label.
                if (keyWord != null && !"".equals(keyWord)) {
                    clearBtn.setVisibility(View.VISIBLE);
                    btnText.setText(getString(R.string.search_activity_title));
                    showHistory = false;
                    serchByKeyWord(keyWord);
                    // The clear-history footer belongs to history rows, so it is hidden while
                    // results are shown.
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                    btnText.setText(getString(R.string.cancel_label));
                    showHistory = true;
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Send, search and done keys all start a search. Returning false also lets the
                // system run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchForResult(content.getText().toString(), "");
                }
                return false;
            }
        });

        clearView = getLayoutInflater().inflate(
                R.layout.search_style_footview, null);
        clear_button = (Button) clearView.findViewById(R.id.clear_button);
        // With history present this button wipes it. With none, it drops focus from the box, which
        // through the focus listener brings the hot-word panel back.
        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (history.size() > 0) {
                    clearSearchRecord();
                    clear_button.setText("暂无记录");
                } else
                    content.clearFocus();

            }
        });

        resultList = (ListView) findViewById(R.id.search_result_list);
        // Added before setAdapter below, because older Android releases require footers to be
        // added first.
        resultList.addFooterView(clearView);// 为listview添加尾部
        // Hidden at start, so the hot-word panel shows until the box gets focus.
        resultList.setVisibility(View.GONE);
        myAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Rows are read from showHistories, which holds at most 20 entries, because
                // history is filled from a 20-slot array.
                if (showHistory) {
                    //最多返回20条
                    return showHistories.size() > HISTORY_COUNT ? HISTORY_COUNT
                            : showHistories.size();
                } else {
                    return results.size();
                }
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself rather than the row text. Clicks read the text from
                // the lists directly.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressLint("InflateParams")
            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                // A new row is inflated on each call, so a recycled convertView's content is never
                // reused.
                convertView = getLayoutInflater().inflate(
                        R.layout.search_style_list_item, null);
                LinearLayout ll_view = (LinearLayout) convertView;
                LinearLayout item = (LinearLayout) ll_view.getChildAt(0);
                if (showHistory) {
                    HistoryRecord showRecord = showHistories
                            .get(position);
                    ((TextView) item.getChildAt(0)).setText(showRecord.keyword);
                } else {
                    ((TextView) item.getChildAt(0))
                            .setText(results.get(position));

                }
                // The click listener reads currentPositon back from this tag.
                convertView.setTag(position);
                convertView.setClickable(true);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPositon = (Integer) v.getTag();
                        // showHistory is checked at click time, so the click reads whichever list
                        // is shown at that moment.
                        if (showHistory) {
                            // Searches the keyword the row shows, the first char-18-separated
                            // field of the stored entry.
                            searchForResult(showHistories.get(currentPositon).keyword, "");
                        } else {
                            // Result rows search the function name they show.
                            searchForResult(results.get(currentPositon), "");
                        }

                    }
                });
                return convertView;
            }
        };
        resultList.setAdapter(myAdapter);

        // 定义一个Timer
        Timer timer = new Timer();
        // 设置执行的任务
        TimerTask task = new TimerTask() {
            // Runs on the Timer's thread half a second after init, giving the layout time before
            // the keyboard is asked to show.
            public void run() {

                // 自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) content
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(content, 0);
            }
        };
        // 设置执行时间
        timer.schedule(task, 500);
    }

    // Empties the preferences file with a synchronous commit, then both in-memory lists, so the
    // next getCount returns zero.
    private void clearSearchRecord() {
        SharedPreferences.Editor clear_edit = historyShared.edit();
        clear_edit.clear();
        clear_edit.commit();
        history.clear();
        showHistories.clear();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // finish comes first. The transition chosen next is applied to the parent when this screen
        // is hosted, otherwise to this closing screen.
        finish();
        Activity parent = getParent();
        if (parent != null)
            slideInFromRight(parent);
        else if ("ACTION_SIDE_IN_UP".equals(this.action)) {
            slideOutToBottom(this);
        } else {
            slideOutToRight(this);
        }
    }

    /**
     * 方法描述：按搜索键时执行搜索
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key runs the same search as the button, and the event still goes on to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:// 搜索
                searchForResult(content.getText().toString(), "");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 得历史记录
    private void getKeyWordHistories() {
        // Rebuilds both history lists from the preferences file on each call.
        history.clear();
        @SuppressWarnings("unchecked")
        Map<String, Integer> tempMap = (Map<String, Integer>) historyShared
                .getAll();

        // Each keyword is placed at its stored slot, so list order follows slot numbers rather
        // than map order. For example, values {"java":1, "sales":0} give ["sales", "java"]. If two
        // keys hold the same slot, the one iterated later wins.
        String[] tempArray = new String[HISTORY_COUNT];

        for (String key : tempMap.keySet()) {

            int index = tempMap.get(key);
            tempArray[index] = key;

        }
        for (String key : tempArray) {
            // Empty slots and blank keys are skipped, so gaps in slot numbers leave no empty rows.
            if (key != null && !key.trim().equals(""))
                history.add(key);
        }

        String spliterStr = String.valueOf(SearchActivity.SPLITOR);
        int count = history.size();

        showHistories.clear();
        for (int i = 0; i < count; i++) {
            HistoryRecord hisRecord;
            String historyStr = history.get(i);
            // Entries that are empty or the text "null" in any case get no display record.
            if (historyStr != null && historyStr.length() > 0 && !historyStr.equalsIgnoreCase("null")) {
                // split reads the splitter as a regular expression, and only the first field is
                // kept.
                String params[] = historyStr.split(spliterStr);
                StringBuilder build = new StringBuilder();
                String keyWord = params[0];
                // A first field that is empty or "null" still yields a record, but with empty
                // text.
                if (keyWord != null && keyWord.length() > 0 && !keyWord.equalsIgnoreCase("null")) {
                    build.append(keyWord);
                }
                hisRecord = new HistoryRecord();
                hisRecord.keyword = build.toString();
                showHistories.add(hisRecord);
            }
        }
    }

    private void searchForResult(String key, String areaCode) {
        // A blank keyword shows an alert and resets the screen to history mode. The footer appears
        // only when there is history to clear.
        if (key == null || key.trim().equals("")) {
            createAlertMessage("关键字不能为空", null).show();
            clearBtn.setVisibility(View.INVISIBLE);
            btnText.setText(getString(R.string.cancel_label));
            showHistory = true;
            myAdapter.notifyDataSetChanged();

            if (history.size() == 0) {
                clearView.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
        } else {
            hideSoftInputMethod();
            // Trimmed before use, so surrounding spaces never reach the search parameters or the
            // returned keyword.
            key = key.trim();

            searchParam = new SearchParamer();
            searchParam.setName(key);

            // Every caller in this class passes an empty area code.
            searchParam.setAreaCode(areaCode);
            // When launched from the map screen, the keyword goes back as the result under
            // "keyword". Otherwise the result screen opens with the parameters and the
            // style-search flag set.
            if (returnActivity != null && "MapSearchActivity".equals(returnActivity)) {
                Intent reIntent = new Intent();
                reIntent.putExtra("keyword", key);
                setResult(RESULT_OK, reIntent);
            } else {
                Intent intent = new Intent(SearchStyle.this,
                        SearchResultActivity.class);
                intent.putExtra(SearchResultActivity.INTENT_SEARCH_PARAMS, searchParam);
                intent.putExtra(SearchResultActivity.IS_STYLE_SEARCH, true);
                startActivity(intent);
            }
            // The screen closes in both cases, so a search never returns here.
            finish();
        }
    }

    // Fills results by prefix match and refreshes the list. It returns false for a blank key or
    // while functions are still loading, and true otherwise, even when nothing matched.
    private Boolean serchByKeyWord(String key) {
        results.clear();
        if (key == null || key.trim().equals("")) {
            return false;
        } else {
            // While the background load is unfinished, the cleared results are shown as an empty
            // list.
            if (functions == null) {
                myAdapter.notifyDataSetChanged();
                return false;
            } else {
                // Chinese input is matched against the start of the function name; for example, a
                // one-character key returns every name beginning with that character.
                if (key.matches(REG_CHINESE_HZ)) {

                    for (Paramers function : functions) {
                        if (function.getName().startsWith(key.trim())) {
                            results.add(function.getName());
                        }
                    }
                }// 汉字
                // Letter input is matched case-insensitively against the start of either pinyin or
                // abbreviation, so "JS" matches an abbreviation beginning with "js". A function
                // matching both is added once, because the test is a single or.
                if (key.matches(REG_CHINESE_PY)) {

                    for (Paramers function : functions) {
                        if (function.getPinyin().toLowerCase().startsWith(
                                key.trim().toLowerCase())
                                || function.getAbbreviation().toLowerCase()
                                .startsWith(key.trim().toLowerCase())) {
                            results.add(function.getName());
                        }
                    }
                }// 拼音
                myAdapter.notifyDataSetChanged();
                return true;
            }
        }
    }
}
