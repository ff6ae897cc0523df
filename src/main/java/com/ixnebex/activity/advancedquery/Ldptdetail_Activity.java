/*
 * Loads one record, identified by the intent extra "jlid", from LdptApi.ashx with serviceId 190002
 * and fills the detail views, the key/value table, the flow-info buttons and the reply list. The
 * configinfo flags reply and feedback decide which reply control is shown. They also decide
 * whether ReplyPop opens a ReplyPopup or sends the typed text straight away. Both reply paths end
 * in Feedback, which posts serviceId 190003 and, on success, clears the table and reloads the
 * record. The fields jylx, feedback, reply and xm are set by a successful load and read later by
 * the reply paths, so replying depends on that load having finished.
 */
package com.ixnebex.activity.advancedquery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.SeeFlowInfoActivity;
import com.ixnebex.adapter.FkhfAdapter;
import com.ixnebex.bean.Fkhf_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.dialog.ReplyListener;
import com.ixnebex.dialog.ReplyPopup;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.MyListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ldptdetail_Activity extends BaseActivity implements View.OnClickListener,
		ReplyListener {
	@ViewInject(R.id.txt_Title) TextView txt_Title;
	@ViewInject(R.id.main) RelativeLayout main;
	@ViewInject(R.id.txt_fxdw) TextView txt_fxdw;
	@ViewInject(R.id.txt_fxr) TextView txt_fxr;
	@ViewInject(R.id.txt_sxdw) TextView txt_sxdw;
	@ViewInject(R.id.txt_fxsj) TextView txt_fxsj;
	@ViewInject(R.id.txt_cksj) TextView txt_cksj;
	@ViewInject(R.id.txt_fksj) TextView txt_fksj;
	@ViewInject(R.id.txt_name) TextView txt_name;
	@ViewInject(R.id.txt_sfz) TextView txt_sfz;
	@ViewInject(R.id.txt_poxm) TextView txt_poxm;
	@ViewInject(R.id.txt_posfz) TextView txt_posfz;
	@ViewInject(R.id.tl_pzxx) TableLayout tl_pzxx;
	@ViewInject(R.id.txt_fkjg) TextView txt_fkjg;
	@ViewInject(R.id.txt_bfhfzyy) TextView txt_bfhfzyy;
	@ViewInject(R.id.rl_bottom) LinearLayout rl_bottom;
	@ViewInject(R.id.mylistview) MyListView mylistview;
	@ViewInject(R.id.txt_reply) EditText txt_reply;
	@ViewInject(R.id.txt_replys) TextView txt_replys;
	@ViewInject(R.id.txt_jylx) TextView txt_jylx;
	/**
	 * Anchor view passed to ReplyPopup.show.
	 */
	@ViewInject(R.id.mains) private RelativeLayout mains;
	/**
	 * Type text from baseinfo. onReplyListener compares it against fixed literals to pick the code
	 * table and to decide whether a yes/no flag is sent.
	 */
	String jylx;
	/**
	 * Both flags come from configinfo.optInt, so a missing key reads as 0. With that, the bottom
	 * bar is hidden and ReplyPop refuses to reply.
	 */
	int feedback;
	int reply;
	/**
	 * A new instance is created on every ReplyPop call when both flags are 1. onActivityResult
	 * writes picker results into whichever instance was created last.
	 */
	private ReplyPopup pop;
	/**
	 * Name from baseinfo. It is shown in txt_name and sent as the "XM" extra to
	 * SeeFlowInfoActivity.
	 */
	String xm;

	/**
	 * Each parameter is added as a GET query pair in the order written here. A plain-text reply
	 * passes empty strings for fklx, xxrk and bfhfzyy and fills only fknr.
	 */
	private void Feedback(final String feedbackType, final String ReportType,
			final String rejectionReason, final String content) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
		url.setmGetParamPrefix("serviceId")
				.setmGetParamValus("190003");
		url.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this)
						.getUser().getAuthtoken());
		// Uses the same "jlid" extra as requestBaseData, so the reply is attached to the record
		// currently shown.
		url.setmGetParamPrefix("jlid").setmGetParamValus(getIntent().getStringExtra("jlid"));
		url.setmGetParamPrefix("fklx").setmGetParamValus(feedbackType);
		url.setmGetParamPrefix("xxrk").setmGetParamValus(ReportType);
		url.setmGetParamPrefix("bfhfzyy").setmGetParamValus(rejectionReason);
		url.setmGetParamPrefix("fknr").setmGetParamValus(content);
		param.setmHttpURL(url);
		RequestManager.getRequestData(Ldptdetail_Activity.this,
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object arg0) {
						// The pending LOADING_SUCCESS message is removed before a new one is sent,
						// so only one stays queued. The error path below does the same, which ends
						// the loading state either way.
						mLoadHandler
								.removeMessages(LOADING_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject jsonObject = new JSONObject(
									arg0.toString());
							// A returncode of 0 means success. Any other code shows the server's
							// returnmessage and leaves the screen as it is.
							if (jsonObject.optInt("returncode") == 0) {
								// reload the details after a successful reply
								main.setVisibility(View.GONE);
								// requestBaseData only appends rows with addView, so without this
								// clear the reload would stack a second copy of the table rows.
								tl_pzxx.removeAllViews();
								startBaseReqTask(Ldptdetail_Activity.this);
							} else {
								SmartToast.showText(Ldptdetail_Activity.this, jsonObject.optString("returnmessage"));
							}

						} catch (JSONException e) {
							// A body that is not JSON is only logged. The loading state was
							// already cleared above.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadHandler
								.removeMessages(LOADING_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(Ldptdetail_Activity.this, R.string.error_network);
					}
				}, param);
	}

	@Override
	@OnClick({ R.id.txt_replys, R.id.btn_reply })
	public void onClick(View v) {
		// Both the popup trigger text and the send button lead to ReplyPop, which chooses the path
		// from the loaded flags.
		switch (v.getId()) {
		case R.id.txt_replys:
			ReplyPop();
			break;
		case R.id.btn_reply:
			ReplyPop();
			break;
		default:
			break;
		}
	}

	private void ReplyPop() {
		// reply must be 1 before anything is sent. For example, reply=1 with feedback=0 and the
		// text "abc" sends Feedback("", "", "", "abc").
		if (reply == 1) {
			if (feedback == 1) {
			pop = new ReplyPopup(Ldptdetail_Activity.this, Ldptdetail_Activity.this);
			pop.setReportType(feedback, jylx);
			pop.show(mains);
			} else {
				// Empty input shows a prompt toast and sends no request.
				if(!Utility.isNotEmpty(txt_reply.getText().toString())){
					SmartToast.showText(this, "请输入您反馈的内容");
				}else{
					Feedback("", "", "", txt_reply.getText().toString());
				}
			}
		} else {
			// Reached whenever reply is not 1, including when the record has not loaded yet.
			SmartToast.showText(this, "该信息无法反馈");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers, or pickers that return no data, are ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {

			// Request code 11 returns the chosen feedback type under the extra key "Vaule". Only
			// the literal compared here makes the popup's reason field visible.
			case 11:
				pop.setFeedbackTypeText(data.getStringExtra("Vaule"));
				if ("不符合发证条件".equals(data.getStringExtra("Vaule"))) {
					pop.setReasonVisibility(View.VISIBLE);
				} else {
					pop.setReasonVisibility(View.GONE);
				}
				break;
			// Request code 12 returns the chosen reason text into the same popup.
			case 12:
				pop.setReasonText(data.getStringExtra("Vaule"));
				break;

			}
		}
	}

	@Override
	public void onReplyListener(boolean b, String feedbackTypeText,
			String reason, String reportTypeText) {
		// The popup's display texts are turned into server codes through CodeDictionary.translate.
		// The code table used depends on jylx.
		String FeedbackType;
		String ReportType = "";
		String InquiryResults = "";
		// certificate types use their own result codes and may carry a rejection reason
		if (jylx.equals("一孩生殖保健服务证") || jylx.equals("二孩生殖保健服务证")
				|| jylx.equals("生育证") || jylx.equals("流动人口婚育证明")) {
			FeedbackType = CodeDictionary.translate(
					CodeDictionary.issuanceResults, feedbackTypeText);
			// Only the literal case fills InquiryResults. Otherwise it stays an empty string, and
			// that empty value is sent as bfhfzyy.
			if ("不符合发证条件".equals(feedbackTypeText)) {
				InquiryResults = CodeDictionary.translate(
						CodeDictionary.inquiryResults, reportTypeText);
			}
		} else {
			// Every jylx outside the four listed literals uses the verificationResults table, and
			// InquiryResults always stays empty for them.
			FeedbackType = CodeDictionary.translate(
					CodeDictionary.verificationResults, feedbackTypeText);
		}

		// these check types report a yes/no flag
		if (jylx.equals("返乡参检") || jylx.equals("访视") ||  jylx.equals("孕环检")) {
			// The boolean from the popup becomes "1" or "0". For all other types, ReportType stays
			// "" and xxrk is sent empty.
			if (b) {
				ReportType = "1";
			} else {
				ReportType = "0";
			}
		}
		// The arguments map in order to fklx, xxrk, bfhfzyy and fknr. The popup's reason argument
		// is sent as the feedback content.
		Feedback(FeedbackType, ReportType, InquiryResults, reason);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before startBaseReqTask, because requestBaseData writes into the
		// injected views. Feedback calls startBaseReqTask again to reload.
		setContentView(R.layout.activity_ldptdetail);
		setTitleText("信息详情");
		startBaseReqTask(this);
	}

	/**
	 * Builds the same URL as Feedback but with serviceId 190002 and only authtoken and jlid.
	 */
	@Override public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
		url.setmGetParamPrefix("serviceId")
				.setmGetParamValus("190002");
		url.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this)
						.getUser().getAuthtoken());
		url.setmGetParamPrefix("jlid").setmGetParamValus(
				getIntent().getStringExtra("jlid"));
		param.setmHttpURL(url);
		RequestManager.getRequestData(Ldptdetail_Activity.this,
				new Response.Listener<Object>() {

					@SuppressLint({ "NewApi", "NewApi" }) @Override
					public void onResponse(Object arg0) {
						mLoadHandler
								.removeMessages(LOADING_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject jsonObject = new JSONObject(
									arg0.toString());
							if (jsonObject.optInt("returncode") == 0) {
								JSONObject baseinfo = jsonObject
										.optJSONObject("baseinfo");
								JSONArray comlist = jsonObject
										.optJSONArray("comlist");
								JSONObject configinfo = jsonObject
										.optJSONObject("configinfo");
								JSONArray feedlist = jsonObject
										.optJSONArray("feedlist");
								// The flags and the name are stored in fields before the views are
								// filled, because the reply paths read them later.
								feedback = configinfo.optInt("feedback");
								reply = configinfo.optInt("reply");
								jylx = baseinfo.optString("jylx");
								xm = baseinfo.optString("xm");
								// The bottom bar is hidden only when both flags are 0.
								if (reply == 0 && feedback == 0) {
									rl_bottom.setVisibility(View.GONE);
								} else {
									rl_bottom.setVisibility(View.VISIBLE);
								}
								// Visibility by case: reply=1 with feedback=1 shows txt_replys,
								// which opens the popup. reply=1 with feedback=0 shows the
								// EditText. reply=0 shows txt_replys, and tapping it leads to the
								// refusal toast in ReplyPop.
								if (reply == 1) {
									if (feedback == 1) {
										txt_reply.setVisibility(View.GONE);
										txt_replys.setVisibility(View.VISIBLE);
									} else {
										txt_reply.setVisibility(View.VISIBLE);
										txt_replys.setVisibility(View.GONE);
									}
								} else {
									txt_reply.setVisibility(View.GONE);
									txt_replys.setVisibility(View.VISIBLE);
								}
								txt_Title.setText(baseinfo.optString("title"));
								txt_jylx.setText(jylx);
								txt_fxdw.setText(baseinfo.optString("fxrdw"));
								txt_fxr.setText(baseinfo.optString("fxrxm"));
								txt_sxdw.setText(baseinfo.optString("sxdw"));
								txt_fxsj.setText(baseinfo.optString("fxrq"));
								txt_cksj.setText(baseinfo.optString("ckrq"));
								txt_fksj.setText(baseinfo.optString("fkrq"));
								txt_name.setText(xm);
								txt_sfz.setText(baseinfo.optString("sfz"));
								txt_poxm.setText(baseinfo.optString("poxm"));
								txt_posfz.setText(baseinfo.optString("posfz"));
								// Each comlist entry becomes one TableRow inflated from
								// R.layout.a, with its "key" and "value" trimmed into txt_left and
								// txt_right.
								if (comlist != null && comlist.length() > 0) {
									tl_pzxx.setVisibility(View.VISIBLE);
									for (int i = 0; i < comlist.length(); i++) {
										TableRow tableRow = (TableRow) LayoutInflater
												.from(Ldptdetail_Activity.this).inflate(
														R.layout.a, null, false);
										TextView left = (TextView) tableRow
												.findViewById(R.id.txt_left);
										TextView right = (TextView) tableRow
												.findViewById(R.id.txt_right);
										left.setText(comlist.optJSONObject(i)
												.optString("key").trim());
										right.setText(comlist.optJSONObject(i)
												.optString("value").trim());
										tl_pzxx.addView(tableRow);
									}
									tl_pzxx.setVisibility(View.VISIBLE);
								} else {
									tl_pzxx.setVisibility(View.GONE);
								}
								final String fsdldbm = configinfo
										.optString("fsdldbm");
								final String jsdldbm = configinfo
										.optString("jsdldbm");
								// When either code is present, one more row from R.layout.b is
								// appended after the comlist rows. Each button is shown only when
								// its own code is non-empty; for example, fsdldbm "X" with an
								// empty jsdldbm shows only btn_fsdldbm.
								if (Utility.isNotEmpty(fsdldbm)
										|| Utility.isNotEmpty(jsdldbm)) {
									TableRow tableRow = (TableRow) LayoutInflater
											.from(Ldptdetail_Activity.this).inflate(
													R.layout.b, null, false);
									Button btn_fsdldbm = (Button) tableRow
											.findViewById(R.id.btn_fsdldbm);
									Button btn_jsdldbm = (Button) tableRow
											.findViewById(R.id.btn_jsdldbm);
									if (Utility.isNotEmpty(fsdldbm)) {
										// The region code is read only when its key code is
										// present. It is captured as final so the click listener
										// can use it.
										final String fsdqybm = configinfo
												.optString("fsdqybm");
										btn_fsdldbm.setVisibility(View.VISIBLE);
										btn_fsdldbm
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(final View arg0) {
														// xm is read from the field at click time, so after
														// a reload the button sends the latest name.
														startActivity(new Intent(
																Ldptdetail_Activity.this,
																SeeFlowInfoActivity.class)
																.putExtra("Title", "流动人口")
																.putExtra("Key",
																		fsdldbm)
																.putExtra("XM",
																		xm)
																.putExtra("Qybm",
																		fsdqybm));

													}
												});
									} else {
										btn_fsdldbm.setVisibility(View.GONE);
									}

									if (Utility.isNotEmpty(jsdldbm)) {
										final String jsdqybm = configinfo
												.optString("jsdqybm");
										btn_jsdldbm.setVisibility(View.VISIBLE);
										btn_jsdldbm
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(final View arg0) {
														startActivity(new Intent(
																Ldptdetail_Activity.this,
																SeeFlowInfoActivity.class)
																.putExtra("Title", "流动人口")
																.putExtra("Key",
																		jsdldbm)
																.putExtra("XM",
																		xm)
																.putExtra("Qybm",
																		jsdqybm));

													}
												});
									} else {
										btn_jsdldbm.setVisibility(View.GONE);
									}

									tl_pzxx.addView(tableRow);
								}
								// An empty fkjg falls back to the fixed placeholder text.
								String fkjg = configinfo.optString("fkjg");
								if (Utility.isNotEmpty(fkjg)) {
									txt_fkjg.setText(fkjg);
								} else {
									txt_fkjg.setText("反馈结果：暂无");
								}
								// Shown only when the server supplies a non-empty value.
								String bfhfzyy = configinfo
										.optString("bfhfzyy");
								if (Utility.isNotEmpty(bfhfzyy)) {
									txt_bfhfzyy.setVisibility(View.VISIBLE);
									txt_bfhfzyy.setText(bfhfzyy);
								} else {
									txt_bfhfzyy.setVisibility(View.GONE);
								}
								// Each feedlist object is round-tripped through toString and Gson
								// into an Fkhf_bean. A new adapter replaces the previous one on
								// every load.
								if (feedlist != null && feedlist.length() > 0) {
									ArrayList<Fkhf_bean> list = new ArrayList<Fkhf_bean>();
									for (int i = 0; i < feedlist.length(); i++) {
										list.add(new Gson().fromJson(feedlist
												.optJSONObject(i).toString(),
												Fkhf_bean.class));
									}
									mylistview.setVisibility(View.VISIBLE);
									FkhfAdapter adapter = new FkhfAdapter(
											Ldptdetail_Activity.this, list);
									mylistview.setAdapter(adapter);
								} else {
									mylistview.setVisibility(View.GONE);
								}
								// main is made visible only after every section is filled. After a
								// reload from Feedback it stays hidden unless returncode is 0.
								main.setVisibility(View.VISIBLE);
							} else {
								SmartToast.showText(Ldptdetail_Activity.this, jsonObject.optString("returnmessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A network failure ends the loading state and shows the shared
						// network-error string, the same as in Feedback.
						mLoadHandler
								.removeMessages(LOADING_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(Ldptdetail_Activity.this, R.string.error_network);
					}
				}, param);
	}
}
