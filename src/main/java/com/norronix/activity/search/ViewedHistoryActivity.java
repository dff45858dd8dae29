/*
 * Shows the jobs the user has viewed, read from the local database through PositionDao, and opens
 * a job's detail screen when a row is tapped. onCreate looks up the views before loading the list,
 * because init sets the adapter on the list view that initView finds. A toast tells the user when
 * the history is empty.
 */
package com.norronix.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailActivity;
import com.norronix.db.dao.PositionDao;
import com.norronix.jobhunting_xiangyang.R;
import com.http.response.ViewCommonResponse;
import com.model.Position;
import com.widget.TitleBar;

import java.util.List;

public class ViewedHistoryActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * titile bar
     */
    private TitleBar titleBar;

    private ListView listView;

    private ViewedHistoryListAdapter viewedHistoryListAdapter;
    private PositionDao positionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewed_history);
        // The DAO must exist before init, which queries it.
        positionDao = htApplication.getOrmDateBaseHelper().getPositionDao();
        initView();
        init();
    }

    public void init() {
        // The query runs on the UI thread each time init is called.
        List<Position> jobList = positionDao.getViewedHistory();
        viewedHistoryListAdapter = new ViewedHistoryListAdapter(this, jobList, R.layout.viewed_history_listview_item);
        listView.setAdapter(viewedHistoryListAdapter);
        // The adapter is set even when the list is empty, so the screen shows an empty list
        // alongside the toast.
        if (jobList == null || jobList.size() == 0) Toast.makeText(this,"您还没有浏览过任何职位",Toast.LENGTH_SHORT).show();
    }

    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.viewed_history_activity_titlebar);
        listView = (ListView)findViewById(R.id.viewed_history_listview);

        this.titleBar.setWidgetClick(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Adds nothing to the base handling, since this screen's code starts no requests of its own.
     */
    @Override
    public void refresh(ViewCommonResponse viewCommonResponse) {
        super.refresh(viewCommonResponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewed_history, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_leftbutton:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter returns the Position at this index, and its id selects the job to show.
        // "other" is sent as "normal".
        Position jobDetail = (Position) viewedHistoryListAdapter.getItem(position);
        Intent intent = new Intent(this, JobDetailActivity.class);
        intent.putExtra(JobDetailActivity.POSITON_ID_KEY, jobDetail.getId());
        intent.putExtra("other", "normal");
        moveToByIntent(intent);
    }
}
