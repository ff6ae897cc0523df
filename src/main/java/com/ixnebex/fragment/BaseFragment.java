/*
 * Base class for the app's fragments that supplies shared header controls, a loading dialog driven
 * by mLoadHandler messages, and lifecycle cleanup. onAttach stores the host activity, and
 * onViewCreated creates the LoadingDialog and looks up the header views, so the header setters and
 * handler messages only take effect after it has run. Subclasses implement requestData and post
 * 2308 or 2311 to show the dialog before a request and 2307 to hide it afterwards. The dialog is
 * dismissed on pause and when the view or fragment is destroyed. onDestroy also cancels queued
 * Volley requests tagged with this fragment.
 */
package com.ixnebex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixnebex.R;
import com.ixnebex.code.DisplayConfig;
import com.ixnebex.dialog.LoadingCallback;
import com.ixnebex.dialog.LoadingDialog;
import com.ixnebex.net.RequestManager;
import com.ixnebex.util.SmartToast;

/**
 * 
 * 所有Fragment的基类
 * 
 * { @link #onDataRefresh() 数据刷新方法，在使用动态网络思想加载网络数据时，此方法用户刷新操作}
 * { @link #requestData() 联网请求数据}
 * { @link #onInitTitleView(View view) 用于初始化处理当前BaseFragment的头部标题}
 * 
 */
public abstract class BaseFragment extends Fragment implements LoadingCallback{

	/**
	 * Host activity captured in onAttach; it is the dialog's context, and the default left-icon
	 * click finishes it.
	 */
	Activity mActivity;
	
	private ImageView heederRightMore, headerLeftIcon, headerRightIcon;
	private TextView headerTitle;
	private TextView headerRightText;
	
	// 共有属性
	protected LinearLayout mNoDataLinearLayout;
	protected LinearLayout mLinearLayout;
	protected TextView mNoDataNetTitle;
	protected LinearLayout mDataLoadLinearLayout;  // 数据加载界面
	/**
	 * Created in onInitTitleView. mLoadHandler uses it without a null check, so no message may be
	 * sent before onViewCreated has run.
	 */
	LoadingDialog mLoadingDialog;	// 加载提示框

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	/**
	 * Header views are looked up by fixed ids, and a layout lacking one yields null, which is why
	 * every header setter checks for null first.
	 */
	private void onInitTitleView(View view) {
		mLoadingDialog = new LoadingDialog(mActivity);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		// 标准顶部头部标题处理方法
		headerTitle = (TextView) view.findViewById(R.id.header_title);
		headerLeftIcon = (ImageView) view.findViewById(R.id.header_left_icon);
		headerRightIcon = (ImageView) view.findViewById(R.id.header_right_icon);
		heederRightMore = (ImageView) view.findViewById(R.id.header_right_more);
		headerRightText = (TextView) view.findViewById(R.id.header_rignt_text);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The default Fragment implementation returns null, so a subclass must inflate its own
		// view by overriding this method.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//为了防止点击事件下发，这里进行点击事件的拦截
		view.setOnTouchListener(new View.OnTouchListener() {
			
			// Returning true consumes every touch that reaches the root view, including touches no
			// child view handled.
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		//初始化头部View对象
		onInitTitleView(view);
	}
	
	
	protected void setLeftHeadIcon(int resId){
		if (headerLeftIcon != null) {
			headerLeftIcon.setVisibility(View.VISIBLE);
			// Passing DisplayConfig.offset keeps the current image; the icon is still shown and
			// still finishes the host activity when clicked.
			if (resId != DisplayConfig.offset) {
				headerLeftIcon.setImageResource(resId);
			}
			headerLeftIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
		}
	}
	
	protected void setLeftHeadIcon(int resId, View.OnClickListener onClickListener){
		if (headerLeftIcon != null) {
			headerLeftIcon.setVisibility(View.VISIBLE);
			if (resId != DisplayConfig.offset) {
				headerLeftIcon.setImageResource(resId);
			}
			// The caller's listener takes the place of the default finish behaviour.
			headerLeftIcon.setOnClickListener(onClickListener);
		}
	}

	public void setRightHeadIcon(int resId){
		if (headerRightIcon != null) {
			headerRightIcon.setVisibility(View.VISIBLE);
			headerRightIcon.setImageResource(resId);
			// This overload only makes the icon clickable and attaches no listener, so the caller
			// must set one separately.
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
	
	protected void setRightMoreIcon(int resId,
			View.OnClickListener onClickListener) {
		if (heederRightMore != null) {
			heederRightMore.setVisibility(View.VISIBLE);
			heederRightMore.setImageResource(resId);
			heederRightMore.setOnClickListener(onClickListener);
		}
	}
	
	
	protected void setRightText(int text) {
		if (headerRightText != null) {
			headerRightText.setText(text);
		}
	}
	
	protected void setRightText(String text) {
		if (headerRightText != null) {
			headerRightText.setText(text);
		}
	}
	
	protected void setRightText(int text, View.OnClickListener onClickListener) {
		if (headerRightText != null) {
			headerRightText.setVisibility(View.VISIBLE);
			headerRightText.setText(text);
			headerRightText.setOnClickListener(onClickListener);
		}
	}
	
	protected void setRightText(String text, View.OnClickListener onClickListener) {
		if (headerRightText != null) {
			headerRightText.setVisibility(View.VISIBLE);
			headerRightText.setText(text);
			headerRightText.setOnClickListener(onClickListener);
		}
	}
	
	public View getRightHeadView(){
		if(headerRightIcon != null){
			return headerRightIcon;
		}
		return null;
	}
	/**
	 * 设置标题点击监听器
	 * @param onClickListener  点击监听器
	 */
	protected void setTitleOnClickListener(View.OnClickListener onClickListener){
		if (headerTitle != null) {
			headerTitle.setClickable(true);
			headerTitle.setOnClickListener(onClickListener);
		}
	}
	protected void setTitleText(String title, int drawable) {
		if (headerTitle != null) {
			headerTitle.setText(title);
			// Places R.drawable.head_down to the right of the title with 5 px padding.
			headerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.head_down), null);
			headerTitle.setCompoundDrawablePadding(5);
		}
	}
	protected void setTitleText(String title) {
		if (headerTitle != null) {
			headerTitle.setText(title);
		}
	}

	protected void setTitleText(int stringId) {
		if (headerTitle != null) {
			headerTitle.setText(stringId);
		}
	}

	/**
	 * 显示短暂提示
	 * 
	 * @param resid
	 *            提示语对应资源
	 * @param duration
	 *            显示时间
	 */
	public void showSmartToast(int resid, int duration) {
		// A resource id of 0 counts as no message and is skipped; the String overload likewise
		// skips null.
		if (resid != 0) {
			SmartToast.makeText(getActivity(), resid, duration).show();
		}
	}

	/**
	 * 显示短暂提示
	 * 
	 * @param text
	 *            提示语内容
	 * @param duration
	 *            显示时间
	 */
	public void showSmartToast(String text, int duration) {
		if (text != null) {
			SmartToast.makeText(getActivity(), text, duration).show();
		}
	}
	
	/**
	 *  各个子类去实现解析数据的方法
	 */
	public abstract void requestData();

	
	@Override
	public void onDestroyView() {
		// The same dismissal runs in onPause, onDestroyView and onDestroy, each calling both
		// dismiss and dismissLoading(true), so the dialog does not stay up once the fragment
		// leaves the screen.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
		RequestQueue mQueue = RequestManager.getRequestQueue();
		if (mQueue != null) {
			// cancelAll with an object cancels the requests whose tag equals it, so only requests
			// tagged with this fragment are dropped.
			mQueue.cancelAll(this);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
	}
	
	private BaseFragment mCommonFragment;
	/***
	 * 开启异步任务加载数据
	 */
	public void startReqTask(BaseFragment commonFragment) {
		// mCommonFragment is always set to this instance, whatever is passed in, so requestData
		// runs on this fragment.
		mCommonFragment = this;
		//showdialog
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
        mCommonFragment.requestData();
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2306:
				mLoadingDialog.dismissLoading(true);
				break;
			case 2307:
				mLoadingDialog.dismissLoading(true);
				break;
			case 2308:
				mLoadingDialog.showLoading(mActivity, "正在加载...", BaseFragment.this, null);
				break;
			case 2309:
				mLoadingDialog.dismissLoading(true);
				break;
			case 2310:
				mLoadingDialog.dismissLoading(true);
				showSmartToast(R.string.loading_fail_server,
						2000);
				break;
			case 2311:
				mLoadingDialog.showLoading(mActivity, "正在刷新...", BaseFragment.this, null);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		//规避Android v4包的bug
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void onDataRefresh(){
		// The 2309 hide is queued before startReqTask queues 2308, and the handler processes
		// messages in order, so the dialog is hidden first and then shown again.
		mLoadHandler.removeMessages(2309);
		mLoadHandler.sendEmptyMessage(2309);
		startReqTask(mCommonFragment);
	}
	
}
