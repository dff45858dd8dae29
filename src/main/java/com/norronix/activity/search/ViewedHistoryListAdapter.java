/*
 * Adapter that draws one row per viewed job from a list of Position objects. Each row's eight text
 * fields show the job's name, education, experience, cities, company, distance, salary and publish
 * date. A ViewCache stored in each row's tag keeps the looked-up text views, so recycled rows skip
 * findViewById. The list passed in is held by reference, so setJobList and addJobList change what
 * the next getCount and getView see. Callers must call notifyDataSetChanged afterward for the list
 * view to redraw.
 */
package com.norronix.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.model.Position;

import java.util.List;

/**
 * 类描述：浏览记录ListAdapter
 */
public class ViewedHistoryListAdapter extends BaseAdapter {

    private List<Position> jobList;
    private Context context;
    private LayoutInflater inflater;
    private int resource;

    /**
     * Keeps the given list reference and gets the inflater from the context once, for use in every
     * getView.
     */
    public ViewedHistoryListAdapter(Context context, List<Position> jobList, int resourceId) {
        this.context = context;
        this.jobList = jobList;
        this.resource = resourceId;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<Position> getJobList() {
        return jobList;
    }

    public void setJobList(List<Position> jobList) {
        this.jobList = jobList;
    }

    /**
     * Appends into the held list object, so the list passed to the constructor or to setJobList
     * changes too.
     */
    public void addJobList(List<Position> jobList) {
        this.jobList.addAll(jobList);
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so rows added by addJobList appear after the
        // next notifyDataSetChanged.
        return jobList.size();
    }

    @Override
    public Object getItem(int i) {
        return jobList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView jobName;
        TextView degree;
        TextView experience;
        TextView city;
        TextView companyName;
        TextView distance;
        TextView salary;
        TextView date;

        // A new row is inflated and its views found once, then stored as the tag. A recycled row
        // takes those views from its tag, which relies on every convertView coming from this
        // adapter.
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(resource, null);

            jobName = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_jobname);
            degree = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_degree);
            experience = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_experience);
            city = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_city);
            companyName = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_companyname);
            distance = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_distance);
            salary = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_salary);
            date = (TextView) convertView.findViewById(R.id.viewed_history_listview_item_date);

            ViewCache viewCache = new ViewCache();

            viewCache.jobName = jobName;
            viewCache.degree = degree;
            viewCache.experience = experience;
            viewCache.city = city;
            viewCache.companyName = companyName;
            viewCache.distance = distance;
            viewCache.salary = salary;
            viewCache.date = date;

            convertView.setTag(viewCache);
        } else {

            ViewCache viewCache = (ViewCache) convertView.getTag();

            jobName = viewCache.jobName;
            degree = viewCache.degree;
            experience = viewCache.experience;
            city = viewCache.city;
            companyName = viewCache.companyName;
            distance = viewCache.distance;
            salary = viewCache.salary;
            date = viewCache.date;
        }


        // Every field is set on each call, recycled rows included, so no text from an earlier job
        // remains.
        Position job = jobList.get(position);

        jobName.setText(job.getPositionName());
        degree.setText(job.getRequireEducation());
        experience.setText(job.getWorkingLife());
        city.setText(job.getCities());
        companyName.setText(job.getCompanyName());
        // Appending an empty string turns the distance value into text.
        distance.setText(job.getDistance() + "");
        salary.setText(job.getSalary());
        // The publish time goes through DateFormatTool.dateTime2Date before display.
        date.setText(DateFormatTool.dateTime2Date(job.getPublishTime()));

        return convertView;
    }

    /**
     * Holds the eight text views of one row. There is one instance per inflated row, kept in that
     * row's tag.
     */
    private final class ViewCache {
        public TextView jobName;
        public TextView degree;
        public TextView experience;
        public TextView city;
        public TextView companyName;
        public TextView distance;
        public TextView salary;
        public TextView date;
    }

}
