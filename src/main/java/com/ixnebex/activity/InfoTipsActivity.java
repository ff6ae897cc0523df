/*
 * Shows a titled screen whose radio group swaps three message fragments inside one container.
 * onCreate injects the views and registers the group listener, then checks the first button, which
 * fires that listener and adds the first fragment through changeFragment. currentFragment records
 * which fragment is visible. Each switch hides every fragment already added, then adds the target
 * the first time it is chosen and only shows it after that, so a fragment's views are kept between
 * switches instead of being rebuilt.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.fragment.AllmsgFragment;
import com.ixnebex.fragment.SiftInfoFragment;
import com.ixnebex.fragment.UnreadmsgFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import android.view.View;

/**
 *信息提示
 */
public class InfoTipsActivity extends BaseFragmentActivity {
	@ViewInject(R.id.txtTitle)
	private TextView txtTitle;
	@ViewInject(R.id.Info_tips)
	private RadioGroup Info_tips;
	@ViewInject(R.id.btn_unreadmsg)
	private RadioButton btn_unreadmsg;
	UnreadmsgFragment unreadmsgFragment = new UnreadmsgFragment();
	AllmsgFragment allmsgFragment = new AllmsgFragment();
	SiftInfoFragment siftInfoFragment = new SiftInfoFragment();
	Fragment currentFragment;

	/**
	 * Does nothing when the target is already current, so checking the same button again builds no
	 * transaction. currentFragment is updated before the commit. commitAllowingStateLoss lets the
	 * switch go through even after the activity has saved its state, but such a change may be lost
	 * on restore.
	 */
	final void changeFragment(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
			this.hideFragment(beginTransaction);
			if (!to.isAdded()) {
				beginTransaction.add(R.id.Info_fragment, to);
				if (from != null) {
					beginTransaction.hide(from);
				}
			} else {
				beginTransaction.hide(from).show(to);
			}
			beginTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Hides each of the three fragments that is already attached, whichever one was current, so
	 * only the fragment added or shown next stays visible.
	 */
	private void hideFragment(FragmentTransaction beginTransaction) {
		if (unreadmsgFragment != null && unreadmsgFragment.isAdded()) {
			beginTransaction.hide(unreadmsgFragment);
		}
		if (allmsgFragment != null && allmsgFragment.isAdded()) {
			beginTransaction.hide(allmsgFragment);
		}
		if (siftInfoFragment != null && siftInfoFragment.isAdded()) {
			beginTransaction.hide(siftInfoFragment);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infotips);
		ViewUtils.inject(this);
		txtTitle.setText("信息提示");
		Info_tips.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup Info_tips, int id) {
				switch (id) {
				case R.id.btn_unreadmsg:
					changeFragment(currentFragment, unreadmsgFragment);
					break;
				case R.id.btn_allmsg:
					changeFragment(currentFragment, allmsgFragment);
					break;
				case R.id.btn_filtrate:
					changeFragment(currentFragment, siftInfoFragment);
					break;
				default:
					break;
				}
			}
		});
		// Checking this button fires the listener set just above, which shows the first fragment.
		// This line must come after setOnCheckedChangeListener, or nothing would be displayed at
		// start.
		btn_unreadmsg.setChecked(true);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
