/*
 * Runs a form screen for entering or editing a contraception record, then sends its fields to the
 * server. onCreate picks edit mode when the intent's bean carries a non-empty jlid, and
 * requestBaseData repeats that test to choose between a request keyed by jlid and one keyed by the
 * wisbm from the lookup screen. Coded fields are shown as display text through
 * CodeDictionary.translate and turned back into codes before sending. Picker and lookup screens
 * return their choices through onActivityResult, matched by request code. Submitting validates the
 * form, asks for confirmation and only then calls startBaseReqTask; the response handlers report
 * through mLoadHandler and one shared result dialog.
 */
package com.ixnebex.activity.report;

import android.app.Activity;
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
import com.ixnebex.bean.ContraceptionReport_bean;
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

/**
 * 避孕信息填报
 * 
 */
public class ReportContraceptionAcivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.txt_pregnantname)
	private TextView txt_pregnantname;// 孕妇姓名
	@ViewInject(R.id.txt_pregnantId)
	private TextView txt_pregnantId;// 孕妇身份证
	@ViewInject(R.id.txt_spousename)
	private TextView txt_spousename;// 配偶姓名
	@ViewInject(R.id.txt_spouseId)
	private TextView txt_spouseId;// 配偶身份证
	@ViewInject(R.id.txt_byksrq)
	private TextView txt_byksrq;// 避孕开始日期
	@ViewInject(R.id.txt_jycs)
	private TextView txt_jycs;// 节育措施
	@ViewInject(R.id.txt_ssjglx)
	private TextView txt_ssjglx;// 实施机构类型
	@ViewInject(R.id.txt_ssjgmc)
	private EditText txt_ssjgmc;// 实施机构名称
	@ViewInject(R.id.txt_byzzrq)
	TextView txt_byzzrq;// 避孕终止日期
	@ViewInject(R.id.txt_byzzcs)
	TextView txt_byzzcs;// 避孕终止措施
	@ViewInject(R.id.txt_zzssjglx)
	TextView txt_zzssjglx;// 终止实施机构类型
	@ViewInject(R.id.txt_zzssjgmc)
	EditText txt_zzssjgmc;// 终止实施机构名称
	@ViewInject(R.id.txt_sszzyy)
	TextView txt_sszzyy;// 避孕终止原因
	@ViewInject(R.id.txt_bz)
	private EditText txt_bz;// 备注

	@ViewInject(R.id.btn_del)
	ImageView btn_del;

	/**
	 * Record passed in for editing; non-null with a jlid means edit mode, both in onCreate and in
	 * requestBaseData.
	 */
	private ContraceptionReport_bean mBean;// 获取查询的避孕信息

	/**
	 * Person record returned by the lookup screen under request code 1; only its fields are copied
	 * into the form.
	 */
	private ReportQuery_bean bean;// 获取查询bean

	/**
	 * Set only from the lookup result and sent as the key of a new record; stays null if no lookup
	 * was done.
	 */
	private String wisbm;

	/**
	 * One dialog instance reused for every server result; create() is called on it before each new
	 * title and buttons are set.
	 */
	AlertDialogBuilder mDialog;

	/**
	 * 清除所有控件文本信息
	 */
	final void Clear() {
		// Dropping mBean means the next submit takes the new-record path instead of sending the
		// previous jlid again.
		mBean = null;
		txt_pregnantname.setText("");
		txt_pregnantId.setText("");
		txt_spousename.setText("");
		txt_spouseId.setText("");
		txt_byksrq.setText("");
		txt_jycs.setText("");
		txt_ssjglx.setText("");
		txt_ssjgmc.setText("");
		// Clearing the termination date also fires the TextWatcher from onCreate, which hides
		// btn_del and clears the four termination fields.
		txt_byzzrq.setText("");
		txt_byzzcs.setText("");
		txt_zzssjglx.setText("");
		txt_zzssjgmc.setText("");
		txt_sszzyy.setText("");
		txt_bz.setText("");
	}

	/**
	 * Assumes mBean is non-null; onCreate calls it only after that check. Coded fields are shown
	 * as translated text, and requestBaseData translates that text back when sending.
	 */
	private void SetData() {
		txt_pregnantname.setText(mBean.getYfxm());
		txt_pregnantId.setText(mBean.getYfsfz());
		txt_spousename.setText(mBean.getPoxm());
		txt_spouseId.setText(mBean.getPosfz());
		txt_byksrq.setText(mBean.getByksrq());
		txt_jycs.setText(CodeDictionary.translate(
				CodeDictionary.contraceptiveMethods, mBean.getJycs()));
		txt_ssjglx.setText(CodeDictionary.translate(
				CodeDictionary.serviceInstitutions, mBean.getSsjglx()));
		txt_ssjgmc.setText(mBean.getSsjgmc());
		// The TextWatcher is added after SetData runs, so filling the date here neither shows
		// btn_del nor clears the termination fields.
		txt_byzzrq.setText(mBean.getByzzrq());
		txt_byzzcs.setText(CodeDictionary.translate(
				CodeDictionary.terminationMeasures, mBean.getByzzcs()));
		txt_zzssjglx.setText(CodeDictionary.translate(
				CodeDictionary.serviceInstitutions, mBean.getZzssjglx()));
		txt_zzssjgmc.setText(mBean.getZzssjgmc());
		txt_sszzyy.setText(CodeDictionary.translate(
				CodeDictionary.terminationReasons, mBean.getSszzyy()));
		txt_bz.setText(mBean.getBz());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing result intent leaves every field as it was.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				bean = (ReportQuery_bean) data.getSerializableExtra("result");
				txt_pregnantname.setText(bean.getXm());// 孕妇姓名
				txt_pregnantId.setText(bean.getSfz());// 孕妇身份证
				txt_spousename.setText(bean.getPoxm());// 配偶姓名
				txt_spouseId.setText(bean.getPosfz());// 配偶身份证
				// Kept for requestBaseData, which sends it as the key when no editable record is
				// loaded.
				wisbm = bean.getWisbm();
				// Only the start-of-contraception fields come from the lookup; the termination
				// fields keep whatever was already entered.
				if (bean.getByxxinfo() != null) {
					txt_byksrq.setText(bean.getByxxinfo().getByksrq());// 避孕开始日期
					txt_jycs.setText(CodeDictionary.translate(
							CodeDictionary.contraceptiveMethods, bean
									.getByxxinfo().getJycs()));// 节育措施
					txt_ssjglx.setText(CodeDictionary.translate(
							CodeDictionary.serviceInstitutions, bean
									.getByxxinfo().getSsjglx()));// 实施机构类型
					txt_ssjgmc.setText(bean.getByxxinfo().getSsjgmc());// 实施机构名称
				}
				break;
			// Codes 2 to 6 match the startActivityForResult calls in onClick (4 and 5 are
			// termination measure and reason, 6 is termination institution type); each picker
			// returns display text under the "Vaule" key, which must match the picker's spelling
			// exactly.
			case 2:
				txt_jycs.setText(data.getStringExtra("Vaule"));
				break;
			case 3:
				txt_ssjglx.setText(data.getStringExtra("Vaule"));
				break;
			case 4:
				txt_byzzcs.setText(data.getStringExtra("Vaule"));
				break;
			case 6:
				txt_zzssjglx.setText(data.getStringExtra("Vaule"));
				break;
			case 5:
				txt_sszzyy.setText(data.getStringExtra("Vaule"));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * xUtils binds these view ids to this method; a new clickable view needs its id both here and
	 * in the switch.
	 */
	@OnClick({ R.id.btn_report, R.id.txt_byksrq, R.id.rl_jycs, R.id.rl_ssjglx,
			R.id.txt_byzzrq, R.id.btn_query, R.id.btn_del, R.id.rl_byzzcs,
			R.id.rl_zzssjglx,R.id.rl_sszzyy})
	@Override
	public void onClick(View view) {
		Intent it;
		ArrayList<String> mList;
		switch (view.getId()) {
		case R.id.btn_query:
			it = new Intent(this, ReportQueryActivity.class);
			startActivityForResult(it, 1);
			break;
		case R.id.txt_byksrq:
			DialogHelper.showDateText(txt_byksrq, this, "避孕开始日期");
			break;
		// The picker receives the dictionary's display values under "List" and a title under
		// "name"; the chosen text comes back in onActivityResult with the same request code.
		case R.id.rl_jycs:
			mList = CodeDictionary
					.valueList(CodeDictionary.contraceptiveMethods);
			it = new Intent(this, ListviewforReportActivity.class).putStringArrayListExtra(
					"List", mList).putExtra("name", "节育措施");
			startActivityForResult(it, 2);
			break;
		case R.id.rl_ssjglx:
			mList = CodeDictionary.valueList(CodeDictionary.serviceInstitutions);
			it = new Intent(this, ListviewforReportActivity.class).putStringArrayListExtra(
					"List", mList).putExtra("name", "实施机构类型");
			startActivityForResult(it, 3);
			break;
		case R.id.txt_byzzrq:
			DialogHelper.showDateText(txt_byzzrq, this, "避孕终止日期");
			break;
		// Clearing the date lets the TextWatcher hide this button and wipe the dependent
		// termination fields.
		case R.id.btn_del:
			txt_byzzrq.setText("");
			break;
		case R.id.rl_byzzcs:
			mList = CodeDictionary
					.valueList(CodeDictionary.terminationMeasures);
			it = new Intent(this, ListviewforReportActivity.class).putStringArrayListExtra(
					"List", mList).putExtra("name", "避孕终止措施");
			startActivityForResult(it, 4);
			break;
		case R.id.rl_zzssjglx:
			mList = CodeDictionary.valueList(CodeDictionary.serviceInstitutions);
			it = new Intent(this, ListviewforReportActivity.class).putStringArrayListExtra(
					"List", mList).putExtra("name", "终止实施机构类型");
			startActivityForResult(it, 6);
			break;
		case R.id.rl_sszzyy:
			mList = CodeDictionary
					.valueList(CodeDictionary.terminationReasons);
			it = new Intent(this, ListviewforReportActivity.class).putStringArrayListExtra(
					"List", mList).putExtra("name", "避孕终止原因");
			startActivityForResult(it, 5);
			break;
		case R.id.btn_report:
			// Checks run in order and the first failure shows a toast and stops; the confirmation
			// dialog appears only when every check passes.
			if (!Utility.isNotEmpty(txt_pregnantname.getText().toString())) {
				SmartToast.showText(this, "请输入育妇姓名");
			} else if (!Utility.isNotEmpty(txt_pregnantId.getText().toString())) {
				SmartToast.showText(this, "请输入育妇身份证");
			}
			else if(!Utility.isNotEmpty(txt_byksrq.getText().toString())) {
				SmartToast.showText(this, "请输入避孕开始时间");
			}
			else if(!Utility.isNotEmpty(txt_jycs.getText().toString())) {
				SmartToast.showText(this, "请输入选择节育措施");
			}
			else if(!Utility.isNotEmpty(txt_ssjglx.getText().toString())) {
				SmartToast.showText(this, "请输入选择实施机构类型");
			}
			else if(!Utility.isNotEmpty(txt_ssjgmc.getText().toString())) {
				SmartToast.showText(this, "请输入实施机构名称");
			}
			// 未填终止日期却填了终止相关信息
			else if(!Utility.isNotEmpty(txt_byzzrq.getText().toString())&&
					(Utility.isNotEmpty(txt_byzzcs.getText().toString())||
							Utility.isNotEmpty(txt_zzssjglx.getText().toString())||
							Utility.isNotEmpty(txt_zzssjgmc.getText().toString())||
							Utility.isNotEmpty(txt_sszzyy.getText().toString()))) {
				SmartToast.showText(this, "请输入避孕终止时间");
			}
			// 填了终止日期时终止相关信息必填
			else if(Utility.isNotEmpty(txt_byzzrq.getText().toString())&&
					!Utility.isNotEmpty(txt_byzzcs.getText().toString())) {
				SmartToast.showText(this, "请输入避孕终止措施");
			}
			else if(Utility.isNotEmpty(txt_byzzrq.getText().toString())&&
					!Utility.isNotEmpty(txt_zzssjglx.getText().toString())) {
				SmartToast.showText(this, "请输入终止实施机构类型 ");
			}
			else if(Utility.isNotEmpty(txt_byzzrq.getText().toString())&&
					!Utility.isNotEmpty(txt_zzssjgmc.getText().toString())) {
				SmartToast.showText(this, "请输入终止实施机构名称");
			}
			else if(Utility.isNotEmpty(txt_byzzrq.getText().toString())&&
					!Utility.isNotEmpty(txt_sszzyy.getText().toString())) {
				SmartToast.showText(this, "请输入避孕终止原因");
			} else {
				// Nothing is sent until the positive button is pressed; the negative handler does
				// nothing itself.
				new AlertDialogBuilder(this).create().setTitle("提示")
						.setMessage("您确定上报当前信息吗？")
						.setPositiveButton("确定", new OnClickListener() {

							@Override
							public void onClick(View v) {
								startBaseReqTask(ReportContraceptionAcivity.this);
							}
						}).setNegativeButton("取消", new OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						}).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportcontraception);
		mDialog = new AlertDialogBuilder(this);
		// Reads the record to edit from the "bean" extra; a new report arrives without it.
		mBean = (ContraceptionReport_bean) getIntent().getSerializableExtra("bean");
		if (mBean != null && Utility.isNotEmpty(mBean.getJlid())) {
			setTitleText("避孕信息修改");
			SetData();
		} else {
			setTitleText("避孕信息上报");
		}
		// Keeps the rule that a form without an end date has empty termination fields and a hidden
		// delete button.
		txt_byzzrq.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the view instead of s; both hold the same text once editing is done.
				if (Utility.isNotEmpty(txt_byzzrq.getText().toString())) {
					btn_del.setVisibility(View.VISIBLE);
				} else {
					btn_del.setVisibility(View.GONE);
					txt_byzzcs.setText("");// 避孕终止措施
					txt_zzssjglx.setText("");// 终止实施机构类型
					txt_zzssjgmc.setText("");// 终止实施机构名称
					txt_sszzyy.setText("");// 避孕终止原因
				}

			}
		});
	}

	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/Business.ashx?");
		// Edit mode sends the record's jlid; new mode sends the wisbm from the lookup, so a new
		// report made without a lookup sends a null wisbm.
		if (mBean != null && Utility.isNotEmpty(mBean.getJlid())) {
			// Each parameter is added as a name call followed by a value call, so the two must
			// stay paired in that order.
			url.setmGetParamPrefix("serviceId").setmGetParamValus(
					"210203");
			url.setmGetParamPrefix("jlid")
					.setmGetParamValus(mBean.getJlid());
		} else {
			url.setmGetParamPrefix("serviceId").setmGetParamValus(
					"200002");
			url.setmGetParamPrefix("wisbm").setmGetParamValus(wisbm);
		}
		url.setmGetParamPrefix("authtoken")
				.setmGetParamValus(
						SharePreferenceUtils.getInstance(this).getUser()
								.getAuthtoken());
		url.setmGetParamPrefix("yfxm").setmGetParamValus(
				txt_pregnantname.getText().toString());
		url.setmGetParamPrefix("yfsfz").setmGetParamValus(
				txt_pregnantId.getText().toString());
		url.setmGetParamPrefix("poxm").setmGetParamValus(
				txt_spousename.getText().toString());
		url.setmGetParamPrefix("posfz").setmGetParamValus(
				txt_spouseId.getText().toString());
		url.setmGetParamPrefix("byksrq").setmGetParamValus(
				txt_byksrq.getText().toString());
		// Display text is translated back to codes with the same dictionary SetData used for
		// display; empty termination fields are passed through translate as well.
		url.setmGetParamPrefix("jycs").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.contraceptiveMethods,
						txt_jycs.getText().toString()));
		url.setmGetParamPrefix("ssjglx").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.serviceInstitutions,
						txt_ssjglx.getText().toString()));
		url.setmGetParamPrefix("ssjgmc").setmGetParamValus(
				txt_ssjgmc.getText().toString());
		url.setmGetParamPrefix("byzzrq").setmGetParamValus(
				txt_byzzrq.getText().toString());
		url.setmGetParamPrefix("byzzcs").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.terminationMeasures,
						txt_byzzcs.getText().toString()));
		url.setmGetParamPrefix("zzssjglx").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.serviceInstitutions,
						txt_zzssjglx.getText().toString()));
		url.setmGetParamPrefix("zzssjgmc").setmGetParamValus(
				txt_zzssjgmc.getText().toString());
		url.setmGetParamPrefix("sszzyy").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.terminationReasons,
						txt_sszzyy.getText().toString()));
		url.setmGetParamPrefix("bz").setmGetParamValus(
				txt_bz.getText().toString());
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Both the success and the error handler replace any pending LOADING_SUCCESS with
				// a single new one, so the loading state ends once per request.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					final JSONObject info = new JSONObject(response.toString());
					// optInt gives 0 when returncode is absent, so a reply without that field is
					// handled as success.
					if (info.optInt("returncode") == 0) {
						mDialog.create()
								.setTitle("操作提示")
								.setResult("success",
										"上报成功，感谢您的反馈！\n您可以继续如下操作...")
								.setPositiveButton("预览信息", new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent it = new Intent(ReportContraceptionAcivity.this, ReportResultsPreviewActivity.class);
										// The preview opens on the jlid the server returns in
										// datainfo, with type 2, and this form is closed.
										it.putExtra("jlid", info.optJSONObject("datainfo").optString("jlid"));
										it.putExtra("type", 2);
										startActivity(it);
										finish();
									}
								})
								.setNegativeButton("继续上传", new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Clears the form for another entry and resets mBean, so
										// the next submit creates a new record.
										Clear();
									}
								});
					} else {
						// Failure shows the server's returnmessage; both buttons have empty
						// handlers, so the form keeps its input for correction.
						mDialog.create()
								.setTitle("操作提示")
								.setResult("fail", info.optString("returnmessage"))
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
					mDialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure the form keeps its input and only a toast is shown.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportContraceptionAcivity.this,
						R.string.error_network);
			}
		}, param);
	}

}
