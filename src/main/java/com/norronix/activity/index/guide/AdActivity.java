/*
 * Shows a full-screen advert decoded from the "bitmap" byte array extra for three seconds, then
 * opens TabsActivity and finishes; with no decodable image it moves on at once. The wait runs on a
 * plain background thread, which still calls moveToIndex if the sleep is interrupted.
 */
package com.norronix.activity.index.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.index.TabsActivity;
import com.norronix.jobhunting_xiangyang.R;

public class AdActivity extends CommonActivity {

	private final int SET_BACKGROUD_IMAGE = 4097;
	private final int SLEEP_TIME = 3000;

	private String adUrl = null;
	private ImageView adView = null;
	private Bitmap bitmap = null;

	@SuppressLint("HandlerLeak")
	private Handler h = null;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ad);
		adView = (ImageView) this.findViewById(R.id.ad_image_iv);
		Intent intent = this.getIntent();
		if (intent != null) {
			byte[] bis = intent.getByteArrayExtra("bitmap");
			if (bis != null) {
				bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			}
		}
		if (bitmap != null) {
			adView.setImageBitmap(bitmap);
			// Sleeping off the main thread keeps the image on screen during the wait; the move
			// then starts from that background thread.
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(SLEEP_TIME);
						moveToIndex();
					} catch (InterruptedException e) {
						e.printStackTrace();
						moveToIndex();
					}
				}
			}.start();
		} else {
			moveToIndex();
		}
	}
	
	/**
	 * Opens the tab screen with the ACTION_NO_NEW action, plays the slide-in transition and
	 * finishes this activity so Back does not return to the advert.
	 */
	private void moveToIndex() {
		Intent i = new Intent(this, TabsActivity.class);
		i.setAction(TabsActivity.ACTION_NO_NEW);
		startActivity(i);
		slideInFromRightAndFadeIn(this);
		finish();
	}
}
