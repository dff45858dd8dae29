/*
 * Turns a list of Message objects into rows for the message screen, inflating a new row on each
 * getView call. Each row shows the title, the content and a date cut to 10 characters, with the
 * title color chosen by the adapter's status. In edit mode each row shows a checkbox tagged with
 * the message's status id. Its checked state comes from the activity's selectedIds and its changes
 * go back to that activity, so the context must be a MessageManagerActivity.
 */
package com.norronix.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.model.mine.Message;

import java.util.List;

public class MessageManagerListAdapter extends BaseAdapter{

	private int resource;
	
	private List<Message> messageList;
	
	private LayoutInflater inflater;
	
	/**
	 * Toggled by setEditMode and read in getView, so notifyDataSetChanged must follow any change.
	 */
	private boolean isEditMode = false ; //是否为编辑模式
	
	/**
	 * The status of the whole list, not of each message. It is one of the activity's status
	 * constants.
	 */
	private String status; 
	
	private Context context;
	
	public MessageManagerListAdapter(CommonActivity commonActivity, List<Message> messageList , int resource ,String status) {
		this.messageList = messageList;
		this.resource = resource;
		this.status  = status ; 
		this.context = commonActivity ; 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<Message> getMessageList() {
		return messageList;
	}
 
	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}
	 
	/**
	 * Appends in place to whichever list was set last.
	 */
	public void addMessageList(List<Message> messageList) {
		this.messageList.addAll(messageList);
	}
 
	@Override
	public int getCount() {
		// A null list counts as empty, so a null page result from the activity shows no rows.
		return (messageList != null ) ? messageList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}
	
	@Override
	public long getItemId(int position) {   
		// The row position doubles as the item id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		// A new view is inflated for every row; convertView is not reused.
		View view  = inflater.inflate(resource ,null); 
		TextView titleText= (TextView) view.findViewById(R.id.tv_message_title);
		TextView contentText= (TextView) view.findViewById(R.id.tv_message_content);
		TextView tv_message_date = (TextView) view.findViewById(R.id.tv_message_date);
		Message message = messageList.get(position);  
		CheckBox cBox =(CheckBox) view.findViewById(R.id.chb_del_msg) ;
		cBox.setTag(message.getMsid()) ;
		//是否显示编辑框
		if(this.isEditMode){
			cBox.setVisibility(View.VISIBLE);
		}else{
			cBox.setVisibility(View.GONE);
		}
		// The checked state is set before the listener is attached. The fresh view has no listener
		// yet, so restoring the state does not touch the activity's selection count.
		cBox.setChecked(((MessageManagerActivity) context).selectedIds.containsKey(message.getMsid())) ;
		cBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)context) ;
		// The color depends on the adapter's status, so every row in a tab shares the same title
		// color.
		if(MessageManagerActivity.STATUS_UNREAD.equals(status)){
			titleText.setTextColor(0xff2e92fe);
		}else{
			titleText.setTextColor(0xff333333);
		}
		titleText.setText(message.getTitle());
		contentText.setText(message.getMessage());
		String date = message.getSendTime(); 
		// A 19-character send time, for instance, keeps only its first 10 characters. Shorter
		// values show unchanged.
		if(date.length() > 10){
			date = date.substring(0,10);
		}
		tv_message_date.setText(date); 
		return view;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param isEditMode the isEditMode to set
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
	 
}
