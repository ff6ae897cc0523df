/*
 * Shows a record's details in five tabs, each a SeeGLKInfoItemFragment that receives its tab title
 * and the "Key" extra. Title, Key, XM and Qybm all come from the launching intent. When the title
 * is "常住业务", the BaseInfo button forwards XM and Qybm to SeeAdvancedQueryResultActivity; for any
 * other title it just closes the screen.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.fragment.SeeGLKInfoItemFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

public class SeeGLKInfoActivity extends BaseFragmentActivity {
	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.btn_BaseInfo)
	private TextView btn_BaseInfo;
	String str_title, str_key, str_xm, str_qybm;
	/**
	 * Tab captions, also sent to each fragment as "arg"; the last tab is "服务信息".
	 */
	static final String[] TITLE = new String[] { "详细信息", "出生信息", "妊娠信息",
			"避孕信息", "服务信息" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before content is set, so it precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seeadvancedaueryresult);
		// Runs after setContentView so the annotated title and button views can be found.
		ViewUtils.inject(this);
		str_title = getIntent().getStringExtra("Title");
		str_key = getIntent().getStringExtra("Key");
		str_xm = getIntent().getStringExtra("XM");
		str_qybm = getIntent().getStringExtra("Qybm");
		txtTitle.setText(str_title + "信息");
		btn_BaseInfo.setVisibility(View.VISIBLE);
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_BaseInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only "常住业务" leads on to the query result screen; every other title behaves like
				// back.
				if (str_title.equals("常住业务"))
					startActivity(new Intent(SeeGLKInfoActivity.this,
							SeeAdvancedQueryResultActivity.class).putExtra("XM",
							str_xm).putExtra("Qybm", str_qybm));
				else
					finish();
			}
		});
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo is redundant with getCount but keeps any position inside the five titles.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built whenever the pager's manager lacks one for this position,
			// and each gets that tab's title and the shared key.
			Fragment fragment = new SeeGLKInfoItemFragment();
			Bundle bundle = new Bundle();
			bundle.putString("arg", TITLE[position]);
			bundle.putString("Key", str_key);
			fragment.setArguments(bundle);

			return fragment;
		}
	}
}
