/*
 * Lets the user fill in and submit a pregnancy report, either as a new record or as an edit of an
 * existing one. onCreate chooses the mode from an optional "bean" extra. The query screen and
 * three list pickers feed results back through onActivityResult. onClick checks the form, asks for
 * confirmation and starts the base request task, and requestBaseData sends every field as a GET
 * parameter. mBean, wisbm and the view fields are shared state: whether mBean has a jlid, set in
 * onCreate and cleared by Clear, decides which service id and key go into the request.
 */
package com.ixnebex.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.activity.ReportQueryActivity;
import com.ixnebex.bean.GestationReport_bean;
import com.ixnebex.bean.ReportQuery_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.dialog.DialogHelper;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ReportGestationAcivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.txt_pregnantname)
	private TextView txt_pregnantname;// 孕妇姓名
	@ViewInject(R.id.txt_pregnantId)
	private TextView txt_pregnantId;// 孕妇身份证号
	@ViewInject(R.id.txt_spousename)
	private TextView txt_spousename;// 配偶姓名
	@ViewInject(R.id.txt_spouseId)
	private TextView txt_spouseId;// 配偶身份证号
	@ViewInject(R.id.txt_gestationnum)
	private EditText txt_gestationnum;// 妊娠次
	@ViewInject(R.id.txt_chilrennum)
	private EditText txt_chilrennum;// 孩次
	@ViewInject(R.id.txt_hysj)
	private TextView txt_hysj;// 怀孕时间
	@ViewInject(R.id.txt_hyzcsx)
	private TextView txt_hyzcsx;// 怀孕政策属性
	@ViewInject(R.id.txt_hyzzrq)
	TextView txt_hyzzrq;// 怀孕终止日期
	@ViewInject(R.id.btn_del)
	ImageView btn_del;
	@ViewInject(R.id.txt_hyjg)
	TextView txt_hyjg;
	@ViewInject(R.id.txt_hyzzjg)
	TextView txt_hyzzjg;
	@ViewInject(R.id.txt_hyzzd)
	EditText txt_hyzzd;
	@ViewInject(R.id.txt_bz)
	private EditText txt_bz;
	/**
	 * Person record returned by the query screen (request code 1); only its wisbm is kept for the
	 * request.
	 */
	private ReportQuery_bean bean;
	/**
	 * Record being edited, or null for a new report; a non-empty jlid on it switches title, form
	 * contents and request to edit mode.
	 */
	private GestationReport_bean mBean;
	/**
	 * One dialog builder reused for every server response; create() is called again before each
	 * use.
	 */
	AlertDialogBuilder mDialog;
	/**
	 * Key of the person chosen on the query screen, sent as "wisbm" when no jlid is present.
	 */
	private String wisbm;

	/**
	 * Resets the form for another entry after a successful report; nulling mBean makes the next
	 * requestBaseData take the new-report branch even if the screen opened in edit mode. Emptying
	 * txt_hyzzrq also fires its watcher, which hides btn_del.
	 */
	final void Clear() {
		mBean = null;
		txt_pregnantname.setText("");
		txt_pregnantId.setText("");
		txt_spousename.setText("");
		txt_spouseId.setText("");
		txt_gestationnum.setText("");
		txt_chilrennum.setText("");
		txt_hysj.setText("");
		txt_hyzcsx.setText("");
		txt_hyzzrq.setText("");
		txt_hyjg.setText("");
		txt_hyzzjg.setText("");
		txt_hyzzd.setText("");
		txt_bz.setText("");
	}

	/**
	 * Fills the form from mBean, so mBean must be non-null. Coded fields (policy, outcome,
	 * institution) are turned into display text through CodeDictionary, and requestBaseData
	 * reverses this before sending.
	 */
	private void SetData() {
		txt_pregnantname.setText(mBean.getYfxm());
		txt_pregnantId.setText(mBean.getYfsfz());
		txt_spousename.setText(mBean.getPoxm());
		txt_spouseId.setText(mBean.getPosfz());

		txt_gestationnum.setText(mBean.getRsc());
		txt_chilrennum.setText(mBean.getHc());
		txt_hysj.setText(mBean.getHysj());
		txt_hyzcsx.setText(CodeDictionary.translate(
				CodeDictionary.policyScopes, mBean.getHyzcsx()));

		txt_hyzzrq.setText(mBean.getHyzzrq());
		txt_hyjg.setText(CodeDictionary.translate(
				CodeDictionary.pregnancyOutcomes, mBean.getHyjg()));
		txt_hyzzjg.setText(CodeDictionary.translate(
				CodeDictionary.serviceInstitutions, mBean.getHyzzjg()));
		txt_hyzzd.setText(mBean.getHyzzd());
		txt_bz.setText(mBean.getBz());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match onClick: 1 is the person query, 2 to 4 are the list pickers for
		// policy attribute, outcome and termination institution.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				bean = (ReportQuery_bean) data.getSerializableExtra("result");
				txt_pregnantname.setText(bean.getXm());
				txt_pregnantId.setText(bean.getSfz());
				txt_spousename.setText(bean.getPoxm());
				txt_spouseId.setText(bean.getPosfz());
				wisbm = bean.getWisbm();
				// Pregnancy details are filled only when the query result carries them; otherwise
				// those fields keep their previous text.
				if (bean.getRsxxinfo() != null) {
					txt_gestationnum.setText(bean.getRsxxinfo().getRsc());
					txt_chilrennum.setText(bean.getRsxxinfo().getHc());
					txt_hysj.setText(bean.getRsxxinfo().getHysj());
					txt_hyzcsx.setText(CodeDictionary.translate(
							CodeDictionary.policyScopes, bean.getRsxxinfo()
									.getHyzcsx()));
				}

				break;
			case 2:
				// Pickers return the display text under "Vaule"; it is shown as is and only
				// translated back to a code when the request is built.
				txt_hyzcsx.setText(data.getStringExtra("Vaule"));
				break;
			case 3:
				txt_hyjg.setText(data.getStringExtra("Vaule"));
				break;
			case 4:
				txt_hyzzjg.setText(data.getStringExtra("Vaule"));
				break;
			}

		}
	}

	@Override
	@OnClick({ R.id.btn_query, R.id.btn_report, R.id.txt_hysj, R.id.rl_hyzcsx,
			R.id.btn_del, R.id.txt_hyzzrq, R.id.rl_hyjg, R.id.rl_hyzzjg })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report:

			// Checks run top to bottom and stop at the first failure: one toast is shown and break
			// leaves the switch with no dialog. Spouse fields and the remark are never required.
			if (!Utility.isNotEmpty(txt_pregnantname.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入育妇姓名");
				break;
			} else if (!Utility.isNotEmpty(txt_pregnantId.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入育妇身份证");

				break;
			} else if (!Utility.isNotEmpty(txt_gestationnum.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入妊娠次");

				break;
			} else if (!Utility.isNotEmpty(txt_chilrennum.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入孩次");

				break;
			} else if (!Utility.isNotEmpty(txt_hysj.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入怀孕时间");
				break;
			} else if (!Utility.isNotEmpty(txt_hyzcsx.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请选择怀孕政策属性");
				break;
			} else if (Utility.isNotEmpty(txt_hyzzrq.getText().toString())) {
				if (!Utility.isNotEmpty(txt_hyjg.getText().toString())) {
					SmartToast.showText(ReportGestationAcivity.this, "请选择怀孕结果");
					break;
				} else if (!Utility.isNotEmpty(txt_hyzzjg.getText().toString())) {
					SmartToast.showText(ReportGestationAcivity.this, "请选择怀孕终止机构");
					break;
				} else if (!Utility.isNotEmpty(txt_hyzzd.getText().toString())) {
					SmartToast.showText(ReportGestationAcivity.this, "请输入怀孕终止地");
					break;
				}

			}
			// Reverse rule: outcome, institution or place without a termination date is rejected.
			// Example: date empty and place "X" fails here, while all four empty passes.
			if ((Utility.isNotEmpty(txt_hyjg.getText().toString())
					|| Utility.isNotEmpty(txt_hyzzjg.getText().toString()) || Utility
						.isNotEmpty(txt_hyzzd.getText().toString()))
					&& !Utility.isNotEmpty(txt_hyzzrq.getText().toString())) {
				SmartToast.showText(ReportGestationAcivity.this, "请输入怀孕终止时间");
				break;
			}
			new AlertDialogBuilder(this).create()
					.setTitle("提示")
					.setMessage("您确定上报当前信息吗？")
					.setPositiveButton("确定", new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Submission starts only from the confirmation button; the negative
							// button adds no action of its own.
							startBaseReqTask(ReportGestationAcivity.this);

						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();

			break;
		case R.id.btn_query:
			startActivityForResult(new Intent(ReportGestationAcivity.this,
					ReportQueryActivity.class), 1);
			break;
		case R.id.btn_del:
			// Emptying the date fires the watcher set in onCreate, which also clears outcome,
			// institution and place and hides this button.
			txt_hyzzrq.setText("");
			break;
		case R.id.txt_hysj:
			DialogHelper.showDateText(txt_hysj, ReportGestationAcivity.this,
					"怀孕时间");
			break;
		case R.id.txt_hyzzrq:
			DialogHelper.showDateText(txt_hyzzrq, ReportGestationAcivity.this,
					"怀孕终止日期");
			break;
		case R.id.rl_hyzcsx:
			// Each picker gets the display values of one dictionary plus a title, and its request
			// code routes the chosen value back to the matching field.
			ArrayList<String> list = CodeDictionary
					.valueList(CodeDictionary.policyScopes);
			startActivityForResult(new Intent(ReportGestationAcivity.this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", list).putExtra("name", "怀孕政策属性"), 2);
			break;
		case R.id.rl_hyjg:
			ArrayList<String> list1 = CodeDictionary
					.valueList(CodeDictionary.pregnancyOutcomes);
			startActivityForResult(new Intent(ReportGestationAcivity.this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", list1).putExtra("name", "怀孕结果"), 3);
			break;
		case R.id.rl_hyzzjg:
			ArrayList<String> list2 = CodeDictionary
					.valueList(CodeDictionary.serviceInstitutions);
			startActivityForResult(new Intent(ReportGestationAcivity.this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", list2).putExtra("name", "避孕终止机构"), 4);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportgestation);
		mDialog = new AlertDialogBuilder(this);
		mBean = (GestationReport_bean) getIntent().getSerializableExtra("bean");
		// Edit mode needs both a passed bean and a non-empty jlid; a bean without jlid opens a
		// blank form titled as a new report.
		if (mBean != null && Utility.isNotEmpty(mBean.getJlid())) {
			setTitleText("妊娠信息修改");
			SetData();
		} else {
			setTitleText("妊娠信息上报");
		}
		txt_hyzzrq.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the termination fields tied to the date: the delete button shows only
				// while a date exists, and removing the date wipes the dependent fields so the
				// checks in onClick stay consistent.
				if (Utility.isNotEmpty(txt_hyzzrq.getText().toString())) {
					btn_del.setVisibility(View.VISIBLE);
				} else {
					btn_del.setVisibility(View.GONE);
					txt_hyjg.setText("");
					txt_hyzzjg.setText("");
					txt_hyzzd.setText("");
				}

			}
		});
	}

	/**
	 * Builds the whole request from the current view text, not from mBean, so edits made on screen
	 * are what gets sent.
	 */
	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		// Edit mode sends one service id with the record's jlid; a new report sends another
		// service id with wisbm from the query screen.
		if (mBean != null && Utility.isNotEmpty(mBean.getJlid())) {
			// Each setmGetParamPrefix call is paired with the setmGetParamValus that follows it to
			// form one name/value parameter.
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("210303");
			mHttpURL.setmGetParamPrefix("jlid")
					.setmGetParamValus(mBean.getJlid());
		} else {
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("200003");
			mHttpURL.setmGetParamPrefix("wisbm")
					.setmGetParamValus(wisbm);
		}

		// The auth token comes from the user stored in SharePreferenceUtils.
		mHttpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(
						SharePreferenceUtils.getInstance(this).getUser()
								.getAuthtoken());
		mHttpURL.setmGetParamPrefix("yfxm")
				.setmGetParamValus(txt_pregnantname.getText().toString());
		mHttpURL.setmGetParamPrefix("yfsfz")
				.setmGetParamValus(txt_pregnantId.getText().toString());
		mHttpURL.setmGetParamPrefix("poxm")
				.setmGetParamValus(txt_spousename.getText().toString());
		mHttpURL.setmGetParamPrefix("posfz")
				.setmGetParamValus(txt_spouseId.getText().toString());
		mHttpURL.setmGetParamPrefix("rsc")
				.setmGetParamValus(txt_gestationnum.getText().toString());
		mHttpURL.setmGetParamPrefix("hc")
				.setmGetParamValus(txt_chilrennum.getText().toString());
		mHttpURL.setmGetParamPrefix("hysj")
				.setmGetParamValus(txt_hysj.getText().toString());
		// Display text is translated back into codes for the three dictionary fields, reversing
		// SetData and the pickers.
		mHttpURL.setmGetParamPrefix("hyzcsx")
				.setmGetParamValus(
						CodeDictionary.translate(CodeDictionary.policyScopes,
								txt_hyzcsx.getText().toString()));
		mHttpURL.setmGetParamPrefix("hyzzrq")
				.setmGetParamValus(txt_hyzzrq.getText().toString());
		mHttpURL.setmGetParamPrefix("hyjg")
				.setmGetParamValus(
						CodeDictionary.translate(
								CodeDictionary.pregnancyOutcomes, txt_hyjg
										.getText().toString()));
		mHttpURL.setmGetParamPrefix("hyzzjg")
				.setmGetParamValus(
						CodeDictionary.translate(
								CodeDictionary.serviceInstitutions, txt_hyzzjg
										.getText().toString()));
		mHttpURL.setmGetParamPrefix("hyzzd")
				.setmGetParamValus(txt_hyzzd.getText().toString());
		mHttpURL.setmGetParamPrefix("bz")
				.setmGetParamValus(txt_bz.getText().toString());
		param.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				// Both the success and error paths remove any queued LOADING_SUCCESS before
				// sending one, so only a single signal is pending.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);
				try {
					final JSONObject info = new JSONObject(object.toString()); // 自己数据解析内容
					// A returncode of 0 means success; any other value, including a missing key,
					// which optInt reads as 0, is handled by the else branch only when the key
					// holds a non-zero number.
					if (info.optInt("returncode") == 0) {
						mDialog.create()
								.setTitle("操作提示")
								.setResult("success",
										"上报成功，感谢您的反馈！\n您可以继续如下操作...")
								.setPositiveButton("预览信息",
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent(
														ReportGestationAcivity.this,
														ReportResultsPreviewActivity.class);
												// The new record's jlid is read from "datainfo" in
												// the response and passed with type 3 to the preview
												// screen, and this activity then finishes.
												intent.putExtra(
														"jlid",
														info
																.optJSONObject(
																		"datainfo")
																.optString(
																		"jlid"));
												intent.putExtra("type", 3);
												startActivity(intent);
												finish();

											}
										})
								.setNegativeButton("继续上传",
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												// Continuing empties the form and drops mBean, so
												// the next submission is treated as a new report.
												Clear();
											}
										});
					} else {
						mDialog.create()
								.setTitle("操作提示")
								.setResult("fail",
										info.optString("returnmessage"))
								.setPositiveButton("修改", new OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								})
								.setNegativeButton("放弃", new OnClickListener() {

									@Override
									public void onClick(View v) {

									}
								});
					}
					// Shown for both outcomes; a response that cannot be parsed as JSON skips this
					// and only prints the stack trace.
					mDialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);
				// Network or server errors only show a toast; the form keeps its contents so the
				// user can retry.
				SmartToast.showText(ReportGestationAcivity.this,
						R.string.error_network);
			}
		}, param);
	}

}
