/*
 * Drives a job-listing home screen. When the device is online, each resume requests the header
 * images and the first page of suggested jobs, and pull gestures reload the list or append further
 * pages. Every network answer comes back through refresh(), which switches on the action code to
 * fill the job adapter, offer an app update, or cache header images. An accepted update opens a
 * download dialog whose worker thread reports to myHandler, which checks the package name and
 * signature before installing. Header images are downloaded on a background thread, and the
 * handler then stores the update time that later head-image requests send.
 */
package com.norronix.activity.index;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.job.JobDetailTabsActivity;
import com.norronix.activity.splash.SplashActivity;
import com.norronix.apk.upload.DownloadProgressListener;
import com.norronix.apk.upload.FileDownloader;
import com.norronix.db.dao.ImageDao;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.JobAsynTask;
import com.norronix.net.OtherTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.NetworkUtil;
import com.norronix.util.StringUtil;
import com.norronix.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.IndexImageResponse;
import com.model.Page;
import com.model.Position;
import com.model.db.IndexImage;
import com.widget.BottomView;
import com.widget.NoScrollListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import garnerix.com.norronix.activity.NewSearchActivity;
import garnerix.com.norronix.adapter.NewJobsAdapter;

public class NewIndexActivity extends CommonActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	public static final String TAG = "NewIndexActivity";
	public static String[] mris;
	private PopupWindow popupWindow;
	private Dialog dialog;
	private Handler myHandler;
	private FileDownloader loader;
	private String[] mtext;
	/**
	 * Used both as the preferences file name and as the key inside it that marks push binding as
	 * already sent.
	 */
	private final String SEND_FLAG = "send_flag";
	/**
	 * Posted by cacheHeadImages when caching ends; the handler then stores the current time as the
	 * last image update.
	 */
	private final int CHANGE_MAIN_UI_CODE = 0x1002;
	private ProgressBar progressBar;
	private TextView defaut_city, resultView;
	private BottomView footView;
	private View informView;
	private ImageView informPoint;
	private PullToRefreshScrollView mPullToRefreshView;
	/**
	 * Request code for the notification screen; onActivityResult uses its result to hide or show
	 * the unread dot.
	 */
	private static final int READ_INFORM = 0x1004;
	public static String defaultCityCode = "330100";
	/**
	 * Paging info from the latest list response; it stays null until one arrives, which
	 * onPullUpToRefresh checks before appending.
	 */
	private Page page;
	/**
	 * Starts as the list handed to the adapter; a non-empty first-page response replaces it and
	 * passes the new list to adapter.setJobList, and appended pages are added to whatever list
	 * this field holds at that time.
	 */
	private List<Position> jobs;
	private CommonActivity activity;
	private NewJobsAdapter adapter;
	/**
	 * Set false when a list request is sent, and set true again when a response adds rows or one
	 * of the listed error codes arrives.
	 */
	private boolean canUpdate;
	private List<IndexImage> images;
	private ImageDao imageDao;
	/**
	 * Preferences file holding the time of the last header-image caching under
	 * IMAGE_LAST_UPDATE_DATE; the pattern gives 14 digits: year, month, day, hour, minute, second.
	 */
	private final String HEAD_SP_NAME = "head_image_sp_name";
	private final String IMAGE_LAST_UPDATE_DATE = "last-update-time";
	private final String FORMAT_LAST_UPATE_DATE = "yyyyMMddhhmmss";
	private SharedPreferences imagePreferences;
	// ---------------------搜索相关------------------------------
	private EditText searchEditText = null;
	private LinearLayout ly_grallery_oval;

	private NoScrollListView listView = null;
	private String UsableCode = "";
	/**
	 * Tracks whether the city popup is taken to be open; city-label clicks toggle it and the popup
	 * buttons reset it.
	 */
	private boolean isshowpop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.new_activity_main);
		// imageDao is used by cacheHeadImages, and imagePreferences is used by the handler and by
		// requestHeadImage.
		imageDao = htApplication.getOrmDateBaseHelper().getImageDao();
		imagePreferences = getSharedPreferences(HEAD_SP_NAME, Context.MODE_PRIVATE);
		initView();
		hasAppNewVersion();
		// Push binding is sent once per install: the flag is committed after the first send, so
		// later launches skip it.
		SharedPreferences share = getSharedPreferences(SEND_FLAG, Context.MODE_PRIVATE);
		boolean hadSend = share.getBoolean(SEND_FLAG, false);
		if (!hadSend) {
			sendPushBindInfos(this, "ON");
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean(SEND_FLAG, true);
			editor.commit();
		}

		// The header-image list is created here; head images are requested only from onResume,
		// which runs after onCreate.
		images = new ArrayList<IndexImage>();
	}

	/**
	 * 检查应用是否有新版本
	 */
	private void hasAppNewVersion() {
		BaseRequest br = createRequest(BaseNetService.GET_APK_VERSON);
		br.add("type", "1");
		br.add("version", getAppVersionName(getApplicationContext())); // 获取当前版本号
		// 异步检查更新
		new OtherTask(this).execute(br);
	}

	/**
	 * 显示对话框，提示用户版本有更新
	 */
	private void showNoticeDialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新").setMessage("检测到有新版本发布，建议您更新！");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog(url);
			}
		}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 显示下载APK对话框
	 */
	@SuppressLint("InflateParams")
	private void showDownloadDialog(final String url) {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.apk_download_layout, null);
		// progressBar and resultView are fields because handler case 2 reads them, so they must be
		// assigned before download() starts the worker thread.
		progressBar = (ProgressBar) v.findViewById(R.id.downloadbar);
		resultView = (TextView) v.findViewById(R.id.resultView);
		AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
		downloadDialog.setTitle("软件版本更新");
		// The dialog cannot be cancelled and stays open until progress reaches the maximum; the
		// handler's case 2 then dismisses it, or case -1 when the download fails.
		downloadDialog.setCancelable(false);
		downloadDialog.setView(v);
		dialog = downloadDialog.create();
		dialog.show();
		download(url, Environment.getExternalStorageDirectory());
	}

	/**
	 * Runs on a new thread. The progress maximum is the file size, each callback posts message 2
	 * carrying the bytes so far under "size", and any exception posts -1 so the handler closes the
	 * dialog. The loader field is kept so the handler can find the saved file.
	 */
	private void download(final String path, final File savedir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loader = new FileDownloader(NewIndexActivity.this, path, savedir, 3);
				// 设置进度条的最大刻度是待下载文件的大小
				progressBar.setMax(loader.getFileSize());
				try {
					loader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							Message msg = new Message();
							msg.what = 2;
							msg.getData().putInt("size", size);
							myHandler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					myHandler.obtainMessage(-1).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint({ "HandlerLeak", "InflateParams" })
	private void initView() {
		mPullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
		informView = findViewById(R.id.index_fl_infrom);
		defaut_city = (TextView) findViewById(R.id.current_city_name);
		informPoint = (ImageView) findViewById(R.id.inform_point);
		// The unread dot stays hidden until the notification screen returns a non-OK result.
		informPoint.setVisibility(View.GONE);
		jobs = new ArrayList<Position>();

		searchEditText = (EditText) findViewById(R.id.index_search_et);
		listView = (NoScrollListView) findViewById(R.id.lv_idx_postions);
		// Added as a non-selectable footer once there are no more pages to load.
		footView = new BottomView(activity);

		searchEditText.setOnClickListener(this);
		informView.setOnClickListener(this);
		defaut_city.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row from the adapter's own list, so the index matches what is shown.
				Position job = adapter.getJobList().get(position);
				Intent intent = new Intent();
				/* 给Intent指定要启动的Activity */
				intent.setClass(NewIndexActivity.this, JobDetailTabsActivity.class);
				intent.putExtra("type", "normal");
				intent.putExtra("jobid", job.getId());
				moveToByIntent(intent);

			}
		});
		adapter = new NewJobsAdapter(jobs, this);
		listView.setAdapter(adapter);

		// Created on the main thread, so every case runs there; the download and caching threads
		// reach the UI only through it. Case -1 means download failure, 2 download progress,
		// CHANGE_MAIN_UI_CODE caching done, and 1 a switch to the other data screen.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				float num;
				int result;
				Intent intent;
				switch (msg.what) {
				case -1:
					dialog.dismiss();
					Toast.makeText(NewIndexActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					progressBar.setProgress(msg.getData().getInt("size"));
					// For example, 1,536,000 bytes of a 3,072,000 maximum gives 0.5, shown as
					// "50%".
					num = (float) progressBar.getProgress() / (float) progressBar.getMax();
					result = (int) (num * 100);
					resultView.setText(result + "%");
					// Completion is detected only when progress equals the maximum; ProgressBar
					// clamps larger values to the maximum, so an overshoot also counts as done.
					if (progressBar.getProgress() == progressBar.getMax()) {
						showToast("下载完成");
						dialog.dismiss();
						String apkPath = loader.getSaveFile().toString();
						// Installs only when the downloaded package's name and signatures match
						// the installed app; otherwise it shows the error toast.
						if (hasSameSignature(apkPath)) {
							ActivityUtils.installAPK(apkPath);
						} else {
							Toast.makeText(NewIndexActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
						}
					}
					break;

				case CHANGE_MAIN_UI_CODE:
					SharedPreferences.Editor editor = imagePreferences.edit();
					// The stored time is sent as updateTime by the next requestHeadImage call.
					editor.putString(IMAGE_LAST_UPDATE_DATE, DateFormat.format(FORMAT_LAST_UPATE_DATE, new Date()).toString());
					editor.commit();
					break;
				case 1:
					// Posted by the popup's second button.
					intent = new Intent(getApplicationContext(), NewIndexSTActivity.class);
					startActivity(intent);
					break;
				}
			}
		};
		mPullToRefreshView.setOnRefreshListener(this);
	}

	/**
	 * 检查下载的APK与当前应用包名和签名是否一致
	 */
	private boolean hasSameSignature(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The header images and the first job page are separate requests, and their answers reach
	 * refresh independently in either order.
	 */
	private void initViewData(boolean isLoadingShow) {
		requestHeadImage(UsableCode);
		currentPage = 1;
		requestForList(BaseNetService.JOB_GET_GUESS_JOB_LIST, isLoadingShow);
	}

	/**
	 * The action code decides whether refresh replaces the list (JOB_GET_GUESS_JOB_LIST) or
	 * appends to it (JOB_GET_GUESS_JOB_LIST_ADD); the page number is taken from currentPage at
	 * send time.
	 */
	private void requestForList(int action, boolean isLoadingShow) {
		if (isLoadingShow) {
			showDataLoadingDialog();
		}
		BaseRequest br = createPIDRequest(action);
		br.add("currentPage", "" + currentPage);
		br.add("pageRecords", "" + pageRecords);
		br.add("version", "3.1");
		new JobAsynTask(activity).execute(br);
		canUpdate = false;
	}

	private void requestHeadImage(String cityCode) {

		BaseRequest request = createRequest(BaseNetService.INDEX_GET_HEAD_IMAGE_URL);
		// The stored caching time is sent only after SplashActivity.isInit is set.
		if (SplashActivity.isInit) {
			request.add("updateTime", imagePreferences.getString(IMAGE_LAST_UPDATE_DATE, ""));
		} else {
			request.add("updateTime", "");
		}
		new OtherTask(this).execute(request);
	}

	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		int code = baseResponse.getHttpCode();
		int action = baseResponse.getAction();
		closeDataLoadingDialog();
		if (code == 404 || code == 500 || code == 544 || code == 545
				|| code == 566) {
			mPullToRefreshView.onRefreshComplete();
			if (action == BaseNetService.JOB_GET_GUESS_JOB_LIST_ADD) {
				currentPage--;
			}
			canUpdate = true;
		} else {
			if (baseResponse.getHttpCode() == 200) {
				switch (action) {
				case BaseNetService.GET_APK_VERSON: {
					// The data is the download URL; TextUtils.isEmpty also covers null, so no
					// prompt appears without a URL.
					String url = (String) baseResponse.getData();
					if (!TextUtils.isEmpty(url)) {
						showNoticeDialog(url);
					}
					break;
				}
				case BaseNetService.JOB_GET_GUESS_JOB_LIST:
					page = baseResponse.getPage();
					// A non-empty result replaces the adapter's list. An empty one resets page and
					// jobs to fresh objects and shows the server message instead.
					jobs = (List<Position>) baseResponse.getData();
					if (jobs != null && jobs.size() > 0) {
						adapter.setJobList(jobs);
						adapter.notifyDataSetChanged();

						canUpdate = true;
					} else {
						page = new Page();
						jobs = new ArrayList<Position>();
						showToast(baseResponse.getMessage());
						canUpdate = false;
					}
					break;
				case BaseNetService.JOB_GET_GUESS_JOB_LIST_ADD:
					page = baseResponse.getPage();
					// Null data on an append means the list has ended: pull-up is turned off, and
					// the footer is removed before being re-added so it never appears twice.
					if (baseResponse.getData() == null) {
						mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						mPullToRefreshView.onRefreshComplete();
						listView.removeFooterView(footView);
						listView.addFooterView(footView, null, false);
						footView.finish();
						canUpdate = false;
						return;
					}
					// Rows are added to jobs; an empty list leaves the content unchanged but still
					// ends the pull animation.
					List<Position> extraLists = (List<Position>) baseResponse.getData();
					if (extraLists != null && extraLists.size() > 0) {
						for (Position position : extraLists) {
							jobs.add(position);
						}
						adapter.notifyDataSetChanged();
						canUpdate = true;
					}
					mPullToRefreshView.onRefreshComplete();
					break;
				case BaseNetService.INDEX_GET_HEAD_IMAGE_URL:
					mPullToRefreshView.onRefreshComplete();
					String imagejson = baseResponse.getImagejson();
					IndexImageResponse iiRes = Util.decodeJSON(imagejson, IndexImageResponse.class);
					if (iiRes != null) {
						// Images are replaced only when the JSON decodes. Caching runs on its own
						// thread because it downloads over the network, on a copy of the list, so
						// a later response can refill images meanwhile.
						images.clear();
						// A decoded response with no images leaves the list empty and starts no
						// caching, so the stored files and database rows stay as they were.
						List<IndexImage> tempImages = iiRes.getImages();
						if (tempImages != null && tempImages.size() > 0) {
							images.addAll(tempImages);
							final List<IndexImage> toCache = new ArrayList<IndexImage>(images);
							new Thread() {
								public void run() {
									cacheHeadImages(toCache);
								};
							}.start();
						}
					}
					break;
				}

			} else {
				showToast(baseResponse.getMessage());
			}
		}
	}

	// 屏幕未锁定时返回 true
	public static final boolean isScreenUnlocked(Context c) {
		// inKeyguardRestrictedInputMode is true while the lock screen is in the way, so the
		// negation reports an unlocked screen.
		KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		return !mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case READ_INFORM:
				if (resultCode == RESULT_OK) {
					informPoint.setVisibility(View.GONE);
				} else {
					informPoint.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {

		case R.id.current_city_name:
			// The popup is built on the first open and reused afterwards with the same -35, 18
			// offset from the city label.
			if (isshowpop) {
				if (popupWindow != null) {
					popupWindow.dismiss();
					isshowpop = false;
				}

			} else {
				if (popupWindow != null) {
					popupWindow.showAsDropDown(defaut_city, -35, 18);

				} else {
					ShowPop(defaut_city);
				}
				isshowpop = true;
			}
			break;
		case R.id.index_search_et:
			Intent i = new Intent(this, NewSearchActivity.class);
			i.setAction("ACTION_SIDE_IN_UP");
			startActivity(i);
			break;
		case R.id.index_fl_infrom:
			// Started for a result so onActivityResult can update the unread dot.
			startActivityForResult(new Intent(this, NotificationActivity.class), READ_INFORM);
			break;

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent() calls return the newest intent instead of the one that created
		// the activity.
		setIntent(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The city label is reset and the data reloaded with a loading dialog on every resume
		// while online, including returns from other screens.
		defaut_city.setText("襄阳");

		if (!NetworkUtil.isConnectInternet(this)) {
			showToast("网络未连接");
		} else {
			initViewData(true);
		}
	}

	@SuppressLint("InflateParams")
	private void ShowPop(View parent) {
		View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_select_default_city, null);
		// The width is 158 pixels. The background drawable lets outside touches dismiss the popup
		// on older platforms, which leaves isshowpop unchanged.
		popupWindow = new PopupWindow(popView, 158, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(parent, -35, 18);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		Button xiangyang = (Button) popView.findViewById(R.id.default_xiangyang);
		Button shengting = (Button) popView.findViewById(R.id.default_shenting);
		xiangyang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaut_city.setText("襄阳");
				popupWindow.dismiss();
				isshowpop = false;
			}
		});
		shengting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only while the popup is showing, then posts message 1 so the handler opens
				// NewIndexSTActivity.
				if (popupWindow != null && popupWindow.isShowing()) {
					defaut_city.setText("省厅数据");
					popupWindow.dismiss();
					isshowpop = false;
					Message msg = new Message();
					msg.what = 1;
					myHandler.sendMessage(msg);
				}
			}
		});
	}

	// 下拉刷新，上拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Restores both pull directions, since reaching the end of the list left only pull-down
		// enabled, and reloads page 1 without the dialog.
		listView.removeFooterView(footView);
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		currentPage = 1;
		initViewData(false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// page is still null when no list response has been processed yet, so there is no
		// next-page information.
		if (page == null) {
			showToast("数据加载失败，请重新加载");
			listView.removeFooterView(footView);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			return;
		}
		if (page.isHasNextPage()) {
			listView.removeFooterView(footView);
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			// refresh decrements this again if the append request fails with one of the listed
			// codes.
			currentPage++;
			requestForList(BaseNetService.JOB_GET_GUESS_JOB_LIST_ADD, false);
		} else {
			// Same end-of-list state as a null append response: pull-up off and the finished
			// footer shown.
			mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPullToRefreshView.onRefreshComplete();
			listView.removeFooterView(footView);
			listView.addFooterView(footView, null, false);
			footView.finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		// The back key is always consumed. Only the first down event counts, so holding the key or
		// releasing it does not count as a second press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			int action = event.getAction();
			int repeatCount = event.getRepeatCount();
			if (action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
				exitApp();
			}
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Synchronized so caching threads from back-to-back responses do not interleave clearing and
	 * writing. All rows and files are removed first, only images that downloaded get a row, and
	 * the done message is sent even if some downloads failed.
	 */
	private synchronized void cacheHeadImages(List<IndexImage> images) {
		imageDao.clearAllIndexImages();
		if (PHOTO_DIR.exists()) {
			File[] files = PHOTO_DIR.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
		for (int i = 0; i < images.size(); i++) {
			IndexImage image = images.get(i);
			String localPath = writeImage(image.getImageUrl());
			if (StringUtil.isNotEmpty(localPath)) {
				image.setLocalPath(localPath);
				imageDao.createImage(image);
			}
		}
		myHandler.sendEmptyMessage(CHANGE_MAIN_UI_CODE);
	}

	private String writeImage(String fileUrl) {
		String filePath = null;
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
		// The extension is taken from the last dot onward, so a URL ending "banner.png" gives a
		// file named "<current millis>.png".
		String name = fileUrl.substring(fileUrl.lastIndexOf("."));
		File file = new File(PHOTO_DIR, System.currentTimeMillis() + name);
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(fileUrl);
			conn = (HttpURLConnection) url.openConnection();
			// The 5000 ms limit applies to connecting only; reads are not given a timeout here.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// A path is returned only for an HTTP 200 reply that was copied fully; any other
			// status or an IOException returns null, and cacheHeadImages then skips that image.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.flush();
				fos.close();
				filePath = file.getAbsolutePath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// After an error the streams are still open; closing a closed stream does nothing, and
			// disconnect() also frees the connection when a close throws.
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
		return filePath;
	}

	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;

	private void exitApp() {
		// For example, a second press 1500 ms after the prompt finishes the activity, while one
		// after 2500 ms shows the prompt again and resets the time.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}

	}

}
