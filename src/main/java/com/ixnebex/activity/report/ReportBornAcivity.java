/*
 * Shows a form for reporting a birth record, or for editing one when the launching intent carries
 * a record with a non-empty jlid, and sends the form to a web service. The mother's and spouse's
 * details come from a query screen. Coded fields are picked on a list screen that returns the
 * chosen display text. Those fields hold display text only; CodeDictionary translates codes to
 * text in SetData and back to codes in requestBaseData. The report button checks the required
 * fields in a fixed order and asks for confirmation before starting the base request task. The
 * server's reply decides which dialog the shared mDialog shows.
 */
package com.ixnebex.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.activity.ReportQueryActivity;
import com.ixnebex.bean.BornInfo_bean;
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
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/***
 * 出生信息上报
 */
public class ReportBornAcivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.txt_pregnantname)
	private TextView txt_pregnantname;

	@ViewInject(R.id.txt_pregnantId)
	private TextView txt_pregnantId;

	@ViewInject(R.id.txt_spousename)
	private TextView txt_spousename;

	@ViewInject(R.id.txt_spouseId)
	private TextView txt_spouseId;

	@ViewInject(R.id.txt_zcsx)
	private TextView txt_zcsx;
	
	@ViewInject(R.id.txt_xygx)
	private TextView txt_xygx;

	@ViewInject(R.id.txt_fmfs)
	private TextView txt_fmfs;

	@ViewInject(R.id.txt_childrenname)
	private EditText txt_childrenname;

	@ViewInject(R.id.cb_man)
	private CheckBox cb_man;

	@ViewInject(R.id.cb_woman)
	private CheckBox cb_woman;

	@ViewInject(R.id.txt_childrenBrothday)
	private TextView txt_childrenBrothday;

	@ViewInject(R.id.txt_gestationnum)
	private EditText txt_gestationnum;

	@ViewInject(R.id.txt_chilrennum)
	private EditText txt_chilrennum;

	@ViewInject(R.id.txt_rsjg)
	private TextView txt_rsjg;

	@ViewInject(R.id.txt_rszzjg)
	private TextView txt_rszzjg;

	@ViewInject(R.id.txt_rszzd)
	private EditText txt_rszzd;
	
	@ViewInject(R.id.txt_csdfw)
	private TextView txt_csdfw;
	
	@ViewInject(R.id.txt_dqjkzk)
	private TextView txt_dqjkzk;
	
	@ViewInject(R.id.txt_chqk)
	private TextView txt_chqk;

	@ViewInject(R.id.txt_syzhm)
	private EditText txt_syzhm;
	
	@ViewInject(R.id.txt_bz)
	private EditText txt_bz;

	/**
	 * Holds 0 while no sex is chosen, 1 for cb_man and 2 for cb_woman. It is sent as the znxb
	 * parameter, and 0 blocks the report.
	 */
	private int sex = 0;
	
	/**
	 * Set from the query result (request code 1) and sent only when the form is submitted as a new
	 * report.
	 */
	private String wisbm ;
	
	private ReportQuery_bean bean ;
	
	/**
	 * The record from the intent extra "bean". If it is non-null and its jlid is non-empty, the
	 * form is in edit mode. Clear sets it to null, so the next submit goes out as a new report.
	 */
	private BornInfo_bean mBean;
	
	/**
	 * One builder is reused for every server reply, and create() is called on it before each
	 * setup.
	 */
	AlertDialogBuilder mDialog;

	/**
	 * Called when the user chooses to keep uploading after a successful report. It empties every
	 * input and resets sex to 0. Because mBean becomes null, requestBaseData takes the new-report
	 * branch next time. wisbm and bean are left as they are.
	 */
	final void Clear(){
		mBean = null;
		txt_pregnantname.setText("");
		txt_pregnantId .setText("");
		txt_spousename .setText("");
		txt_spouseId .setText("");
		txt_zcsx .setText("");
		txt_xygx .setText("");
		txt_fmfs .setText("");
		txt_childrenname .setText("");
		cb_man .setChecked(false);
		cb_woman .setChecked(false);
		sex=0;
		txt_childrenBrothday .setText("");
		txt_gestationnum .setText("");
		txt_chilrennum .setText("");
		txt_bz.setText("");
		txt_rsjg .setText("");
		txt_rszzjg .setText("");
		txt_rszzd .setText("");
		txt_csdfw .setText("");
		txt_dqjkzk .setText("");
		txt_chqk .setText("");
		txt_syzhm .setText("");
	}
	
	/**
	 * Fills the form from mBean, which must not be null; onCreate calls this only after checking.
	 * Coded values become display text through the same dictionaries that requestBaseData uses to
	 * turn them back into codes.
	 */
	private void SetData(){
		txt_pregnantname.setText(mBean.getYfxm());
		txt_pregnantId .setText(mBean.getYfsfz());
		txt_spousename .setText(mBean.getPoxm());
		txt_spouseId .setText(mBean.getPosfz());
		txt_zcsx .setText(CodeDictionary.translate(CodeDictionary.policyScopes, mBean.getCszcsx()));
		txt_xygx .setText(CodeDictionary.translate(CodeDictionary.parentageTypes, mBean.getXygx()));
		txt_fmfs .setText(CodeDictionary.translate(CodeDictionary.deliveryTypes, mBean.getFmfs()));
		txt_childrenname .setText(mBean.getZnxm());
		// Only "1" checks cb_man. Any other value, for example "2", checks cb_woman and sets sex
		// to 2.
		if(mBean.getZnxb().equals("1")){
			cb_man .setChecked(true);
			sex=1;
		}else{
			cb_woman .setChecked(true);
			sex=2;
		}
		txt_childrenBrothday .setText(mBean.getZncsrq());
		txt_gestationnum .setText(mBean.getRsc());
		txt_chilrennum .setText(mBean.getZnhc());
		txt_bz.setText(mBean.getBz());
		txt_rsjg .setText(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, mBean.getRsjg()));
		txt_rszzjg .setText(CodeDictionary.translate(CodeDictionary.serviceInstitutions, mBean.getRszzjg()));
		txt_rszzd .setText(mBean.getRszzd());
		txt_csdfw .setText(CodeDictionary.translate(CodeDictionary.residenceRegions, mBean.getCsdfw()));
		txt_dqjkzk .setText(CodeDictionary.translate(CodeDictionary.healthConditions, mBean.getDqjkzk()));
		txt_chqk .setText(CodeDictionary.translate(CodeDictionary.survivalStatuses, mBean.getChqk()));
		txt_syzhm .setText(mBean.getSyzhm());
	}
	
	private void SetView(){
		ViewUtil util = new ViewUtil(this);
		util.setDrawableLeft(cb_man);
		util.setDrawableLeft(cb_woman);
	}
	
	/**
	 * Results that are not RESULT_OK, or that carry no data, are ignored. The request code says
	 * which field the result fills: 1 is the query screen and 2 to 9 are the list screens opened
	 * in onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK&&data!=null) {
			switch (requestCode) {
			case 1:
				// Copies the names and ID numbers from the chosen query record and keeps its wisbm
				// for the request.
				bean = (ReportQuery_bean) data.getSerializableExtra("result");
				txt_pregnantname.setText(bean.getXm());
				txt_pregnantId .setText(bean.getSfz());
				txt_spousename .setText(bean.getPoxm());
				txt_spouseId .setText(bean.getPosfz());
				wisbm = bean.getWisbm();
				// syzhm is overwritten only when the query record has a non-empty value, so
				// anything the user already typed stays otherwise.
				if(Utility.isNotEmpty(bean.getRsxxinfo().getSyzhm())){
					txt_syzhm.setText(bean.getRsxxinfo().getSyzhm());
				}
				break;
			case 2:
				// For codes 2 to 9, the "Vaule" extra holds the display text picked on the list
				// screen.
				txt_zcsx.setText(data.getStringExtra("Vaule"));
				break;
			case 3:
				txt_xygx.setText(data.getStringExtra("Vaule"));
				break;
			case 4:
				txt_fmfs.setText(data.getStringExtra("Vaule"));
				break;
			case 5:
				txt_rsjg .setText(data.getStringExtra("Vaule"));
				break;
			case 6:
				txt_rszzjg .setText(data.getStringExtra("Vaule"));
				break;
			case 7:
				txt_csdfw .setText(data.getStringExtra("Vaule"));
				break;
			case 8:
				txt_dqjkzk .setText(data.getStringExtra("Vaule"));
				break;
			case 9:
				txt_chqk .setText(data.getStringExtra("Vaule"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	@OnClick({ R.id.rl_xygx, R.id.cb_woman, R.id.cb_man,R.id.btn_query,R.id.txt_childrenBrothday,R.id.rl_zcsx,R.id.rl_fmfs,R.id.rl_rsjg,R.id.rl_rszzjg,R.id.rl_csdfw,R.id.rl_dqjkzk,R.id.rl_chqk,R.id.btn_report })
	public void onClick(View v) {
		// The form rows, checkboxes and buttons listed in @OnClick all arrive here and are told
		// apart by view id.
		switch (v.getId()) {

		// The checks run in this order, and the first empty field shows a toast. Its break leaves
		// the switch, so no request is made.
		case R.id.btn_report:
			if(!Utility.isNotEmpty(txt_pregnantname.getText().toString())){
				SmartToast.showText(this, "请输入育妇姓名");
				break;
			}
			if(!Utility.isNotEmpty(txt_pregnantId.getText().toString())){
				SmartToast.showText(this, "请输入育妇身份证");
				break;
			}
			if(!Utility.isNotEmpty(txt_childrenname.getText().toString())){
				SmartToast.showText(this, "请输入子女姓名");
				break;
			}
			if(sex==0){
				SmartToast.showText(this, "请选择子女性别");
				break;
			}
			if(!Utility.isNotEmpty(txt_childrenBrothday.getText().toString())){
				SmartToast.showText(this, "请输入子女出生日期");
				break;
			}
			if(!Utility.isNotEmpty(txt_gestationnum.getText().toString())){
				SmartToast.showText(this, "请输入妊娠次");
				break;
			}
			if(!Utility.isNotEmpty(txt_chilrennum.getText().toString())){
				SmartToast.showText(this, "请输入孩次");
				break;
			}
			if(!Utility.isNotEmpty(txt_xygx.getText().toString())){
				SmartToast.showText(this, "请选择血缘关系");
				break;
			}
			if(!Utility.isNotEmpty(txt_fmfs.getText().toString())){
				SmartToast.showText(this, "请选择分娩方式");
				break;
			}
			if(!Utility.isNotEmpty(txt_rsjg.getText().toString())){
				SmartToast.showText(this, "请选择妊娠结果");
				break;
			}
			if(!Utility.isNotEmpty(txt_rszzd.getText().toString())){
				SmartToast.showText(this, "请输入妊娠地");
				break;
			}
			if(!Utility.isNotEmpty(txt_csdfw.getText().toString())){
				SmartToast.showText(this, "请选择出身地范围");
				break;
			}
			if(!Utility.isNotEmpty(txt_dqjkzk.getText().toString())){
				SmartToast.showText(this, "请选择健康状况");
				break;
			}
			if(!Utility.isNotEmpty(txt_chqk.getText().toString())){
				SmartToast.showText(this, "请选择存活状况");
				break;
			}
			// The request starts only after the user confirms. Cancelling closes the dialog and
			// does nothing else.
			new AlertDialogBuilder(this).create()
					.setTitle("提示")
					.setMessage("您确定上报当前信息吗？")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							startBaseReqTask(ReportBornAcivity.this);
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			break;
			
		case R.id.txt_childrenBrothday:
			// The date picked in the dialog is written into txt_childrenBrothday, which the report
			// check then reads.
			DialogHelper.showDateText(txt_childrenBrothday, this, "子女出生日期");
			break;
			
		// Each list screen gets the display values of one dictionary under "List" and a title
		// under "name". The request code passed here decides which field onActivityResult fills.
		case R.id.rl_zcsx:
			ArrayList<String> list_zcsx = CodeDictionary.valueList(CodeDictionary.policyScopes);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_zcsx).
			putExtra("name", "政策属性"), 2);
			break;
			
		case R.id.rl_fmfs:
			ArrayList<String> list_fmfs = CodeDictionary.valueList(CodeDictionary.deliveryTypes);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_fmfs).
			putExtra("name", "分娩方式"), 4);
			break;
			
		case R.id.rl_rsjg:
			ArrayList<String> list_rsjg = CodeDictionary.valueList(CodeDictionary.pregnancyOutcomes);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_rsjg).
			putExtra("name", "妊娠结果"), 5);
			break;
			
		case R.id.rl_rszzjg:
			ArrayList<String> list_rszzjg = CodeDictionary.valueList(CodeDictionary.serviceInstitutions);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_rszzjg).
			putExtra("name", "妊娠机构"), 6);
			break;
			
		case R.id.rl_csdfw:
			ArrayList<String> list_csdfw = CodeDictionary.valueList(CodeDictionary.residenceRegions);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_csdfw).
			putExtra("name", "妊娠机构"), 7);
			break;
			
		case R.id.rl_dqjkzk:
			ArrayList<String> list_dqjkzk = CodeDictionary.valueList(CodeDictionary.healthConditions);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_dqjkzk).
			putExtra("name", "健康状况"), 8);
			break;
			
		case R.id.rl_chqk:
			ArrayList<String> list_chqk = CodeDictionary.valueList(CodeDictionary.survivalStatuses);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list_chqk).
			putExtra("name", "存活状况"), 9);
			break;
			
		// The two checkboxes act as a radio pair. Setting both states here replaces whatever
		// toggle the click caused, so exactly one stays checked.
		case R.id.cb_man:
			cb_man.setChecked(true);
			cb_woman.setChecked(false);
			sex=1;
			break;
		case R.id.cb_woman:
			cb_man.setChecked(false);
			cb_woman.setChecked(true);
			sex=2;
			break;
			
		case R.id.btn_query:
			// Request code 1 is handled in onActivityResult, which fills the mother and spouse
			// rows and wisbm.
			startActivityForResult(new Intent(ReportBornAcivity.this, ReportQueryActivity.class), 1);
			break;
			
		case R.id.rl_xygx:
			ArrayList<String> list = CodeDictionary.valueList(CodeDictionary.parentageTypes);
			startActivityForResult(new Intent(this,ListviewforReportActivity.class).putStringArrayListExtra("List", list).
			putExtra("name", "血缘关系"), 3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportborn);
		// Null when the screen is opened for a new report.
		mBean = (BornInfo_bean)getIntent().getSerializableExtra("bean");
		mDialog = new AlertDialogBuilder(this);
		// Runs before SetData, so the checkbox drawables are set up no matter which mode the form
		// opens in.
		SetView();
		// The same test as in requestBaseData, so the title and the service used always match.
		if (mBean != null&&Utility.isNotEmpty(mBean.getJlid())) {
			setTitleText("出生信息修改");
			SetData();
		} else {
			setTitleText("出生信息上报");
		}
	}

	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/Business.ashx?");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
	    // An edit sends serviceId 210103 with the record's jlid. A new report sends serviceId
	    // 200001 with the wisbm from the query screen.
	    if (mBean != null&&Utility.isNotEmpty(mBean.getJlid())) {
	    	url.setmGetParamPrefix("serviceId").setmGetParamValus("210103");
			url.setmGetParamPrefix("jlid").setmGetParamValus(mBean.getJlid());
	    }else{
	    	url.setmGetParamPrefix("serviceId").setmGetParamValus("200001");
			url.setmGetParamPrefix("wisbm").setmGetParamValus(wisbm);
	    }
		url.setmGetParamPrefix("yfxm").setmGetParamValus(txt_pregnantname.getText().toString());
		url.setmGetParamPrefix("yfsfz").setmGetParamValus(txt_pregnantId.getText().toString());
		url.setmGetParamPrefix("poxm").setmGetParamValus(txt_spousename.getText().toString());
		url.setmGetParamPrefix("posfz").setmGetParamValus(txt_spouseId.getText().toString());
		url.setmGetParamPrefix("znxm").setmGetParamValus(txt_childrenname.getText().toString());
		// The report check keeps this from being 0, so the value sent is "1" or "2".
		url.setmGetParamPrefix("znxb").setmGetParamValus(String.valueOf(sex));
		url.setmGetParamPrefix("zncsrq").setmGetParamValus(txt_childrenBrothday.getText().toString());
		url.setmGetParamPrefix("rsc").setmGetParamValus(txt_gestationnum.getText().toString());
		url.setmGetParamPrefix("hc").setmGetParamValus(txt_chilrennum.getText().toString());
		// The text views hold display text, so each coded field is translated back to its code
		// before it is sent.
		url.setmGetParamPrefix("cszcsx").setmGetParamValus(CodeDictionary.translate(CodeDictionary.policyScopes, txt_zcsx.getText().toString()));
		url.setmGetParamPrefix("xygx").setmGetParamValus(CodeDictionary.translate(CodeDictionary.parentageTypes, txt_xygx.getText().toString()));
		url.setmGetParamPrefix("fmfs").setmGetParamValus(CodeDictionary.translate(CodeDictionary.deliveryTypes, txt_fmfs.getText().toString()));
		url.setmGetParamPrefix("rsjg").setmGetParamValus(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, txt_rsjg.getText().toString()));
		url.setmGetParamPrefix("rszzjg").setmGetParamValus(CodeDictionary.translate(CodeDictionary.serviceInstitutions, txt_rszzjg.getText().toString()));
		url.setmGetParamPrefix("rszzd").setmGetParamValus(txt_rszzd.getText().toString());
		url.setmGetParamPrefix("csdfw").setmGetParamValus(CodeDictionary.translate(CodeDictionary.residenceRegions, txt_csdfw.getText().toString()));
		url.setmGetParamPrefix("dqjkzk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.healthConditions, txt_dqjkzk.getText().toString()));
		url.setmGetParamPrefix("chqk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.survivalStatuses, txt_chqk.getText().toString()));
		url.setmGetParamPrefix("syzhm").setmGetParamValus(txt_syzhm.getText().toString());
		url.setmGetParamPrefix("bz").setmGetParamValus(txt_bz.getText().toString());
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Both listeners remove any queued LOADING_SUCCESS before sending a new one, so
				// only one is pending.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					final JSONObject object = new JSONObject(response.toString());
					// optInt gives 0 when the key is missing or not a number, so such a reply also
					// takes the success branch.
					if(object.optInt("returncode")==0){
						mDialog.create().setTitle("操作提示").setResult("success", "上报成功，感谢您的反馈！\n"+"您可以继续如下操作...").setPositiveButton("预览信息", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the preview with the jlid from the reply's datainfo and
								// type 1, then closes this form.
								Intent intent = new Intent(ReportBornAcivity.this,ReportResultsPreviewActivity.class);
								intent.putExtra("jlid", object.optJSONObject("datainfo").optString("jlid"));
								intent.putExtra("type", 1);
								startActivity(intent);
								finish();
							}
						}).setNegativeButton("继续上传", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Keeps the screen open with an empty form for another report.
								Clear();
							}
						});
					}else{
						// Shows the server's returnmessage. Neither button does anything beyond
						// closing the dialog, so the entered data stays in the form.
						mDialog.create().setTitle("操作提示").setResult("fail", object.optString("returnmessage"))
						.setPositiveButton("修改", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).setNegativeButton("放弃", new OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						});
					}
					// Shows whichever dialog one of the two branches above set up.
					mDialog.show();
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, and no dialog is shown.
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the form keeps its contents, and only a toast is shown.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportBornAcivity.this,
						R.string.error_network);
			}
		}, param);
	}
}
