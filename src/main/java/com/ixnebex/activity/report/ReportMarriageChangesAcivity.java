/*
 * Lets the user report a new marriage-change record or edit an existing one, then submits it to
 * the server. The screen edits an existing record when the launching intent carries a bean with a
 * non-empty jlid, and creates a new one otherwise. The person and spouse are filled from a query
 * screen (request code 1), and the termination status comes from a list picker (request code 2).
 * Displayed labels are converted back through CodeDictionary when the request is built. mBean
 * decides create versus edit both on entry and at submit time, and Clear resets it so that the
 * next submission after "continue" is sent as a new record.
 */
package com.ixnebex.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.activity.ReportQueryActivity;
import com.ixnebex.bean.MarriageChanges_bean;
import com.ixnebex.bean.ReportQueryMarriage_bean;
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
 * The ViewInject fields are the form; all except txt_bz are read back as text for both validation
 * and the request.
 */
public class ReportMarriageChangesAcivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.txt_pregnantname)
	private TextView txt_pregnantname;
	@ViewInject(R.id.txt_pregnantId)
	private TextView txt_pregnantId;
	@ViewInject(R.id.txt_hyzk)
	private TextView txt_hyzk;
	@ViewInject(R.id.txt_spousename)
	private TextView txt_spousename;
	@ViewInject(R.id.txt_spouseId)
	private TextView txt_spouseId;
	@ViewInject(R.id.txt_pohyzk)
	private TextView txt_pohyzk;
	@ViewInject(R.id.txt_hyzzrq)
	private TextView txt_hyzzrq;
	@ViewInject(R.id.txt_zzhyzk)
	private TextView txt_zzhyzk;
	@ViewInject(R.id.txt_bz)
	private EditText txt_bz;
	/**
	 * Latest result from the query screen; it is used only while copying values into the form.
	 */
	private ReportQueryMarriage_bean person;
	/**
	 * Codes that the user cannot type: SetData or a query result sets them, and Clear leaves them
	 * unchanged, so a cleared form keeps the previous codes until a new query replaces them.
	 */
	private String spouseqybm,qybm;
	/**
	 * A non-null value with a non-empty jlid means edit mode; a null value or an empty jlid means
	 * a new report.
	 */
	private MarriageChanges_bean mBean;
	/**
	 * One builder is reused for every result dialog; each use calls create() before it is
	 * configured.
	 */
	AlertDialogBuilder mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportmarriagechanges);
		mDialog = new AlertDialogBuilder(this);
		mBean=(MarriageChanges_bean) getIntent().getSerializableExtra("bean");
		// The jlid check matches the one in requestBaseData, so the title and the service chosen
		// at submit time always agree.
		if (mBean!=null&&Utility.isNotEmpty(mBean.getJlid())) {
			setTitleText("婚姻变动信息修改");
			SetData();
		}else {
			setTitleText("婚姻变动信息上报");
		}
	}
	/**
	 * Code fields are passed through the maritalStatuses translation so that the text views show
	 * labels rather than raw codes.
	 */
	private void SetData() {
		qybm=mBean.getQybm();
		spouseqybm=mBean.getPoqybm();
		txt_pregnantname.setText(mBean.getXm());
		txt_pregnantId.setText(mBean.getSfz());
		txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, mBean.getHyzk()));
		txt_spousename.setText(mBean.getPoxm());
		txt_spouseId.setText(mBean.getPosfz());
		txt_pohyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, mBean.getPohyzk()));
		txt_hyzzrq.setText(mBean.getHyzzrq());
		txt_zzhyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, mBean.getZzhyzk()));
		txt_bz.setText(mBean.getBz());
	}
	/**
	 * Setting mBean to null switches the next submission to the new-report service without leaving
	 * the screen.
	 */
	final void Clear(){
		mBean = null;
		txt_pregnantname.setText("");
		txt_pregnantId.setText("");
		txt_hyzk.setText("");
		txt_spousename.setText("");
		txt_spouseId.setText("");
		txt_pohyzk.setText("");
		txt_hyzzrq.setText("");
		txt_zzhyzk.setText("");
		txt_bz.setText("");
		
	}
	@Override
	@OnClick({R.id.btn_query,R.id.btn_report,R.id.txt_hyzzrq,R.id.rl_zzhyzk})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			startActivityForResult(new Intent(this, ReportQueryActivity.class)
					.putExtra("type", 3),
					1);
			break;
		case R.id.btn_report:
			// The checks run in field order and stop at the first empty one, so only one toast is
			// shown at a time; the remark field is optional.
			if (!Utility.isNotEmpty(txt_pregnantname.getText().toString())) {
				SmartToast.showText(this, "请输入姓名");
				break;
			}
			if (!Utility.isNotEmpty(txt_pregnantId.getText().toString())) {
				SmartToast.showText(this, "请输入身份证");
				break;
			}
			if (!Utility.isNotEmpty(txt_hyzk.getText().toString())) {
				SmartToast.showText(this, "请输入婚姻状态");
				break;
			}
			if (!Utility.isNotEmpty(txt_spousename.getText().toString())) {
				SmartToast.showText(this, "请输入配偶姓名");
				break;
			}
			if (!Utility.isNotEmpty(txt_spouseId.getText().toString())) {
				SmartToast.showText(this, "请输入配偶身份证");
				break;
			}
			if (!Utility.isNotEmpty(txt_pohyzk.getText().toString())) {
				SmartToast.showText(this, "请输入配偶婚姻状态");
				break;
			}
			if (!Utility.isNotEmpty(txt_hyzzrq.getText().toString())) {
				SmartToast.showText(this, "请输入婚姻终止日期");
				break;
			}
			if (!Utility.isNotEmpty(txt_zzhyzk.getText().toString())) {
				SmartToast.showText(this, "请输入婚姻终止原因");
				break;
			}
			// Nothing is sent until the user confirms; the positive button hands this activity to
			// startBaseReqTask.
			new AlertDialogBuilder(this).create().setTitle("提示").setMessage("您确定上报当前信息吗？")
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startBaseReqTask(ReportMarriageChangesAcivity.this);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					}).show();
			break;
		case R.id.txt_hyzzrq:
			// The picked date is written as text straight into txt_hyzzrq, which is later sent
			// as-is.
			DialogHelper.showDateText(txt_hyzzrq, this, "婚姻终止日期");
			break;
		case R.id.rl_zzhyzk:
			// The picker offers only these two labels; the chosen one comes back under request
			// code 2 and is later passed through the maritalStatuses translation.
			ArrayList<String> stlist= new ArrayList<String>();
			stlist.add("离婚");
			stlist.add("丧偶");
			startActivityForResult(new Intent(this, ListviewforReportActivity.class)
			.putStringArrayListExtra("List",stlist).putExtra("name", "终止婚姻状况"),
					2);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen or one without data leaves the form untouched.
		if (resultCode != RESULT_OK || data == null)
			return;
		switch (requestCode) {
		case 1:
			// A query result fills only the person and spouse fields and the two codes; the date,
			// termination status and remark keep their current values.
			person = (ReportQueryMarriage_bean) data.getSerializableExtra("result");
			txt_pregnantname.setText(person.getXm());
			txt_pregnantId.setText(person.getSfz());
			txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, person.getHyzk()));
			txt_spousename.setText(person.getPoxm());
			txt_spouseId.setText(person.getPosfz());
			txt_pohyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, person.getPohyzk()));
			spouseqybm=person.getPoqybm();
			qybm=person.getQybm();
			break;
		case 2:
			// The extra key must match exactly the key the picker puts its chosen value under.
			txt_zzhyzk.setText(data.getStringExtra("Vaule"));
			break;
		default:
			break;
		}
	}
	@Override
	public void requestBaseData() {
		RequestParam mParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.75:8108/api/Business.ashx?");
		// Edit mode sends a different serviceId and adds the record's jlid; a new report omits
		// jlid.
		if (mBean!=null&&Utility.isNotEmpty(mBean.getJlid())) {
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("210503");
			mHttpURL.setmGetParamPrefix("jlid").setmGetParamValus(mBean.getJlid());
		}else {
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("200005");
		}
		mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		mHttpURL.setmGetParamPrefix("qybm").setmGetParamValus(qybm);
		mHttpURL.setmGetParamPrefix("xm").setmGetParamValus(txt_pregnantname.getText().toString());
		mHttpURL.setmGetParamPrefix("sfz").setmGetParamValus(txt_pregnantId.getText().toString());
		// The text views hold labels, so the same translate call is applied to the displayed text
		// to produce the value that is sent.
		mHttpURL.setmGetParamPrefix("hyzk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.maritalStatuses, txt_hyzk.getText().toString()));
		mHttpURL.setmGetParamPrefix("poqybm").setmGetParamValus(spouseqybm);
		mHttpURL.setmGetParamPrefix("poxm").setmGetParamValus(txt_spousename.getText().toString());
		mHttpURL.setmGetParamPrefix("posfz").setmGetParamValus(txt_spouseId.getText().toString());
		mHttpURL.setmGetParamPrefix("pohyzk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.maritalStatuses, txt_pohyzk.getText().toString()));
		mHttpURL.setmGetParamPrefix("hyzzrq").setmGetParamValus(txt_hyzzrq.getText().toString());
		mHttpURL.setmGetParamPrefix("zzhyzk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.maritalStatuses, txt_zzhyzk.getText().toString()));
		mHttpURL.setmGetParamPrefix("bz").setmGetParamValus(txt_bz.getText().toString());
		mParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Any pending LOADING_SUCCESS is removed before one is sent, so only one is
				// queued; the error path ends loading the same way.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					final JSONObject object=new JSONObject(response.toString());
					// Only a returncode of 0 counts as success; any other value, or a missing one,
					// which optInt reads as 0, goes to the failure dialog unless the field is
					// absent.
					if (object.optInt("returncode")==0) {
						mDialog.create().setTitle("操作提示").setResult("success", "上报成功，感谢您的反馈！\n您可以继续如下操作...").setPositiveButton("预览信息",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(ReportMarriageChangesAcivity.this,ReportResultsPreviewActivity.class);
										// The preview screen receives the jlid that the server
										// returned in datainfo, not mBean's, so it also works for
										// a new record.
										intent.putExtra("jlid", object.optJSONObject("datainfo").optString("jlid"));
										intent.putExtra("type", 5);
										startActivity(intent);
										finish();
									}
								}).setNegativeButton("继续上传", new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Clear empties the form and drops edit mode so that the
										// user can enter another record.
										Clear();
									}
								});
					}else {
						// The server's returnmessage is shown as the failure text; "give up"
						// closes the screen.
						mDialog.create().setTitle("操作提示").setResult("fail", object.optString("returnmessage")).setPositiveButton("修改",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}).setNegativeButton("放弃", new OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
					}
					// show() sits inside the try, so a response that is not valid JSON displays no
					// dialog and only prints the stack trace.
					mDialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportMarriageChangesAcivity.this, R.string.error_network);
			}
		}, mParam);
	}

}
