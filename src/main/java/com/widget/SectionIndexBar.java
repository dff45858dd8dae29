/*
 * Vertical letter index drawn beside a ListView. onDraw spreads the characters of alpha evenly
 * down the view's height and records the height of each band; a touch is mapped to a band, and the
 * list scrolls to that letter's section. setListView must be called before the first touch, and
 * the list's adapter must implement SectionIndexer, because the touch handler casts it once and
 * keeps it.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.norronix.jobhunting_xiangyang.R;

public class SectionIndexBar extends View
{
  private String alpha;       //字母索引列表
  private ListView listView;
  private Context mContext;   //上下文对象
  private float height;
  private float itemHeight;
  private SectionIndexer sectionIndexter;
  
  public SectionIndexBar(Context context)
  {
	super(context);
	this.mContext = context;
	// Without attributes the bar indexes the 26 letters, as the layout's index_alpha does.
	alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  }
  
  public SectionIndexBar(Context context, AttributeSet attrs) 
  {
	super(context, attrs);
	this.mContext = context;
    TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.SectionIndexBar);
    // Each character of index_alpha becomes one entry, drawn from top to bottom in the order
    // written.
    alpha = typeArray.getText(R.styleable.SectionIndexBar_index_alpha).toString();
    typeArray.recycle();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void setListView(ListView _list)
  {
	this.listView = _list;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
	super.onTouchEvent(event);	  
	float y = event.getY();
	// itemHeight comes from the last onDraw. For example, 26 letters in 530 px give 20 px bands,
	// so y = 95 selects index 4, the fifth letter. Touches below the last band or above the top
	// are clamped to the last or first letter.
	int index = (int)(y / itemHeight);
	if(index >= alpha.toCharArray().length)    
	{
	  index = alpha.toCharArray().length-1;	
	}
	if(index < 0)                         //0索引在列表头
	{
	  index = 0;
	}
	if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
	{			
      if(sectionIndexter == null)
      {
        sectionIndexter = (SectionIndexer) listView.getAdapter();
      }
	  // The section passed is the letter's character code (for example, 'E' is 69), so the adapter
	  // must key its sections by character code.
	  int _pos = sectionIndexter.getPositionForSection(((int) alpha.toCharArray()[index]));
	  listView.setSelection(_pos);//ListView跳转到指定位置
	}
	// Returning true keeps MOVE events coming, so dragging along the bar keeps scrolling the list.
	return true;
  }
  
  @SuppressLint("DrawAllocation") 
  @Override
  protected void onDraw(Canvas canvas) 
  {
	Paint paint = new Paint();
	paint.setColor(Color.parseColor("#c4c4c4"));//对Paint进行颜色设置
	paint.setTextSize(20); //设置绘制文字的字号大小
	paint.setTextAlign(Paint.Align.CENTER);//设置绘制文字的对齐方式.
	//文字出现在位置是 x,y 
	
	if(getMeasuredHeight() > height)
	{
	  height = getMeasuredHeight();
	}
	
	// This is integer division: 530 / 26 gives 20, which leaves the last few pixels below the
	// final band.
	itemHeight =  (getMeasuredHeight() / alpha.length());
    float widthCenter = getMeasuredWidth() / 2;
    for(int i = 0; i < alpha.length(); i++)
    {
	  // Each letter's baseline sits at the bottom of its band, so band i spans i*itemHeight to
	  // (i+1)*itemHeight, the same range the touch handler maps to index i.
	  canvas.drawText(alpha.substring(i,i+1), widthCenter, (i+1) * itemHeight, paint);
    } 	
    super.onDraw(canvas);
  }
}
