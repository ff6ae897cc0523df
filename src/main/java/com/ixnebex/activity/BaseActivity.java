/*
 * Abstract base activity that gives screens a shared loading dialog, a title bar and request
 * cleanup. Subclasses call setContentView(int), which injects views, builds the dialog, wires the
 * back button and registers the activity with the application's activity manager. startBaseReqTask
 * posts LOAD_DATA to mLoadHandler and then calls the subclass's requestBaseData; the subclass
 * posts LOADING_SUCCESS from its response listeners to close the dialog. onDestroy closes the
 * dialog and cancels Volley requests tagged with this activity.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.dialog.LoadingProgressCallback;
import com.ixnebex.dialog.LoadingProgressDialog;
import com.ixnebex.net.RequestManager;
import com.ixnebex.util.SmartToast;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseActivity extends Activity implements LoadingProgressCallback{
	public LoadingProgressDialog mLoadingDialog;
	private RelativeLayout back;
	private TextView txtTitle;
	public static final int LOAD_REFRESH = 2311;
	public static final int LOAD_DATA = 2308;
	public static final int LOAD_NO_DATA = 2309;
	public static final int LOAD_NONET_DATA = 2310;
	public static final int LOADING_SUCCESS = 2307;
	public static final int LOADING_CANCEL = 2306;
	/**
	 * Set in setContentView and used by mLoadHandler as the dialog's context; it stays null until
	 * a layout is set.
	 */
	BaseActivity activity;

	/**
	 * Builds and sends this screen's request; it is called synchronously from startBaseReqTask,
	 * after the show-loading message is queued.
	 */
	public abstract void requestBaseData();
	
	public void onDataRefresh(){
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog exists only once setContentView has run, so a screen that never set a layout
		// skips this.
		if(null != mLoadingDialog){
			mLoadingDialog.dismiss();
			mLoadingDialog.dismissLoading(true);
		}
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		if (requestQueue != null) {
			// Cancels queued requests whose Volley tag is this activity, so their listeners are
			// not delivered once the screen is gone.
			requestQueue.cancelAll(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((MyApplication) getApplication()).getActivityManager().popActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout must be set first so that ViewUtils.inject and onInitTitleView can find the
		// views by id.
		super.setContentView(layoutResID);
		ViewUtils.inject(this);
		activity = this;
		mLoadingDialog = new LoadingProgressDialog(this);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		onInitTitleView();
		((MyApplication) getApplication()).getActivityManager().pushActivity(this);
	}
	@SuppressLint("HandlerLeak")
	public Handler mLoadHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case LOAD_DATA:							
				mLoadingDialog.showLoading(activity, "正在加载...",
						BaseActivity.this, null);
				break;
			case LOAD_REFRESH:							
				mLoadingDialog.showLoading(activity, "正在刷新...",
						BaseActivity.this, null);
				break;
				
			case LOADING_CANCEL:
				mLoadingDialog.dismissLoading(true);
				break;
				
			case LOADING_SUCCESS:
				mLoadingDialog.dismissLoading(true);
				break;
			case LOAD_NO_DATA:							
				mLoadingDialog.dismissLoading(true);
				break;
			case LOAD_NONET_DATA:							
				mLoadingDialog.dismissLoading(true);
				SmartToast.showText(getApplicationContext(), R.string.loading_fail_server);
				break;
			default:
				break;
			}
		};
	};

	private void onInitTitleView() {
		back = (RelativeLayout) this.findViewById(R.id.back);
		txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		// Layouts without a back view still work; the click listener is simply not attached.
		if (null != back) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	protected void setTitleText(String titleText) {
		// A no-op when the layout has no txtTitle view.
		if (null != txtTitle) {
			txtTitle.setText(titleText);
		}
	}
	
	public void startBaseReqTask(BaseActivity act){
		// Removing any pending LOAD_DATA first means repeated calls queue at most one show.
		// Because the message is queued, the dialog appears on a later pass of the main loop,
		// after requestBaseData has returned.
		mLoadHandler.removeMessages(LOAD_DATA);
		mLoadHandler.sendEmptyMessage(LOAD_DATA);
		requestBaseData();
	}
}
