/*
 * Shows a web page whose URL and title arrive as the intent extras "url" and "title". initData
 * runs after setContentView so that the web view and the title view already exist. requestBaseData
 * is left empty because this screen never calls startBaseReqTask.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnebex.R;
import com.ixnebex.util.Utility;
import com.ixnebex.view.ProgressWebView;

public class BaseWebActivity extends BaseActivity {
	private ProgressWebView mWebView;
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		mWebView = (ProgressWebView) findViewById(R.id.baseweb_webview);
		String url = getIntent().getStringExtra("url");
		setTitleText(getIntent().getStringExtra("title"));
		// Nothing loads unless Utility.isNotEmpty reports true for the URL.
		if (Utility.isNotEmpty(url)) {
			mWebView.loadUrl(url);
			mWebView.getSettings().setJavaScriptEnabled(true);
			// Links the page opens are loaded back into this same view.
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		initData();
	}

	@Override
	public void requestBaseData() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the view reference after the base class has closed the dialog and cancelled
		// requests.
		mWebView = null;
	}
}
