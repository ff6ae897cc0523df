/*
 * Shows one person's information as swipeable tabs. onCreate reads "XM" for the title and "Qybm"
 * from the intent. The pager adapter creates one SeeAdvancedQueryResultItemFragment for each TITLE
 * entry, passing the tab title as "arg" along with Qybm, and a TabPageIndicator is bound to that
 * pager.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.fragment.SeeAdvancedQueryResultItemFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

public class SeeAdvancedQueryResultActivity extends
		BaseFragmentActivity {
	/**
	 * The order here sets both the tab order and the "arg" each fragment receives; its length is
	 * the tab count.
	 */
	static final String TITLE[] = new String[] { "个案信息", "家庭成员","婚姻信息", "管理卡",
			"流动记录", "迁移记录","办证信息"};
	String str_Qybm;
	@ViewInject(R.id.txt_title)
    private TextView txtTitle;
	private String str_XM;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Android requires window features to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_seeadvancedaueryresult);
			// Fills the @ViewInject fields; it has to follow setContentView, because txtTitle is
			// used on the next lines.
			ViewUtils.inject(this);
			str_XM = getIntent().getStringExtra("XM");
			str_Qybm = getIntent().getStringExtra("Qybm");
			txtTitle.setText(str_XM+"的信息");
			TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(this,
					getSupportFragmentManager());

			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(adapter);

			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);
			findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    finish();
                    
                }
            });
		}

		static class TabPageIndicatorAdapter extends FragmentPagerAdapter {
 SeeAdvancedQueryResultActivity activity;
			public TabPageIndicatorAdapter(SeeAdvancedQueryResultActivity activity,
					FragmentManager fm) {
				super(fm);
				this.activity = activity;
			}

			@Override
			public Fragment getItem(int position) {
			    // Qybm is read from the activity when each fragment is created.
			    // FragmentPagerAdapter keeps fragments it has already created, so each tab gets
			    // its arguments only once.
			    SeeAdvancedQueryResultItemFragment frag = new SeeAdvancedQueryResultItemFragment();
				Bundle args = new Bundle();
				args.putString("arg", TITLE[position]);
				args.putString("Qybm", activity.str_Qybm);
				frag.setArguments(args);
				return frag;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The modulo keeps the index inside TITLE; with seven titles, position 7 maps back
				// to 0, although getCount never allows it.
				return TITLE[position % TITLE.length];
			}

			@Override
			public int getCount() {
				return TITLE.length;
			}
		}
}
