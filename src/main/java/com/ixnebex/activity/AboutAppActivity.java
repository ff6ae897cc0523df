/*
 * Shows the about page in a WebView under the title 关于我们, loading one fixed remote page and
 * keeping every followed link inside the same view.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnebex.R;

public class AboutAppActivity extends BaseActivity  {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutapp);
		WebView webview = (WebView)findViewById(R.id.aboutwebview);
		setTitleText("关于我们");
		webview.setWebViewClient(new WebViewClient() {

            // Returning true after loadUrl marks the link as handled here, so it opens in this
            // WebView instead of an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return true;
            }
        });
		webview.loadUrl("http://www.vendor.example/aboutapp.html");
	}
	
	@Override
	public void requestBaseData() {
		
	}

}
