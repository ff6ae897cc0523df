/*
 * Shows a fixed help page in a ProgressWebView under a set title. requestBaseData is left empty
 * because this screen requests no data.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnebex.R;
import com.ixnebex.view.ProgressWebView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InstructionsActivity extends BaseActivity {
	@ViewInject(R.id.baseweb_webview)
	private ProgressWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		setTitleText("使用须知");
		mWebView.loadUrl("http://www.docs-host.example/help.html");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the clicked link in this same WebView, so the help page and its links stay
				// inside the activity.
				view.loadUrl(url);// 使用当前WebView处理跳转
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	@Override
	public void requestBaseData() {
	}

}
