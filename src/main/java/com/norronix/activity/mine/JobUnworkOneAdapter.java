/*
 * Renders JobUnworkOne records as rows showing registration number, name, sex, education, birth
 * date, area, address, status, school, graduation date, major, certificate date and issuing
 * agency. A Holder kept as the row's tag caches the thirteen TextViews, so lookups run only on
 * inflation. Missing fields are shown as empty text. Coded fields are translated: sex and status
 * by comparing with "1", education through Util.GetEduById, and three date strings through
 * DateFormatTool. setdata replaces the list without notifying, so the caller must call
 * notifyDataSetChanged.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DateFormatTool;
import com.norronix.util.Util;
import com.model.JobUnworkOne;

import java.util.List;

public class JobUnworkOneAdapter extends BaseAdapter {

	private List<JobUnworkOne> list_Data;
	private LayoutInflater inflater;

	public JobUnworkOneAdapter(List<JobUnworkOne> list_Data, Context context) {
		this.list_Data = list_Data;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setdata(List<JobUnworkOne> data) {
		this.list_Data = data;
	}

	@Override
	public int getCount() {
		return list_Data != null ? list_Data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the record, so a JobUnworkOne cannot be fetched
		// through it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.job_unwork_one_item, null);
			holder = new Holder();
			holder.number = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_cardid);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_job_unwork_name);
			holder.sex = (TextView) convertView
					.findViewById(R.id.tv_job_unwork_sex);
			holder.edu = (TextView) convertView
					.findViewById(R.id.tv_job_unwork_edu);
			holder.birth = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_data);
			holder.adress = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_adress);
			holder.cz_adress = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_cz_adress);
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_status);
			holder.finish_school = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_school);
			holder.finish_data = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_school_data);
			holder.major = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_major);
			holder.certificates_data = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_certificates_data);
			holder.certificates_name = (TextView) convertView
					.findViewById(R.id.tv_jobunwork_certificates_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JobUnworkOne job = list_Data.get(position);
		holder.name.setText(job.getName() == null ? "" : job.getName());
		holder.number.setText(job.getNumber() == null ? "" : job.getNumber());
		if (job.getSex() == null)
			holder.sex.setText("");
		else
			holder.sex.setText(job.getSex().equals("1") ? "男" : "女");
		holder.edu.setText(Util.GetEduById(job.getEducation()));
		holder.birth.setText(job.getBirthday() == null ? "" : DateFormatTool
				.dateTime2Date(Long.parseLong(job.getBirthday())));
		if (job.getAreaCode() == null)
			holder.adress.setText("");
		else
			holder.adress.setText(job.getAreaCode());
		holder.cz_adress.setText(job.getAddress() == null ? "" : job
				.getAddress());
		if (job.getStatus() == null)
			holder.status.setText("");
		else
			holder.status.setText(job.getStatus().equals("1") ? "就业" : "失业");

		holder.finish_school.setText(job.getFinishSchool() == null ? "" : job
				.getFinishSchool());
		holder.finish_data.setText(job.getFinishTime() == null ? ""
				: DateFormatTool.dateTime2Date(Long.parseLong(job
						.getFinishTime())));

		holder.major.setText(job.getMajor() == null ? "" : job.getMajor());
		holder.certificates_data
				.setText(job.getCertificateTime() == null ? ""
						: DateFormatTool.dateTime2Date(Long.parseLong(job
								.getCertificateTime())));

		holder.certificates_name.setText(job.getCertificateAgency() == null ? ""
				: job.getCertificateAgency());
		return convertView;
	}

	class Holder {
		public TextView number, name, sex, birth, adress, cz_adress, status,
				finish_school, finish_data, major, certificates_data,
				certificates_name, edu;
	}

}
