/*
 * Shows a looping carousel of images, loaded from URLs through Universal Image Loader or taken
 * from local drawable IDs, with a position indicator in a caller-supplied LinearLayout.
 * setParameters must run first: it builds one ImageView per image, then installs an adapter that
 * wraps positions with a modulo when there are two or more images. It also picks a middle starting
 * position, builds the indicator and can start a Timer. Timer ticks reach a main-thread Handler
 * that fakes a right D-pad press, and touches pause the Timer. Selection updates curIndex and the
 * indicator, and clicks report curIndex.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.DisplayImageOptionsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带有样式的Gallery控件
 */
public class StyledGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener {
	private Context mContext;


	/**
	 * 下标显示的样式<br>
	 * <b>DOT_INDEX</b> : 点型<br>
	 * <b>OVAL_INDEX_WITH_NUM</b> : 椭圆形<br>
	 * <b>CIRCLE_INDEX_WITH_NUM</b> ： 圆形<br>
	 */
	public enum STYLE {
		DOT_INDEX, OVAL_INDEX_WITH_NUM, CIRCLE_INDEX_WITH_NUM
	};

	/**
	 * Image index in 0..size-1, the adapter position modulo the image count; this is what click
	 * listeners receive.
	 */
	private int curIndex = 0;// 保存的当前的位置

	/**
	 * Dot to reset on the next selection; only advanced while an indicator is shown.
	 */
	private int oldIndex = 0; // 旧的下标位置（用于 记录上一个小圆点的背景）

	/**
	 * 广告图样式<br>
	 * 能够是<b>本地图片资源ID数组</b> <br>
	 * 也能是<b>网络图片链接数组</b> <br>
	 * <b>注意:</b> 使用<b>本地图片资源ID数组</b>，请把<b>mUris</b>置空
	 * 
	 */
	private int[] mAdsId = null;
	/**
	 * When non-null this takes precedence over mAdsId; one of the two must be non-null before
	 * ininImages runs.
	 */
	private String[] mUris = null;

	private String[] mtextIds = null;

	/** 显示下标数字的控件 */
	private TextView mTextView;

	/**
	 * 过度时间
	 */
	private int mSwitchTime;

	/** 是否自动切换图片 */
	private boolean mAutoMove;

	/**
	 * Indicator container; may be null, in which case no indicator is built or updated.
	 */
	private LinearLayout mOvalLayout;

	/**
	 * Background for each dot in DOT_INDEX and for the label in CIRCLE_INDEX_WITH_NUM.
	 */
	private int mNormalId;

	/**
	 * Non-null only while auto-rotation runs, which is how startTimer avoids scheduling twice.
	 */
	private Timer mTimer;
	private TextView tv_index;

	/**
	 * One view per image, handed out again by the adapter for every wrapped position.
	 */
	List<ImageView> listImgs;
	private STYLE mType = STYLE.DOT_INDEX;
	private DisplayImageOptions options; // imgaeloader: 配置图片加载及显示选项

	public StyledGallery(Context context) {
		super(context);
	}

	public StyledGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyledGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 
	 * @param mris
	 *            网络广告图Url
	 * @param adsId
	 *            本地广告图ID图
	 * @param switchTime
	 *            图片过度时间
	 * @param ovalLayout
	 *            定位的layout
	 * @param normalId
	 *            普通状态下的资源ID
	 * @param textId
	 *            文字数组
	 * @param lodingBg
	 *            网络图片未加载完的背景图
	 * @param isAutoMove
	 *            是否自动切换图片
	 * @param type
	 *            下标显示的样式<br>
	 *            可选： <b>DOT_INDEX</b>: 点型 <br>
	 *            <b>OVAL_INDEX_WITH_NUM</b> : 椭圆形<br>
	 *            <b>CIRCLE_INDEX_WITH_NUM</b> ： 圆形<br>
	 */
	public void setParameters(Context context, String[] mris, int[] adsId,
			int switchTime, LinearLayout ovalLayout, int normalId,
			String[] textId, int lodingBg, Boolean isAutoMove, STYLE type) {
		mContext = context;
		mUris = mris;
		mAdsId = adsId;
		mSwitchTime = switchTime;
		mAutoMove = isAutoMove;
		mOvalLayout = ovalLayout;
		mNormalId = normalId;
		mtextIds = textId;
		mType = type;
		// Options must exist before ininImages, since URL loading passes them to displayImage.
		options = DisplayImageOptionsUtil.getDisplayImageOptions(lodingBg,ImageScaleType.EXACTLY);// 被拉伸到刚好覆盖ImageView的大小。
		ininImages();
		this.setAdapter(adAdapter = new AdAdapter());
		adAdapter.notifyDataSetChanged();
		this.setOnItemClickListener(this);
		this.setOnTouchListener(this);
		this.setOnItemSelectedListener(this);
		this.setSoundEffectsEnabled(false);
		this.setAnimationDuration(700);
		this.setUnselectedAlpha(1);
		this.setSpacing(0);
		if (listImgs.size() != 0) {
			// Starts near the middle at an index-0 position so both directions can scroll; with 3
			// images, 2147483647/2=1073741823, /3=357913941, *3=1073741823, and 1073741823%3=0.
			this.setSelection(getCount() / 2 / listImgs.size() * listImgs.size());
		}
		this.setFocusableInTouchMode(true);

		// Runs after the image list is built because the indicator is sized by its count.
		initOvalLayout();

		if (isAutoMove) {
			startTimer();
		}
	}

	/**
	 * Initialize images.
	 */
	private void ininImages() {
		listImgs = new ArrayList<ImageView>();
	
		listImgs.clear();

		// Image count follows mUris when set, otherwise mAdsId.
		int len;
		if (mUris != null) {

			len = mUris.length;
		} else {

			len = mAdsId.length;
		}
		ImageView imageview;
		for (int i = 0; i < len; i++) {
			imageview = new ImageView(mContext);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setLayoutParams(new Gallery.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT));

			if (mUris != null) {
				// Loads asynchronously; the loading background from options shows until the image
				// arrives.
				ImageLoader.getInstance().displayImage(mUris[i], imageview, options);
			} else {
				imageview.setImageResource(mAdsId[i]);
			}
			 
			listImgs.add(imageview);
		}
	}

	

	/**
	 * Turns any fling into a single key step, so one fling moves exactly one image; velocity is
	 * ignored.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;
		if (isScrollingLeft(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);

		return true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True only when the finger moved right by more than 50 px, e.g. x 100 to 160 yes, 100 to
		// 140 no, so short flings go right.
		return e2.getX() > e1.getX() + 50.0f;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Auto-rotation pauses while a finger is down and, if it was turned on, restarts on up or
		// cancel. Returning false lets the gallery still handle the touch.
		if (mAutoMove && ((MotionEvent.ACTION_UP == event.getAction())
				|| (MotionEvent.ACTION_CANCEL == event.getAction())))
			startTimer();
		else
			stopTimer();

		return false;
	}

	// 定义选项
	public static interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	/**
	 * 自定义选项（此处功能是返回图片的下标）
	 */
	private MyOnItemClickListener mMyOnItemClickListener;

	/**
	 * 设置选项点击监听
	 * 
	 * @param listener
	 */
	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		this.mMyOnItemClickListener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		View currentView = null;
		int size = listImgs.size();
		// E.g. position 1073741824 with 3 images gives index 1.
		curIndex = position % size;

		if ((mOvalLayout != null) && (size > 1)) {
			switch (mType) {
			case DOT_INDEX:
				// Restores the previously selected dot to its normal background.
				currentView = mOvalLayout.getChildAt(oldIndex);
				currentView.setBackgroundResource(mNormalId);
				currentView.setSelected(false);
				// The current dot is marked selected, which its background's selected state shows.
				mOvalLayout.getChildAt(curIndex).setSelected(true);
				break;
			case OVAL_INDEX_WITH_NUM:
				// Shown 1-based, e.g. index 1 of 3 reads "2/3".
				mTextView.setText((curIndex + 1) + "/" + size);
				break;
			case CIRCLE_INDEX_WITH_NUM:
				tv_index.setText((curIndex + 1) + "/" + size);
				break;

			default:
				break;
			}

			oldIndex = curIndex;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mMyOnItemClickListener != null) {
			// Reports the wrapped index rather than the raw adapter position.
			mMyOnItemClickListener.onItemClick(curIndex);
		}
	}

	AdAdapter adAdapter;

	class AdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Below two images the real count is used, so nothing wraps; otherwise the count is
			// effectively endless.
			return listImgs.size() < 2 ? listImgs.size() : Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The same ImageView instance serves every position mapping to an index; convertView
			// is ignored.
			return listImgs.get(position % listImgs.size());
		}

	}

	/**
	 * 初使化小椭圆形对象
	 */
	private void initOvalLayout() {
		// 清除所有的子视图
		if (mOvalLayout != null) {
			mOvalLayout.removeAllViews();
		}
		int size = listImgs.size();
		if ((mOvalLayout != null) && (size < 2)) {
			// Fewer than two images collapses the indicator to zero height.
			mOvalLayout.getLayoutParams().height = 0;
		} else if (mOvalLayout != null) {
			// Dots are 70% of the container height with 5% side margins, e.g. height 40 gives 28
			// px dots and 2 px margins.
			int Ovalheight = (int) (mOvalLayout.getLayoutParams().height * 0.7);
			int Ovalmargin = (int) (mOvalLayout.getLayoutParams().height * 0.05);
			switch (mType) {
			// 点型
			case DOT_INDEX:
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						Ovalheight, Ovalheight);
				layoutParams.setMargins(Ovalmargin, 0, Ovalmargin, 0);
				for (int i = 0; i < size; i++) {
					View v = new View(mContext);
					v.setLayoutParams(layoutParams);
					v.setBackgroundResource(mNormalId);
					mOvalLayout.addView(v);
				}
				break;
			// 椭圆型
			case OVAL_INDEX_WITH_NUM:
				mOvalLayout.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				lps.setMargins(8, 8, 8, 8);
				mTextView = new TextView(mContext);
				mTextView.setLayoutParams(lps);
				mTextView.setPadding(8, 8, 8, 8);
				mTextView.setBackgroundResource(R.drawable.icon_sczan);
				mTextView.setGravity(Gravity.CENTER);
				mTextView.setTextColor(Color.parseColor("#ffffff"));
				mTextView.setTextSize(10);
				// Matches the initial selection, which always maps to index 0.
				mTextView.setText("1/" + size);
				mOvalLayout.addView(mTextView);
				break; // 圆型
			case CIRCLE_INDEX_WITH_NUM:
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams3.gravity = Gravity.CENTER;
				tv_index = new TextView(mContext);
				tv_index.setLayoutParams(layoutParams3);
				tv_index.setTextSize(14);
				tv_index.setTextColor(Color.WHITE);
				tv_index.setGravity(Gravity.CENTER);
				tv_index.setBackgroundResource(mNormalId);
				mOvalLayout.addView(tv_index);
			default:
				break;

			}
		}

	}

	/**
	 * 停止自动轮换
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			// Cleared so a later startTimer can create a fresh Timer; a cancelled Timer cannot be
			// rescheduled.
			mTimer = null;
		}
	}

	/**
	 * 开启自动轮换
	 */
	public void startTimer() {
		// Starts only if not already running, with at least two images and a positive interval;
		// the first tick comes after one interval.
		if ((mTimer == null) && (listImgs.size() > 1) && (mSwitchTime > 0)) {
			mTimer = new Timer();
			TimerTask mTimerTask = new TimerTask() {
				public void run() {
					// The task runs on the Timer's background thread, so it only posts a message
					// and leaves view changes to the handler.
					handler.sendMessage(handler.obtainMessage(1));
				}
			};
			mTimer.schedule(mTimerTask, mSwitchTime, mSwitchTime);
		}
	}

	/**
	 * Handles messages on the looper of the thread that created the view, so view calls here run
	 * on that thread; each tick advances one image like a leftward fling.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 调用onScroll方法
			StyledGallery.this.onScroll(null, null, 1, 0);
			// 把右箭头的状态及事件传递过去
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		};
	};

}
