/*
 * Shows one information article in a WebView and lets the user share it. onCreate reads the
 * article id from the intent, wires the title bar and a share button, then requests the article
 * detail. refresh handles the replies to both that request and the share request: it loads the
 * returned HTML into the WebView, or opens a share panel. The id field is used by both requests
 * and by the shared link.
 */
package dalmero.com.norronix.activity.mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.net.BaseNetService;
import com.norronix.net.InformationTask;
import com.norronix.net.OtherTask;
import com.norronix.util.PlatformShareUtil;
import com.norronix.util.StringUtil;
import com.http.request.BaseRequest;
import com.http.response.ViewCommonResponse;
import com.model.ShareContent;
import com.widget.TitleBar;

import dalmero.com.norronix.info.InfoListItemInfo;
import dalmero.com.norronix.info.infordetail_list;

@SuppressLint("SetJavaScriptEnabled")
public class InformationWebviewActivity extends CommonActivity implements
		View.OnClickListener {

	private WebView webView;
	private TextView title;
	private TitleBar titleBar;
	private TextView rightText;
	
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		// Falls back to id 1 when the launching intent carries no "id" extra.
		id = getIntent().getIntExtra("id", 1);
		
		webView = (WebView) findViewById(R.id.wv_webview);
		title = (TextView) findViewById(R.id.tv_infodetail_title);
		titleBar = (TitleBar) findViewById(R.id.weibo_activity_titlebar);
		titleBar.setWidgetClick(this);

		rightText = (TextView) findViewById(R.id.titlebar_rightbutton);
		rightText.setText("分享");
		rightText.setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
		webView.setWebChromeClient(new WebChromeClient());

		// Links with the tel: scheme go to an external activity through ACTION_VIEW, and every
		// other link loads in this same WebView. Returning true tells the WebView the app has
		// handled the URL.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

		});
		// refresh closes this dialog when the detail reply arrives or when any reply is not HTTP
		// 200.
		showDataLoadingDialog();
		RequestContent();
	}


	private void RequestContent() {
		BaseRequest br = createPIDRequest();
		br.setAction(BaseNetService.USER_ZX_INFOMATION_DETAIL);
		// The id goes out as text, so 42 becomes "42".
		br.add("id", "" + id);
		new InformationTask(this).execute(br);
	}

	@Override
	public void refresh(ViewCommonResponse baseResponse) {
		super.refresh(baseResponse);
		if (baseResponse.getHttpCode() == 200) {
			switch (baseResponse.getAction()) {
			case BaseNetService.USER_ZX_INFOMATION_DETAIL:
				infordetail_list detail = (infordetail_list) baseResponse
						.getData();
				InfoListItemInfo listitem = detail.getData();
				// With no item in the reply, the server message is shown and the WebView stays
				// blank. The dialog is still closed just below.
				if (listitem == null) {
					showToast(detail.getMessage());
				} else {
					String content = listitem.getContent();
					title.setText(listitem.getTitle());
					// The content is loaded as UTF-8 HTML with the base URL "nfc" and no history
					// URL.
					webView.loadDataWithBaseURL("nfc", content, "text/html", "UTF-8", null);
				}
				closeDataLoadingDialog();
				break;
			case BaseNetService.SHARE_POSITION:
				// The share panel opens only when the reply has a non-empty redirect URL. The id
				// text is appended straight onto that URL, and the panel title comes from the
				// title view as currently shown.
				if (baseResponse.getHttpCode() == 200) {
					ShareContent sc = (ShareContent) baseResponse.getData();
					if (sc != null) {
						if (StringUtil.isNotEmpty(sc.getRedirectUrl())) {
							PlatformShareUtil.showShare(this, title.getText().toString() + "", null, sc.getRedirectUrl() + id);
						}
					}
				}
				break;
			default:
				break;
			}
		} else {
			showToast(baseResponse.getMessage());
			closeDataLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_leftbutton:
				onBackPressed();
				break;
			case R.id.titlebar_rightbutton:
				// The reply to this type "2" request comes back through refresh under
				// SHARE_POSITION.
				BaseRequest br = createBaseRequest(BaseNetService.SHARE_POSITION);
				br.add("type", "2");
				new OtherTask(this).execute(br);
				break;
			default:
				break;
		}
	}
}
