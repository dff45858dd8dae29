/*
 * Adapts a list of JobUnworkOne records for a list view. Each row comes from the
 * job_unwork_two_item layout, which holds five label/value pairs and three divider views. The
 * constructor fixes a type code, and showView switches on it to pick the labels and the record
 * fields shown: types 2, 3 and 4 fill three pairs, type 5 fills all five, and type 6 fills two and
 * hides the third divider. getView inflates a row once, caches its views in a Holder tag and
 * reuses them on recycled rows.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.text.TextUtils;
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

public class JobUnworkOtherAdapter extends BaseAdapter {
	private LayoutInflater inflater;	
	/**
	 * Backing rows. This may be null, which getCount treats as an empty list.
	 */
	private List<JobUnworkOne> list_Data;
	private int type;
	
	/**
	 * type is fixed for the adapter's life, so every row uses the same label set. A null list is
	 * allowed and shows no rows.
	 */
	public JobUnworkOtherAdapter(int type, List<JobUnworkOne> list_Data, Context context){ 
		super();
		this.list_Data = list_Data;
		this.type = type;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	
	/**
	 * Only replaces the list reference and does not call notifyDataSetChanged, so the list view
	 * keeps showing old rows until that is called on this adapter.
	 */
	public void setdata( List<JobUnworkOne> data){
		list_Data = data;
	}
	
	@Override
	public int getCount() {
		return list_Data == null? 0:list_Data.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the record; getView reads row data straight from
		// list_Data.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available. The layout is then inflated and
		// its views looked up once and stored as the tag, and later calls for a recycled row get
		// the same Holder back with getTag.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.job_unwork_two_item, null);
			holder = new Holder();
			holder.title1 = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_1);//标题
			holder.title2 = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_2);//标题
			holder.title3 = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_3);//标题
			holder.title4 = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_4);//标题
			holder.title5 = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_5);//标题
			
			holder.tv_one = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_one);//说明信息
			holder.tv_two = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_two);//说明信息
			holder.tv_three = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_three);//说明信息
			holder.tv_fore = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_fore);//说明信息
			holder.tv_five = (TextView) convertView.findViewById(R.id.tv_jobunwork_certificates_five);//说明信息
			
			holder.view_3 = convertView.findViewById(R.id.view_line_3);//分割线
			holder.view_4 = convertView.findViewById(R.id.view_line_4);//分割线
			holder.view_5 = convertView.findViewById(R.id.view_line_5);//分割线
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// getCount reports 0 for a null list, so the list view only asks for positions within
		// list_Data.
		JobUnworkOne job = list_Data.get(position);
		showView(job,holder);
		return convertView;
	}
	
	/**
	 * 页面显示处理
	 * @param job
	 * @param holder
	 */
	private void showView(JobUnworkOne job,Holder holder) {
		// Any type other than 2 to 6 leaves the row's texts as they are. Because type never
		// changes, every recycled row gets the same labels and the same divider visibility
		// changes.
		switch (type) {
			case 2:
				holder.title1.setText("就业形式:");
				holder.title2.setText("就业时间:");
				holder.title3.setText("就业单位名称:");
				
				holder.tv_one.setText(Util.getEmployeeForm(job.getEmployeeForm()));
				// Timestamps arrive as strings. A null value shows empty text; otherwise the
				// string goes through Long.parseLong, which throws NumberFormatException on
				// non-numeric input, and is then formatted by DateFormatTool.dateTime2Date.
				holder.tv_two.setText(job.getEmployeeTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getEmployeeTime())));
				holder.tv_three.setText(job.getUnitName()==null?"":job.getUnitName());
				
				break;
			case 3:
				holder.title1.setText("单位名称型:");
				holder.title2.setText("失业时间:");
				holder.title3.setText("失业原因:");
				
				holder.tv_one.setText(job.getUnitName()==null?"":job.getUnitName());
				holder.tv_two.setText(job.getUnemployeeTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getUnemployeeTime())));
				String reasonText = null;
				// The codes "10" to "80" each map to a fixed label, and any other non-empty code,
				// for example "90", falls through the ternary chain to "其他". An empty string keeps
				// reasonText null.
				if(!TextUtils.isEmpty(job.getUnemployeeReason())) {
					String reason = job.getUnemployeeReason();
					reasonText = reason.equals("10")?"年满16周岁，从各类学校毕业、肄业，未能继续升学的":
							reason.equals("20")?"与企业解除或终止劳动关系的":
							reason.equals("30")?"从机关事业单位辞职或被辞退解聘":
							reason.equals("40")?"由农业户口转为非农业户口，并失去承包土地的(含转产渔民和牧民)":
							reason.equals("50")?"军人退出现役、且未纳入国家统一安置的":
							reason.equals("60")?"刑满释放或假释、监外执行的":
							reason.equals("70")?"劳动教养期满或提前解除劳动教养的":
							reason.equals("80")?"个体工商户业主或私营企业业主停止经营的":"其他";
				}
				// A null reason gives empty text; an empty reason passes the still-null reasonText
				// to setText.
				holder.tv_three.setText(job.getUnemployeeReason()==null?"":reasonText);
				break;
			case 4:
				holder.title1.setText("就业困难人员类型:");
				holder.title2.setText("认定日期:");
				holder.title3.setText("认定机构:");
				
				holder.tv_one.setText(Util.getDifficultType(job.getDifficultType()));
				holder.tv_two.setText(job.getIdentifyTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getIdentifyTime())));
				holder.tv_three.setText(job.getIdentifyAgency()==null?"":job.getIdentifyAgency());
				
				break;
			case 5:
				// Dividers 4 and 5 are made visible only for this type, because it is the only one
				// that fills the fourth and fifth pairs.
				holder.view_4.setVisibility(View.VISIBLE);
				holder.view_5.setVisibility(View.VISIBLE);
				
				holder.title1.setText("享受政策类型:");
				holder.title2.setText("核准日期:");
				holder.title3.setText("政策享受开始日期:");
				holder.title4.setText("政策享受终止日期:");
				holder.title5.setText("享受金额:");
				
				holder.tv_one.setText(Util.getPolicyType(job.getPolicyType()));
				holder.tv_two.setText(job.getApprovalTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getApprovalTime())));
				holder.tv_three.setText(job.getStartTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getStartTime())));
				holder.tv_fore.setText(job.getEndTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getEndTime())));
				holder.tv_five.setText(job.getEnjoyAmount()==null?"":job.getEnjoyAmount());
				
				break;
			case 6:
				// Only two pairs are filled for this type, so the divider before the third pair is
				// hidden.
				holder.view_3.setVisibility(View.GONE);
				
				holder.title1.setText("接受服务时间:");
				holder.title2.setText("接受服务内容:");
				
				holder.tv_one.setText(job.getServeTime()==null?"":DateFormatTool.dateTime2Date(Long.parseLong(job.getServeTime())));
				holder.tv_two.setText(Util.getServeContent(job.getServeContent()));
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * 优化类
	 */
	class Holder{
		private TextView title1;
		private TextView title2;
		private TextView title3;
		private TextView title4;
		private TextView title5;
		private TextView tv_one;
		private TextView tv_two;
		private TextView tv_three;
		private TextView tv_fore;
		private TextView tv_five;
		private View view_3;
		private View view_4;
		private View view_5;
	}
	
}
