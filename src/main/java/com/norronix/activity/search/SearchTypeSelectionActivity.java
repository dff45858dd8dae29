/*
 * Lets the user pick one of four job-type filters, hands the choice back to the caller as a
 * result, and closes. Each row position maps to a pair of "0"/"1" string flags, isWanted and
 * isHot, which are sent with the row's label.
 */
package com.norronix.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeSelectionActivity extends CommonActivity implements View.OnClickListener{

    private SearchTypeSelectionListAdapter mAdapter;
    private List<String> mList;
    private ListView lv_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_type_selection_layout);

        TitleBar tb = (TitleBar)findViewById(R.id.search_type_select_titlebar);
        tb.setWidgetClick(this);

        lv_type = (ListView)findViewById(R.id.lv_type);
        mList = new ArrayList<String>();

        // Row order matters, because onItemClick maps positions 0 to 3 to flags by index.
        // Reordering these lines changes which flags each label sends.
        mList.add("不限");
        mList.add("急聘、热门");
        mList.add("急聘");
        mList.add("热门");

        mAdapter = new SearchTypeSelectionListAdapter(mList,this);
        lv_type.setAdapter(mAdapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // Position 0 clears both flags, 1 sets both, 2 sets only isWanted and 3 sets only
                // isHot. For example, tapping the third row sends isWanted "1" and isHot "0".
                switch (position){
                    case 0:
                        intent.putExtra("isWanted", "0");
                        intent.putExtra("isHot", "0");
                        break;

                    case 1:
                        intent.putExtra("isWanted", "1");
                        intent.putExtra("isHot", "1");
                        break;

                    case 2:
                        intent.putExtra("isWanted", "1");
                        intent.putExtra("isHot", "0");
                        break;

                    case 3:
                        intent.putExtra("isWanted", "0");
                        intent.putExtra("isHot", "1");
                        break;
                }

                // The label travels with the flags so the caller can show the choice. The result
                // is set before onBackPressed closes the screen.
                intent.putExtra("LIST_ITEM_VALUE",mList.get(position));
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left button is handled, and it leaves without setting a result.
            case R.id.titlebar_leftbutton:
                onBackPressed();
                break;

            default:
                break;
        }

    }
}
