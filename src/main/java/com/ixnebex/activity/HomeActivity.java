/*
 * Hosts the four main tabs as fragments inside one container and switches between them by hiding
 * and showing, not replacing, so each fragment is added once and keeps its state. A RadioGroup
 * drives changeFragment, and currentFragment tracks the visible tab. SetView checks the home tab
 * after installing the listener, which performs the first switch. The same setup queues a one-off
 * handler message that loads the friend list and calls GetDB. Back must be pressed twice within
 * two seconds to exit the app.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixnebex.R;
import com.ixnebex.fragment.HomeFragment;
import com.ixnebex.fragment.MessageMainFragment;
import com.ixnebex.fragment.MySelfFragment;
import com.ixnebex.fragment.ReportFragment;
import com.ixnebex.util.ActivityManager;
import com.ixnebex.util.UpdateNewVersion;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HomeActivity extends BaseFragmentActivity {
	@ViewInject(R.id.main_radiogroup)
	private RadioGroup main_radiogroup;
	@ViewInject(R.id.main_home)
	private RadioButton main_home;
	@ViewInject(R.id.main_Report)
	private RadioButton main_Report;
	@ViewInject(R.id.main_message)
	private RadioButton main_message;
	@ViewInject(R.id.main_my)
	private RadioButton main_my;
	private Toast toast;
	/**
	 * Time of the last back press that showed the exit toast; 0 means the first press always shows
	 * it.
	 */
	private long exitTime = 0;
	/**
	 * Static reference to the live instance, set in onCreate and not cleared here.
	 */
	public static Activity mActivity;
	HomeFragment homeFragment = new HomeFragment();
	ReportFragment reportFragment = new ReportFragment();
	MySelfFragment mySelfFragment = new MySelfFragment();
	MessageMainFragment messageFragment = new MessageMainFragment();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Handles any message the same way; SetView sends one, so this runs once after setup, off
		// the creation call itself.
		public void handleMessage(Message msg) {
			/* 获取好友 */
			Utility.GetFriendList(HomeActivity.this);
			UpdateNewVersion.getInstance(HomeActivity.this).GetDB();

		}
	};

	@SuppressLint("ShowToast")
	private void SetView() {
		toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawabletop(main_home, R.dimen.d_23);
		viewUtil.setDrawabletop(main_Report, R.dimen.d_23);
		viewUtil.setDrawabletop(main_message, R.dimen.d_23);
		viewUtil.setDrawabletop(main_my, R.dimen.d_23);
		main_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_home:
					changeFragment(currentFragment, homeFragment);
					break;
				case R.id.main_Report:
					changeFragment(currentFragment, reportFragment);
					break;
				case R.id.main_message:
					changeFragment(currentFragment, messageFragment);
					break;
				case R.id.main_my:
					changeFragment(currentFragment, mySelfFragment);
					break;
				default:
					break;
				}
				
			}

		});
		// The message is queued rather than run inline, so the friend list and GetDB calls happen
		// after the current setup finishes.
		handler.sendEmptyMessage(1);
		// Checking home here, after the listener is set, fires it and performs the first
		// changeFragment with currentFragment still null.
		main_home.setChecked(true);

	}

	Fragment currentFragment;

	/**
	 * from is null only on the first switch. The else branch needs a fragment that an earlier call
	 * already added, and that earlier call also set currentFragment.
	 */
	final void changeFragment(Fragment from, Fragment to) {
		// Picking the tab that is already showing does nothing and commits no transaction.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Every added tab is hidden first, so only `to` is visible after the commit whichever
			// branch runs.
			hideFragment(transaction);
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.add(R.id.fragment_home, to);
				if (from != null) {
					transaction.hide(from);
				}
			} else {
				transaction.hide(from).show(to); // 隐藏当前的fragment，显示下一个
			}
			// Allowing state loss lets a tab switch commit even after the activity's state has
			// been saved.
			transaction.commitAllowingStateLoss();
		}
	}

	private void hideFragment(FragmentTransaction transaction) {
		// Each tab is checked with isAdded because hide on a fragment never added to this manager
		// would be invalid.
		if (homeFragment != null && homeFragment.isAdded()) {
			transaction.hide(homeFragment);
		}

		if (reportFragment != null && reportFragment.isAdded()) {
			transaction.hide(reportFragment);
		}

		if (mySelfFragment != null && mySelfFragment.isAdded()) {
			transaction.hide(mySelfFragment);
		}
		if (messageFragment != null && messageFragment.isAdded()) {
			transaction.hide(messageFragment);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView adds any content, so this call
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The tabs are made anew below, so none is restored beside them after a rotation.
		super.onCreate(null);
		this.setContentView(R.layout.activity_home);
		mActivity = this;
		// Injection runs after setContentView so the annotated views can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		SetView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any still-queued message so its friend-list and GetDB work does not run against a
		// destroyed activity.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10 000 ms shows the toast; a second press at 11 500 ms is within
			// 2000 ms and exits, while one at 12 500 ms only shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				toast.show();
				exitTime = System.currentTimeMillis();
			} else {
				toast.cancel();
				ActivityManager.getScreenManager().AppExit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
