/*
 * Collects the filters for a report query (info type, audit status, whether to show only my
 * reports, name, date range and reporting unit) and starts ReportMangerResultActivity with them as
 * intent extras. Info type and audit status come back from ListviewActivity through
 * onActivityResult. The unit comes from the DepartmentPickerDialog callback ButtonClick, and the
 * dates from WheelDatePicker writing into the text views. The callbacks update currentCode and
 * IsShowMe, and the report button reads both when it builds the intent.
 */
package com.ixnebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.code.FieldLabels;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.dialog.WheelDatePicker;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ReportMangerActivity extends BaseActivity implements View.OnClickListener, AreaSelectListener
{
	@ViewInject(R.id.cb_yes)
	private CheckBox cb_yes ;
	@ViewInject(R.id.cb_no)
	private CheckBox cb_no ;
	@ViewInject(R.id.txt_BeginTime)
	TextView	txt_BeginTime;
	@ViewInject(R.id.txt_endtime)
	TextView	txt_endtime;
	private WheelDatePicker  datePicker;
	/**
	 * Set to "1" or "0" by whichever checkbox onClick last handled. Before any click it is "0",
	 * yet neither box is checked, and the report button tests the boxes, not this field.
	 */
	String IsShowMe="0";
	@ViewInject(R.id.txt_name)
	EditText	txt_name;
	@ViewInject(R.id.txt_type)  
	TextView	txt_type;
	private String str_type;
	@ViewInject(R.id.txt_examine)
	TextView	txt_examine;
	private String str_examine;
	/**
	 * Unit code sent as the "currentCode" extra. It starts as the stored user's unit code and is
	 * replaced when a unit is picked in the dialog.
	 */
	String currentCode;
	@ViewInject(R.id.txt_company)// 上报单位
	private TextView txt_company; 
	private DepartmentPickerDialog proDialog; // 单位 
	/**
	 * Does nothing when no view has focus, because the window token is taken from the focused
	 * view.
	 */
	final void CloseInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * Posts the delayed result-screen launch. onDestroy clears its pending callbacks.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportmanger); 
		setTitleText("上报管理");

		SetView();

	}
	private void SetView(){
		datePicker = new WheelDatePicker(this);
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawableLeft(cb_yes);
		viewUtil.setDrawableLeft(cb_no);
		// Default range runs from Utility.GetTodayLastMonth to today.
		txt_BeginTime.setText(Utility.GetTodayLastMonth());
		txt_endtime.setText(Utility.getCurDate());
		proDialog = new DepartmentPickerDialog(this,R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);
		// Read before the label is set, because getAreaName resolves the displayed unit name from
		// this code.
		currentCode = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		txt_company.setText(Utility.getAreaName(currentCode, this));
	}
	@Override
	public void ButtonClick(String tag, String outName,String outCode) {
		// Only tags ending in "OK" apply the pick; any other tag keeps the current unit and label.
		if (tag.endsWith("OK")) {
			currentCode = outCode;
			txt_company.setText(outName);
		}
	}
 
	public void ProvinceChange(int i, DepartMent dep) {
	}

	@Override
	public void requestBaseData() {
	
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result intent keeps the earlier selection.
		if (resultCode!=RESULT_OK||data==null) {
			return;
		}
		// Request code 1 answers the info-type list (type 6) and 2 the audit-status list (type 7),
		// both started from onClick.
		switch (requestCode) {
		case 1:
			str_type=data.getStringExtra("Vaule");
			txt_type.setText(str_type);
			break;
		case 2:
			str_examine=data.getStringExtra("Vaule");
			txt_examine.setText(str_examine);
			break;

		default:
			break;
		}
	}

	@Override
	@OnClick({ R.id.btn_report, R.id.ll_infoType ,R.id.cb_no,R.id.cb_yes,R.id.ll_examine,R.id.ll_begintime,R.id.ll_endtime,R.id.ll_company})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report:
			// Info type is required; an empty audit-status field is passed on as whatever
			// CodeDictionary.translate returns for it.
			if(!Utility.isNotEmpty(txt_type.getText().toString())){
				SmartToast.showText(this, "请选择查看信息类别");
				break;
			}
			if(cb_no.isChecked() || cb_yes.isChecked()){
				// The launch runs 50 ms later on the handler, hiding the keyboard first.
				handler.postDelayed(new Runnable() {  
					@Override  
					public void run() { 
						CloseInput();
						Intent intent=new Intent(ReportMangerActivity.this,ReportMangerResultActivity.class);
						// Labels shown on screen are turned into codes through CodeDictionary with
						// the FieldLabels tables; the other filters are sent as typed.
						intent.putExtra("xxlx",CodeDictionary.translate(FieldLabels.serviceTypeLabels,txt_type.getText().toString()));
						intent.putExtra("smy",IsShowMe); 
						intent.putExtra("xm",txt_name.getText().toString()); 
						intent.putExtra("shqk", CodeDictionary.translate(FieldLabels.auditStatusLabels,txt_examine.getText().toString()));
						intent.putExtra("ssbsj", txt_BeginTime.getText().toString());
						// The end date is sent through Utility.GetDateTomorrow rather than as
						// shown.
						intent.putExtra("esbsj", Utility.GetDateTomorrow(txt_endtime.getText().toString()));
						intent.putExtra("currentCode", currentCode);
						ReportMangerActivity.this.startActivity(intent);
					}  
				}, 50L); 
			}else{
				SmartToast.showText(this, "请选择是否显示我的上报");
			}
			break;
		case R.id.ll_company:
			proDialog.show();
			// Called after show so the picker is placed on the current unit each time it opens.
			proDialog.selectByCode(currentCode);
			break;
		case R.id.ll_infoType:
			ReportMangerActivity.this.startActivityForResult(new Intent(this, ListviewActivity.class).putExtra("type",
					6),1);
			break;
		case R.id.cb_yes:
			// The two boxes are kept mutually exclusive by hand; clicking the checked one leaves
			// it checked.
			cb_no.setChecked(false);
			cb_yes.setChecked(true);
			IsShowMe="1";
			break;
		case R.id.cb_no:
			cb_no.setChecked(true);
			cb_yes.setChecked(false);
			IsShowMe="0";
			break;
		case R.id.ll_examine:  
			ReportMangerActivity.this.startActivityForResult(new Intent(this, ListviewActivity.class).putExtra("type",
					7),2);
			break;
		case R.id.ll_begintime:
			datePicker.showDatePicker(txt_BeginTime, Utility.getCurDate(),"开始时间");
			break;
		case R.id.ll_endtime:
			datePicker.showDatePicker(txt_endtime, Utility.getCurDate(),"截止时间");
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a launch still pending, so the Runnable cannot start an activity after this one is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
}
