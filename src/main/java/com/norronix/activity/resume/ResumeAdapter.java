/*
 * Shows a list of ResumeMaster records, one inflated row per entry; bindView fills each row with
 * the name, completion percentage, creation date and job nature. The list is supplied through
 * setResumes, and the adapter shows no rows until then.
 */
package com.norronix.activity.resume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.model.ResumeMaster;

import java.util.List;

public class ResumeAdapter extends BaseAdapter {

    /**
     * Held by reference. setResumes does not notify the list view, so the caller has to call
     * notifyDataSetChanged after replacing it.
     */
    private List<ResumeMaster> resumes;
    private LayoutInflater inflater;

    public ResumeAdapter(CommonActivity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return resumes == null ? 0 : resumes.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object and no stable id, so callers must index getResumes() by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_resume_select_item,
                    null);
        }
        bindView(convertView, position);
        return convertView;
    }

    public void bindView(View view, int position) {
        ResumeMaster r = resumes.get(position);
        TextView tvName = (TextView) view.findViewById(R.id.Tv_Resume_Name);
        TextView tvIntegrivity = (TextView) view.findViewById(R.id.Tv_Process);
        TextView tvData = (TextView) view.findViewById(R.id.Tv_Data);
        TextView tvType = (TextView) view.findViewById(R.id.Tv_Resume_Type);

        tvName.setText(r.getResumeName());
        // Integrity is shown after the prefix text with a percent sign, so a value of 80 renders
        // ending in 80%.
        tvIntegrivity.setText("完成度" + r.getIntegrity() + "%");
        tvData.setText(DateFormatTool.dateTime2Date(r.getCreateTime()));
        tvType.setText(r.getJobNature());
    }

    public List<ResumeMaster> getResumes() {
        return resumes;
    }

    public void setResumes(List<ResumeMaster> resumes) {
        this.resumes = resumes;
    }
}
