/*
 * Abstract base fragment that runs loading work when it becomes visible to the user, shows a modal
 * loading dialog while work runs, and fills in an optional header bar. setUserVisibleHint calls
 * onVisible, which calls the subclass's lazyLoad. startReqTask queues a show-dialog message on
 * mLoadHandler and then calls the subclass's requestData, and subclasses post the other message
 * codes to dismiss the dialog. onViewCreated must run before any message is handled, because that
 * is where the dialog and header views are created. The header setters skip any view the layout
 * lacks, and the dialog is closed on pause and on destruction.
 */
package com.ixnebex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.code.DisplayConfig;
import com.ixnebex.dialog.LoadingCallback;
import com.ixnebex.dialog.LoadingDialog;
import com.ixnebex.util.SmartToast;

public abstract class LazyFragment extends Fragment implements LoadingCallback {

	protected LinearLayout mLinearLayout;
	protected LinearLayout mNoDataLinearLayout;
	protected TextView mNoDataNetTitle;
	protected LinearLayout mDataLoadLinearLayout;
	private TextView headerTitle;
	private ImageView headerLeftIcon;
	private ImageView headerRightIcon;
	private ImageView heederRightMore;
	private TextView headerRightText;


	/**
	 * Set in onAttach. The handler uses it as the dialog's context, and the default left-icon
	 * listener finishes it.
	 */
	Activity mActivity;

	/**
	 * Null until startReqTask first runs, which always sets it to this.
	 */
	private LazyFragment mCommonFragment;

	/**
	 * After each setUserVisibleHint call, holds the same value as getUserVisibleHint().
	 */
	protected boolean isVisible;
	/**
	 * Message codes for mLoadHandler. LAZY_LOADING and LAZY_REFRESH show the dialog with different
	 * texts. The other four dismiss it, and LOADING_FAIL_SERVER also shows the server-failure
	 * toast. LAZY_LOAD_OVER is package-private, unlike the rest.
	 */
	protected static final int LOADING_FAIL_SERVER = 2310;
	protected static final int LAZY_REFRESH = 2311;
	protected static final int LAZY_LOADED = 2309;
	protected static final int LAZY_LOADING = 2308;
	protected static final int LAZY_LOADING_OVER = 2307;
	static final int LAZY_LOAD_OVER = 2306;

	/**
	 * Null until onViewCreated runs onInitTitleView. The handler dereferences it without a check,
	 * so messages must only be handled after that point.
	 */
	LoadingDialog mLoadingDialog;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
	 * Messages are therefore queued rather than run inline: a show posted by startReqTask takes
	 * effect only after the current call, including requestData, returns.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mLoadHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case LAZY_LOAD_OVER:
				mLoadingDialog.dismissLoading(true);
				break;
			case LAZY_LOADING:
				mLoadingDialog.showLoading(mActivity, "正在加载...",LazyFragment.this, null);
				break;
			case LAZY_LOADING_OVER:
				mLoadingDialog.dismissLoading(true);
				break;
			case LAZY_LOADED:
				mLoadingDialog.dismissLoading(true);
				break;
			case LOADING_FAIL_SERVER:
				mLoadingDialog.dismissLoading(true);
				showSmartToast(R.string.loading_fail_server, 2000);
				break;
			case LAZY_REFRESH:
				mLoadingDialog.showLoading(mActivity, "正在刷新...",LazyFragment.this, null);
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * The dialog is made non-cancelable, so back presses and outside taps cannot close it; only
	 * handler messages or the lifecycle callbacks do. findViewById yields null for any header id
	 * missing from the layout, which is why every header setter checks for null.
	 */
	private void onInitTitleView(View view) {

		mLoadingDialog = new LoadingDialog(mActivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		headerTitle = (TextView) view.findViewById(R.id.header_title);
		headerLeftIcon = (ImageView) view.findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) view.findViewById(R.id.header_right_icon);
		heederRightMore = (ImageView) view.findViewById(R.id.header_right_more);
		headerRightText = (TextView) view.findViewById(R.id.header_rignt_text);
	}

	public View getRightHeadView() {
		if (headerRightIcon != null) {
			return headerRightIcon;
		}
		return null;
	}

	protected abstract void lazyLoad();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns Fragment's default view. Subclasses must override it to inflate a layout, because
	 * onViewCreated, and with it the dialog setup, only runs when a non-null view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The handler processes messages in order. The LAZY_LOADED dismiss queued here therefore runs
	 * before the LAZY_LOADING show queued by startReqTask, so the dialog ends up showing while
	 * requestData works.
	 */
	public void onDataRefresh() {
		mLoadHandler.removeMessages(LAZY_LOADED);
		mLoadHandler.sendEmptyMessage(LAZY_LOADED);
		startReqTask(mCommonFragment);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
	}

	@Override
	public void onDestroyView() {
		// Closes the dialog before super tears the view down, while its window still has a live
		// host.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
		super.onDestroyView();
	}

	protected void onInvisible() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any open dialog whenever the fragment pauses. A LAZY_LOADING message handled
		// later would show it again.
		if (mLoadingDialog != null) {

			mLoadingDialog.dismiss();

			mLoadingDialog.dismissLoading(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed entry into outState so the bundle handed to super is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitTitleView(view);
	}

	/**
	 * Runs on every call that leaves the hint true, so lazyLoad can run many times over tab
	 * switches. Subclasses must guard repeat loads themselves.
	 */
	protected void onVisible() {
		lazyLoad();
	}

	public abstract void requestData();


	/**
	 * A resId equal to DisplayConfig.offset keeps the layout's current image. The default click
	 * finishes the host activity.
	 */
	protected void setLeftHeadIcon(int resId) {
		if (headerLeftIcon != null) {
			headerLeftIcon.setVisibility(View.VISIBLE);
			if (resId != DisplayConfig.offset)
				headerLeftIcon.setImageResource(resId);
			headerLeftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mActivity.finish();
				}
			});
		}
	}

	protected void setLeftHeadIcon(int resId, View.OnClickListener onClickListener) {
		if (headerLeftIcon != null) {
			headerLeftIcon.setVisibility(View.VISIBLE);
			if (resId != DisplayConfig.offset)
				headerLeftIcon.setImageResource(resId);
			headerLeftIcon.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Makes the icon clickable but sets no listener. Callers can attach one through
	 * getRightHeadView.
	 */
	public void setRightHeadIcon(int resId) {
		if (headerRightIcon != null) {
			headerRightIcon.setVisibility(View.VISIBLE);
			headerRightIcon.setImageResource(resId);
			headerRightIcon.setClickable(true);
		}
	}

	protected void setRightHeadIcon(int resId, View.OnClickListener onClickListener) {
		if (headerRightIcon != null) {
			headerRightIcon.setVisibility(View.VISIBLE);
			headerRightIcon.setImageResource(resId);
			headerRightIcon.setOnClickListener(onClickListener);
		}
	}

	public void setRightMoreIcon(int resId) {
		if (heederRightMore != null) {
			heederRightMore.setVisibility(View.VISIBLE);
			heederRightMore.setImageResource(resId);
			heederRightMore.setClickable(true);
		}
	}

	protected void setRightMoreIcon(int resId, View.OnClickListener onClickListener) {
		if (heederRightMore != null) {
			heederRightMore.setVisibility(View.VISIBLE);
			heederRightMore.setImageResource(resId);
			heederRightMore.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Unlike the two-argument versions, this does not change visibility, so text set on a hidden
	 * view stays hidden.
	 */
	protected void setRightText(int resId) {

		if (headerRightText != null)

			headerRightText.setText(resId);
	}

	protected void setRightText(String string) {
		if (headerRightText != null)

			headerRightText.setText(string);
	}

	protected void setRightText(String string,
			View.OnClickListener onClickListener) {
		if (headerRightText != null) {
			headerRightText.setVisibility(View.VISIBLE);
			headerRightText.setText(string);
			headerRightText.setOnClickListener(onClickListener);
		}
	}

	protected void setRightText(int resId,
			View.OnClickListener onClickListener) {
		if (headerRightText != null) {
			headerRightText.setVisibility(View.VISIBLE);
			headerRightText.setText(resId);
			headerRightText.setOnClickListener(onClickListener);
		}
	}

	protected void setTitleOnClickListener(
			View.OnClickListener onClickListener) {
		if(headerTitle != null){
			headerTitle.setClickable(true);
			headerTitle.setOnClickListener(onClickListener);
		}
		
	}

	protected void setTitleText(int resId) {
		if(headerTitle != null){
			headerTitle.setText(resId);	
		}
		

	}

	protected void setTitleText(String title) {

		if(headerTitle != null){
			headerTitle.setText(title);	
		}

	}

	/**
	 * Always puts the head_down drawable to the right of the title, with 5 pixels of padding.
	 */
	protected void setTitleText(String title, int drawable) {


		if(headerTitle != null){
			headerTitle.setText(title);	
			headerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_down), null);
			headerTitle.setCompoundDrawablePadding(5);

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Both branches fire on every call, including repeat calls with an unchanged value.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	public void showSmartToast(int resId, int duration) {
		// A resId of 0 is skipped because 0 is never a valid resource id. Both overloads use
		// getActivity() rather than mActivity.
		if (resId != 0) {
			SmartToast.makeText(getActivity(), resId, duration).show();
		}
	}

	public void showSmartToast(String text, int duration) {
		if (text != null) {
			SmartToast.makeText(getActivity(), text, duration).show();
		}
	}

	protected void startReqTask(LazyFragment fragment) {

		mCommonFragment = this;

		// Removing any pending LAZY_LOADING first keeps rapid repeat calls from queueing several
		// show requests.
		mLoadHandler.removeMessages(LAZY_LOADING);

		mLoadHandler.sendEmptyMessage(LAZY_LOADING);

		mCommonFragment.requestData();
	}

}
