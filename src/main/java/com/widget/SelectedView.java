/*
 * Collapsible panel that lists the chosen search parameters, with a counter shown as the count
 * over MAX_SELECTED_COUNT. The list is held in a static field, so every SelectedView instance and
 * its adapter read and change the same entries, and setSelectedParams swaps that shared list for
 * all of them. The add and delete methods change the list, then notify the adapter and rewrite the
 * counter. Each row's delete icon removes its entry and reports the removed id to the
 * DeleteListener, and tapping the arrow or the expand text toggles whether the list is shown.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.local.Paramers;
import com.norronix.jobhunting_xiangyang.R;
import com.model.SimpleParam;
import com.model.db.Function;

import java.util.ArrayList;
import java.util.List;

public class SelectedView extends RelativeLayout
{
  /**
   * 已选参数列表最多保存三个
   */
  public static final int MAX_SELECTED_COUNT = 3;
  private static List<SimpleParam> selectedParams = new ArrayList<SimpleParam>();
  private TextView tv_title;               /*标题*/
  private TextView tv_expand;              /*展开 收起文字*/
  private TextView tv_counts;              /*显示数量的地方*/
  private ListView Lv_selected_params;     /*已经选择的项的显示*/
  private ImageView im_right_icon;         /*右边的展开 收起按钮*/
  private LinearLayout selectedView;       /*整个SelectedView*/
  /**
   * Starts collapsed, so the first tap expands the list.
   */
  private boolean isExpanded = false;      /*标记SelectedView是否处于展开状态*/
  private DeleteListener deleteListener;   /*选取项删除后通知外部的事件*/
  public SeletedParamersAdapter selectedAdapter;  /*已选择的适配器*/
  private CommonActivity activity;
  
  public SelectedView(Context context, AttributeSet attrs) 
  {
	super(context, attrs);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	selectedView = (LinearLayout) inflater.inflate(R.layout.layout_selected_view, null);
		
	LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	addView(selectedView, lp);
		
	this.isExpanded = false;
		
	im_right_icon = (ImageView) selectedView.findViewById(R.id.im_right_icon);
	tv_title = (TextView) selectedView.findViewById(R.id.tv_title);
	tv_expand = (TextView) selectedView.findViewById(R.id.tv_expand);
	tv_counts = (TextView) selectedView.findViewById(R.id.tv_counts);
    		
	Lv_selected_params = (ListView) selectedView.findViewById(R.id.Lv_selected_params);
		
	selectedAdapter = new SeletedParamersAdapter(context);
	Lv_selected_params.setAdapter(selectedAdapter);
	Lv_selected_params.setClickable(false); 
	Lv_selected_params.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	  @Override
	  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) 
	  {
	  }
	});
	
	im_right_icon.setOnClickListener(clickListener);
	tv_expand.setOnClickListener(clickListener);
  }
    
  private OnClickListener clickListener = new OnClickListener(){
	@Override
	public void onClick(View v) 
	{
	  expandOrCollapseSelectedView();
	}  
  };
  
	public void deleteChildrenParam(SimpleParam parentparam) 
    {
		String parentId = parentparam.getId();
		boolean isDeleted = false;
		// Decrementing i after a removal re-checks the entry that shifted into the freed slot. For
		// example, [a(p1), b(p1), c(p2)] with p1 removes a, then removes b from index 0, and keeps
		// c.
		for (int i = 0; i < selectedParams.size(); i++)
		{
			if (parentId.equalsIgnoreCase(selectedParams.get(i).getParentId()))
			{
				selectedParams.remove(i);
				i--;
				isDeleted = true;
			}
		}
		// The adapter and counter are refreshed only when at least one entry was removed.
		if (isDeleted) 
		{
			this.selectedAdapter.notifyDataSetChanged();
			tv_counts.setText(selectedParams.size() + "/" + MAX_SELECTED_COUNT);
		}
	}
  
  public void addParam(SimpleParam param) 
  {
	 // No duplicate check is done, so adding the same parameter twice gives two rows.
	 selectedParams.add(param);
	 selectedAdapter.notifyDataSetChanged();
	 tv_counts.setText(selectedParams.size() + "/" + MAX_SELECTED_COUNT);
  }
    
  public void deleteParam(SimpleParam param) 
  {
	String paramId = param.getId();
		
	for(int i = 0; i < selectedParams.size(); i++) 
	{
		// Only the first entry whose id matches, ignoring case, is removed; the adapter and
		// counter are refreshed even if nothing matched.
		if(paramId.equalsIgnoreCase(selectedParams.get(i).getId()))
		{
	      selectedParams.remove(i);
	      break;
		}
	}
		
	selectedAdapter.notifyDataSetChanged();
	tv_counts.setText(selectedParams.size() + "/" + MAX_SELECTED_COUNT);
  }
  
  public void refreshView() 
  {
    selectedAdapter.notifyDataSetChanged();
    tv_counts.setText(selectedParams.size() + "/" + MAX_SELECTED_COUNT);
  }
  
  public List<SimpleParam> getSelectedParams() 
  {
    return selectedParams;
  }
  
  public void setSelectedParams(List<SimpleParam> selectedParams) 
  {
	SelectedView.selectedParams = selectedParams;
	selectedAdapter.notifyDataSetChanged();
	tv_counts.setText(selectedParams.size() + "/" + MAX_SELECTED_COUNT);
  }
  
  public void setDeleteListener(DeleteListener deleteListener) 
  {
	this.deleteListener = deleteListener;
  }

  public void setTitleText(String title) 
  {
	tv_title.setText(title);
  }
    
  private void expandOrCollapseSelectedView() 
  {
	isExpanded = !isExpanded;

	if (isExpanded)
	{
	  this.tv_expand.setText("收起");
	  this.im_right_icon.setImageResource(R.drawable.down);
	  Lv_selected_params.setVisibility(View.VISIBLE);
	} 
	else
	{
	  this.tv_expand.setText("展开");
	  this.im_right_icon.setImageResource(R.drawable.top);
	  Lv_selected_params.setVisibility(View.GONE);
	}
  }
  
  public void setViewBackgroudColor(int color)
  {
	this.selectedView.setBackgroundColor(color);  
  }
      
  public interface DeleteListener 
  {
	public void deletedSelectedParam(String id);
  }
  
  public List<Function> getParentFunctions()
  {
	// Needs setActivity to have been called first, as getSubFunctions below does too.
	List<Function> paramers = activity.getHtApplication().getTopFunctions();
	return paramers;
  }
  
  public List<Paramers> getSubFunctions(String parentname)
  {
	List<Paramers> paramers = activity.getHtApplication().getOrmDateBaseHelper().getFunctionDao().findChildrenByName(parentname);
	return paramers;
  }
  
  /****************
   * 已选参数适配器
   *****************/
    class SeletedParamersAdapter extends BaseAdapter
    {
      private Context context;
	  private LayoutInflater inflater;
	
	  public SeletedParamersAdapter(Context c)
	  {
		this.context = c;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  }
	
	  public int getCount()
	  {
		// A null shared list shows as an empty list instead of failing.
		return selectedParams ==null? 0:selectedParams.size(); 
	  }
	
	  public Object getItem(int position)
	  {
		// Returns the position, not the parameter; every row's id is 0.
		return position;
	  }
	
	  public long getItemId(int position)
	  {
		return 0;
	  }
	 
	  public View getView(int position, View convertview, ViewGroup parent)
	  {
		// A new row is inflated on each call, so hiding the splitter on the last row never carries
		// over to a reused row.
		View view = inflater.inflate(R.layout.layout_selected_param_item, null);
		bindView(view, position);
	    return view;
	  }
	  
	  public void bindView(View view, int position)
	  {
		SimpleParam p = selectedParams.get(position);
		TextView tv = (TextView) view.findViewById(R.id.Tv_Name);
	    tv.setText(p.getName());
	    ImageView im_delete = (ImageView) view.findViewById(R.id.im_delete);
	    // The position is stored as a string tag and parsed back when the icon is clicked.
	    im_delete.setTag(String.valueOf(position));
	    im_delete.setOnClickListener(new OnClickListener(){
	      public void onClick(View view) 
	      {
	    	 int position = Integer.valueOf((String) view.getTag());
	    	 // The id is read before the removal, so the listener receives the id of the entry
	    	 // just deleted.
	    	 String paramID = selectedParams.get(position).getId();
	    	 deleteParam(selectedParams.get(position));
	    	 if(deleteListener != null)//通知查询模块删除完毕
	    	 {
	    	   deleteListener.deletedSelectedParam(paramID);
	    	 }
	      }  
	    });
	    // The last row hides its splitter line.
	    if(position == selectedParams.size() - 1)
	    {
	      view.findViewById(R.id.tv_splitor).setVisibility(View.GONE);	
	    }	
	  }
    }
    
	public CommonActivity getActivity()
	{
	  return activity;
	}
	public void setActivity(CommonActivity activity)
	{
	  this.activity = activity;
	}
    
}
