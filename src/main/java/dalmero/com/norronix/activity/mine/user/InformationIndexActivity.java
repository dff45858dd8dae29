/*
 * Shows a grid of nine news category tiles above a banner gallery. onCreate builds the tiles
 * (init, then setitem) and sends the banner request through OtherTask. The reply arrives in
 * refresh, which fills images and only then builds the gallery, through initStyledGallery and then
 * initStyledGalleryLayout. A tile tap opens InformationListActivity with a type code and the
 * tile's label, except the ninth tile, which opens InformationMoreActivity. A banner tap opens
 * IndexBanerClickActivity with that image's link URL.
 */
package dalmero.com.norronix.activity.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.NewIndexActivity;
import com.norronix.activity.index.job.IndexBanerClickActivity;
import com.norronix.activity.mine.user.InformationMoreActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.OtherTask;
import com.norronix.util.ActivityUtils;
import com.norronix.util.Util;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.IndexImageResponse;
import com.model.db.IndexImage;
import com.widget.StyledGallery;

import java.util.ArrayList;
import java.util.List;

//资讯首页
public class InformationIndexActivity extends CommonActivity implements View.OnClickListener{
	
	private View headView;
	private View news_item1;
	private View news_item2;
	private View news_item3;
	private View news_item4;
	private View news_item5;
	private View news_item6;
	private View news_item7;
	private View news_item8;
	private View news_item9;
	private ImageView news_item_image1;
	private TextView new_item_name1;
	private ImageView news_item_image2;
	private TextView new_item_name2;
	private ImageView news_item_image3;
	private TextView new_item_name3;
	private ImageView news_item_image4;
	private TextView new_item_name4;
	private ImageView news_item_image5;
	private TextView new_item_name5;
	private ImageView news_item_image6;
	private TextView new_item_name6;
	private ImageView news_item_image7;
	private TextView new_item_name7;
	private ImageView news_item_image8;
	private TextView new_item_name8;
	private ImageView news_item_image9;
	private TextView new_item_name9;
	/**
	 * Banner entries from the last successful reply; the gallery click listener indexes into this
	 * list, so it must match the order of the URLs given to the gallery.
	 */
	private List<IndexImage> images;
	private StyledGallery styledGallery;
	/**
	 * Image URLs handed to the gallery: first seeded in initStyledGallery, then replaced by the
	 * fetched URLs in initStyledGalleryLayout.
	 */
	private String[] mris;
	/**
	 * Caption array for the gallery; it is only allocated, never filled, so every entry stays
	 * null.
	 */
	private String[] mtext;
	private int[] mapdefault = {R.drawable.banner_first,R.drawable.banner_two,R.drawable.top_banner};
	LinearLayout ly_grallery_oval;
	public static final String TAG = "InformationIndexActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmero_activity_information);
		init();
		requestHeadImage();
	}
	
	/**
	 * The nine findViewById calls must come before setitem, because setitem searches inside each
	 * tile view and would fail on a null tile.
	 */
	private void init() {
		images = new ArrayList<IndexImage>();
		headView = findViewById(R.id.dalmero_head_view);
		news_item1 = findViewById(R.id.news_item1);
		news_item2 = findViewById(R.id.news_item2);
		news_item3 = findViewById(R.id.news_item3);
		news_item4 = findViewById(R.id.news_item4);
		news_item5 = findViewById(R.id.news_item5);
		news_item6 = findViewById(R.id.news_item6);
		news_item7 = findViewById(R.id.news_item7);
		news_item8 = findViewById(R.id.news_item8);
		news_item9 = findViewById(R.id.news_item9);
		
		setitem();
		
		news_item1.setOnClickListener(this);
		news_item2.setOnClickListener(this);
		news_item3.setOnClickListener(this);
		news_item4.setOnClickListener(this);
		news_item5.setOnClickListener(this);
		news_item6.setOnClickListener(this);
		news_item7.setOnClickListener(this);
		news_item8.setOnClickListener(this);
		news_item9.setOnClickListener(this);
	}
	
	/**
	 * Every tile uses the same inner ids (news_page_image, news_page_name), so each lookup is
	 * scoped to its own tile view. The label set here is later read back in onClick as the list
	 * title.
	 */
	private void setitem() {
		news_item_image2 = (ImageView) news_item2.findViewById(R.id.news_page_image);
		new_item_name2 = (TextView) news_item2.findViewById(R.id.news_page_name);
		news_item_image2.setImageResource(R.drawable.policy_bg);
		new_item_name2.setText(R.string.policy_bg);
		
		news_item_image6 = (ImageView) news_item6.findViewById(R.id.news_page_image);
		new_item_name6 = (TextView) news_item6.findViewById(R.id.news_page_name);
		news_item_image6.setImageResource(R.drawable.news_bg);
		new_item_name6.setText(R.string.news_bg);
		
		news_item_image4 = (ImageView) news_item4.findViewById(R.id.news_page_image);
		new_item_name4 = (TextView) news_item4.findViewById(R.id.news_page_name);
		news_item_image4.setImageResource(R.drawable.entrepreneurship_bg);
		new_item_name4.setText(R.string.entrepreneurship_bg);
		
		news_item_image1 = (ImageView) news_item1.findViewById(R.id.news_page_image);
		new_item_name1 = (TextView) news_item1.findViewById(R.id.news_page_name);
		news_item_image1.setImageResource(R.drawable.jobdynamic_bg);
		new_item_name1.setText(R.string.jobdynamic_bg);
		
		news_item_image5 = (ImageView) news_item5.findViewById(R.id.news_page_image);
		new_item_name5 = (TextView) news_item5.findViewById(R.id.news_page_name);
		news_item_image5.setImageResource(R.drawable.government_affairs_bg);
		new_item_name5.setText(R.string.government_affairs_bg);
		
		news_item_image3 = (ImageView) news_item3.findViewById(R.id.news_page_image);
		new_item_name3 = (TextView) news_item3.findViewById(R.id.news_page_name);
		news_item_image3.setImageResource(R.drawable.employment_guide_bg);
		new_item_name3.setText(R.string.employment_guide_bg);
		
		news_item_image7 = (ImageView) news_item7.findViewById(R.id.news_page_image);
		new_item_name7 = (TextView) news_item7.findViewById(R.id.news_page_name);
		news_item_image7.setImageResource(R.drawable.special_bg);
		new_item_name7.setText(R.string.special_bg);
		
		news_item_image8 = (ImageView) news_item8.findViewById(R.id.news_page_image);
		new_item_name8 = (TextView) news_item8.findViewById(R.id.news_page_name);
		news_item_image8.setImageResource(R.drawable.graduate_bg);
		new_item_name8.setText(R.string.graduate_bg);
		
		news_item_image9 = (ImageView) news_item9.findViewById(R.id.news_page_image);
		new_item_name9 = (TextView) news_item9.findViewById(R.id.news_page_name);
		news_item_image9.setImageResource(R.drawable.more);
		new_item_name9.setText(R.string.dalmero_news_more);
	}

	@Override
	public void onClick(View view) {
		// One intent serves tiles one to eight; only the type code differs, and the name extra is
		// the tile's own label, trimmed, so the list screen's title matches the tile.
		Intent intent = new Intent(getApplicationContext(),InformationListActivity.class);
		switch (view.getId()) {
		case R.id.news_item1:
			intent.putExtra("type", "4");
			intent.putExtra("name", new_item_name1.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item2:
			intent.putExtra("type", "1");
			intent.putExtra("name", new_item_name2.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item3:
			intent.putExtra("type", "3");
			intent.putExtra("name", new_item_name3.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item4:
			intent.putExtra("type", "5");
			intent.putExtra("name", new_item_name4.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item5:
			intent.putExtra("type", "6");
			intent.putExtra("name", new_item_name5.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item6:
			intent.putExtra("type", "2");
			intent.putExtra("name", new_item_name6.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item7:
			// Tiles seven and eight send text codes rather than digits; the list screen forwards
			// the type to its request unchanged.
			intent.putExtra("type", "ztzl");
			intent.putExtra("name", new_item_name7.getText().toString().trim());
			startActivity(intent);
			break;
			
		case R.id.news_item8:
			intent.putExtra("type", "gxbys");
			intent.putExtra("name", new_item_name8.getText().toString().trim());
			startActivity(intent);
			break;
		
		// The last tile does not use the shared intent and passes no extras.
		case R.id.news_item9:
			Intent intent_more = new Intent();
			intent_more.setClass(getApplicationContext(), InformationMoreActivity.class);
			startActivity(intent_more);
			break;
			
		default:
			break;
		}
	}
	/**
	 * Called only from initStyledGallery, after images holds at least one entry. It sizes the
	 * gallery, picks its URLs and wires banner taps.
	 */
	private void initStyledGalleryLayout() {
		
		styledGallery = (StyledGallery) findViewById(R.id.myadgallery);
		ly_grallery_oval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);
		styledGallery.setFocusable(true);
		styledGallery.setFocusableInTouchMode(true);
		styledGallery.requestFocus();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The height is the screen width in pixels, so the banner is square: a
		// 1080 px wide screen gives a 1080 px tall gallery.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
		styledGallery.setLayoutParams(layoutParams);
		List<String> listurl = new ArrayList<String>();
		for (IndexImage idx : images) {
			listurl.add(idx.getImageUrl());
		}
		// If images were empty, mris would keep the seeded array from initStyledGallery; here it
		// is replaced by one URL per fetched image, in list order.
		if (listurl.size() > 0) {
			mris = listurl.toArray(new String[listurl.size()]);
		}
		// mapdefault and the drawables are passed together with the URLs; mtext keeps the length
		// chosen in initStyledGallery even when mris has been replaced.
		styledGallery.setParameters(this, mris, mapdefault, 4000,
				ly_grallery_oval, R.drawable.shopxq_banner_numbg, mtext,
				R.drawable.banner_two, true,
				StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);
		styledGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				// The gallery can hold more entries than images, for example when the seeded array
				// is kept. With 3 images, curIndex 3 fails the check (3 < 4) and the tap is
				// ignored.
				if (images == null || images.size() < (curIndex + 1)) {
					return;
				}
				Intent intent = new Intent(InformationIndexActivity.this,IndexBanerClickActivity.class);
				String url = images.get(curIndex).getLinkUrl();
				intent.putExtra("URL", url);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Seeds mris from NewIndexActivity's static array, or from two empty strings when that array
	 * is null or empty, and sizes mtext to match. Example: a static array of 4 URLs gives an mtext
	 * of length 4.
	 */
	private void initStyledGallery() {
		if (NewIndexActivity.mris == null || NewIndexActivity.mris.length == 0) {
			mris = new String[] { "", "" };
			mtext = new String[2];
			
		} else {
			mris = NewIndexActivity.mris;
			mtext = new String[NewIndexActivity.mris.length];
			
		}
		initStyledGalleryLayout();
	}
	
	private void requestHeadImage() {
		// 1801: banner image request
		BaseRequest request = createRequest(BaseNetService.INDEX_GET_HEAD_IMAGE_URL);
		request.add("updateTime", "");
		new OtherTask(this).execute(request);
	}
	
	/**
	 * Only a 200 reply with the banner action is handled. If the JSON decodes, images is cleared
	 * first, so an empty image list leaves images empty and no gallery is built. Any other HTTP
	 * code only shows the server message as a toast.
	 */
	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		int action = baseResponse.getAction();
		if (baseResponse.getHttpCode() == 200) {
			switch (action) {
			case BaseNetService.INDEX_GET_HEAD_IMAGE_URL:
				String imagejson = baseResponse.getImagejson();
				IndexImageResponse iiRes = Util.decodeJSON(imagejson,IndexImageResponse.class);
				if (iiRes != null) {
					images.clear();
					List<IndexImage> tempImages = iiRes.getImages();
					if (tempImages != null && tempImages.size() > 0) {
						images.addAll(tempImages);
						initStyledGallery();
					}
				}
				break;
			default:
				break;
			}
		} else {
			showToast(baseResponse.getMessage());
		}
	}

	/**
	 * The back key is handed to ActivityUtils.exitApp and reported as consumed by returning true;
	 * every other key falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUtils.exitApp(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
