/*
 * Runs a form for reporting a newly married couple, or for editing an earlier report when a record
 * with a jlid arrives in the "bean" extra. The person and the spouse are each picked through
 * ReportQueryActivity, and the pick fills their text views and region codes. The report button
 * checks the required fields, asks for confirmation, then starts the base request task.
 * requestBaseData sends all fields as GET parameters and shows a success or failure dialog. mBean,
 * qybm and spouseqybm are shared by SetData, Clear, onActivityResult and requestBaseData, and
 * decide what is sent.
 */
package com.ixnebex.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ReportQueryActivity;
import com.ixnebex.bean.NewlyMarried_bean;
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

/**
 * 新娶信息上报
 */
public class ReportNewlyMarriedAcivity extends BaseActivity implements
		View.OnClickListener {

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

	@ViewInject(R.id.txt_jhrq)
	private TextView txt_jhrq;

	@ViewInject(R.id.txt_bz)
	private EditText txt_bz;

	/**
	 * The last picks from the query screen, kept so each new pick can be checked against the other
	 * party's ID number.
	 */
	private ReportQueryMarriage_bean person;
	private ReportQueryMarriage_bean spouse;

	/**
	 * Built in onCreate and reused for the result dialog in requestBaseData; each use calls
	 * create() again before setting content.
	 */
	AlertDialogBuilder mDialog;
	/**
	 * Non-null with a non-empty jlid means edit mode, both for the title in onCreate and for the
	 * service chosen in requestBaseData.
	 */
	private NewlyMarried_bean mBean;
	/*void 修改时需要传入 新婚信息id，人员区域编码，配偶区域编码*/
	private String qybm;
	/**
	 * Sent as poqybm; filled either by SetData from the record or by the spouse pick.
	 */
	private String spouseqybm;
	/*void 清除缓存*/
	final void Clear() {
		// Nulling mBean makes the next submission a new record, because requestBaseData then takes
		// the branch without jlid.
		mBean = null;
		qybm = null;
		spouseqybm = null;
		txt_pregnantname.setText("");
		txt_pregnantId.setText("");
		txt_hyzk.setText("");
		txt_spousename.setText("");
		txt_spouseId.setText("");
		txt_pohyzk.setText("");
		txt_jhrq.setText("");
		txt_bz.setText("");
	}

	private void SetData() {
		// Only called from onCreate after mBean is known to be non-null. The status codes are
		// shown as text through CodeDictionary.maritalStatuses.
		qybm=mBean.getQybm();
		spouseqybm=mBean.getPoqybm();
		txt_pregnantname.setText(mBean.getXm());
		txt_pregnantId.setText(mBean.getSfz());
		txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, mBean.getHyzk()));
		txt_spousename.setText(mBean.getPoxm());
		txt_spouseId.setText(mBean.getPosfz());
		txt_pohyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses, mBean.getPohyzk()));
		txt_jhrq.setText(mBean.getJhrq());
		txt_bz.setText(mBean.getBz());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no data, leaves the form as it was.
		if (resultCode == RESULT_OK && data != null)
			switch (requestCode) {
			// Request code 1 comes from btn_query and fills the person half of the form.
			case 1:
				person = (ReportQueryMarriage_bean) data.getSerializableExtra("result");
				// Matching ID numbers count as picking the same person twice; the text views and
				// qybm then keep their earlier values.
				if (spouse != null && person.getSfz().equals(spouse.getSfz())) {
					SmartToast.showText(this, "选择重复，请重新选择");
				} else {
					txt_pregnantname.setText(person.getXm());
					txt_pregnantId.setText(person.getSfz());
					txt_hyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses,person.getHyzk()));
					qybm = person.getQybm();
				}
				break;
			// Request code 2 comes from btn_spousequery and fills the spouse half.
			case 2:
				spouse = (ReportQueryMarriage_bean) data.getSerializableExtra("result");
				if (person != null && person.getSfz().equals(spouse.getSfz())) {
					SmartToast.showText(this, "选择重复，请重新选择");
				} else {
					txt_spousename.setText(spouse.getXm());
					txt_spouseId.setText(spouse.getSfz());
					txt_pohyzk.setText(CodeDictionary.translate(CodeDictionary.maritalStatuses,spouse.getHyzk()));
					spouseqybm = spouse.getQybm();
				}
				break;

			default:
				break;
			}

	}

	@OnClick({ R.id.btn_report, R.id.btn_query, R.id.btn_spousequery,
			R.id.txt_jhrq })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			// Both query buttons open the same screen with type 2, so only the request code tells
			// onActivityResult which half to fill.
			startActivityForResult(
					new Intent(this, ReportQueryActivity.class).putExtra(
							"type", 2), 1);
			break;
		case R.id.btn_spousequery:
			startActivityForResult(
					new Intent(this, ReportQueryActivity.class).putExtra(
							"type", 2), 2);
			break;
		case R.id.btn_report:
			// Fields are checked in form order and the first empty one stops with its own toast;
			// the remark field bz is not required.
			if (Utility.isNotEmpty(txt_pregnantname.getText().toString())==false) {
				SmartToast.showText(this, "请输入姓名");
			} else if (Utility.isNotEmpty(txt_pregnantId.getText().toString())==false) {
				SmartToast.showText(this, "请输入身份证");
			} else if (Utility.isNotEmpty(txt_hyzk.getText().toString())==false) {
				SmartToast.showText(this, "请输入婚姻状态");
			} else if (Utility.isNotEmpty(txt_spousename.getText().toString())==false) {
				SmartToast.showText(this, "请输入配偶姓名");
			} else if (Utility.isNotEmpty(txt_spouseId.getText().toString())==false) {
				SmartToast.showText(this, "请输入配偶身份证");
			} else if (Utility.isNotEmpty(txt_pohyzk.getText().toString())==false) {
				SmartToast.showText(this, "请输入配偶婚姻状态");
			} 
			else if (Utility.isNotEmpty(txt_jhrq.getText().toString())==false) {
				SmartToast.showText(this, "请输入结婚日期");
			} else {
				// A fresh builder for the confirmation. The cancel listener does nothing, so only
				// the confirm button leads to a submission.
				AlertDialogBuilder mDialog = new AlertDialogBuilder(this);
				View.OnClickListener okListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hands off to BaseActivity's request task instead of calling
						// requestBaseData directly.
						startBaseReqTask(ReportNewlyMarriedAcivity.this);
					}
				};
				View.OnClickListener noListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				};

				mDialog.create().setTitle("提示").setMessage("您确定上报当前信息吗？")
						.setPositiveButton("确定", okListener)
						.setNegativeButton("取消", noListener).show();
				
			}
			break;

		case R.id.txt_jhrq:
			// The date picker writes the chosen date straight into txt_jhrq, which the report
			// check then reads.
			DialogHelper.showDateText(txt_jhrq, this, "结婚日期");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportnewlymarried);
		mDialog = new AlertDialogBuilder(this);
		// The list screen passes a record here when an item is tapped; with no extra, mBean stays
		// null and the form starts empty.
		mBean = (NewlyMarried_bean) getIntent()
				.getSerializableExtra("bean");
		// 如果点击是item项，则为修改信息上报
		if (mBean != null&&Utility.isNotEmpty(mBean.getJlid())) {
			setTitleText("新婚信息修改");
			SetData();
		} else {
			setTitleText("新婚信息上报");
		}
	}

	/**
	 * 提交新婚信息，修改时附带记录id
	 */
	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL mUrl = new HttpURL();
		mUrl.setmBaseUrl("http://203.0.113.75:8108/api/Business.ashx?");
		// 当Mbean有数据时，则说明为where1：修改 where：新增
		if (mBean != null&&Utility.isNotEmpty(mBean.getJlid())) {
			mUrl.setmGetParamPrefix("serviceId").setmGetParamValus(
					"210403");
			mUrl.setmGetParamPrefix("jlid").setmGetParamValus(mBean.getJlid());
		} else {
			mUrl.setmGetParamPrefix("serviceId").setmGetParamValus(
					"200004");
		}
		mUrl.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		// Stays null when no record was loaded and no person was picked.
		mUrl.setmGetParamPrefix("qybm").setmGetParamValus(qybm);
		mUrl.setmGetParamPrefix("xm").setmGetParamValus(
				txt_pregnantname.getText().toString());
		mUrl.setmGetParamPrefix("sfz").setmGetParamValus(
				txt_pregnantId.getText().toString());
		// The shown status text goes back through CodeDictionary.translate before it is sent, and
		// the spouse status below gets the same treatment.
		mUrl.setmGetParamPrefix("hyzk").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.maritalStatuses, txt_hyzk.getText().toString()));
		mUrl.setmGetParamPrefix("poqybm").setmGetParamValus(spouseqybm);
		mUrl.setmGetParamPrefix("poxm").setmGetParamValus(
				txt_spousename.getText().toString());
		mUrl.setmGetParamPrefix("posfz").setmGetParamValus(
				txt_spouseId.getText().toString());
		mUrl.setmGetParamPrefix("pohyzk").setmGetParamValus(
				CodeDictionary.translate(CodeDictionary.maritalStatuses, txt_pohyzk.getText().toString()));
		mUrl.setmGetParamPrefix("jhrq").setmGetParamValus(
				txt_jhrq.getText().toString());
		mUrl.setmGetParamPrefix("bz").setmGetParamValus(
				txt_bz.getText().toString());
		param.setmHttpURL(mUrl);

		RequestManager.getRequestData(this,
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object arg0) {
						// Removing before sending leaves exactly one pending LOADING_SUCCESS
						// message, whatever the response.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							final JSONObject info = new JSONObject(arg0.toString());
							// Only returncode 0 counts as success; a missing key also reads as 0
							// through optInt.
							if (info.optInt("returncode") == 0) {
								mDialog.create()
										.setTitle("操作提示")
										.setResult("success",
												"上报成功，感谢您的反馈！\n" + "您可以继续如下操作...")
										.setPositiveButton("预览信息",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View arg0) {
														Intent intent = new Intent(
																ReportNewlyMarriedAcivity.this,
																ReportResultsPreviewActivity.class);
														// The preview takes the record id from datainfo in
														// the response, so it works for both new and edited
														// records.
														intent.putExtra(
																"jlid",
																info.optJSONObject("datainfo").optString("jlid"));
														intent.putExtra("type",
																4);
														startActivity(intent);
														finish();
													}
												})
										.setNegativeButton("继续上传",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														// Empties the form and leaves edit mode, so the user
														// can enter another couple on the same screen.
														Clear();
														
													}
												});

							} else {
								mDialog.create()
										.setTitle("操作提示")
										.setResult("fail", info.optString("returnmessage"))
										.setPositiveButton("修改",
												new View.OnClickListener() {

													// The "修改" button does nothing more, so the filled
													// form stays as it is for correction.
													@Override
													public void onClick(
															View v) {

													}
												}).setNegativeButton(
												"放弃",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														finish();
													}
												});

							}
							// Shown once, after whichever branch set up the dialog.
							mDialog.show();
						} catch (JSONException e) {
							// A body that is not valid JSON only leaves a stack trace; no dialog
							// appears, although the loading state has already been ended.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The network error path ends the loading state the same way as success,
						// then shows a toast.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(ReportNewlyMarriedAcivity.this, R.string.error_network);
					}
				}, param);

	}

}
