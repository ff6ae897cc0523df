/*
 * Builds one of three query forms, chosen by the intent's "type" (1, 2 or 3), then checks the
 * input and starts AdvancedQueryResultActivity with the search values as extras. onCreate reads
 * type first and then calls SetView, which uses type to pick the title and the visible rows and
 * creates the unit picker. The unit code currentCode starts as the logged-in user's unit code.
 * ButtonClick replaces it when the picker confirms a unit, and the query always sends it. Logout
 * cause and logout state come back from ListviewActivity through onActivityResult.
 */
package com.ixnebex.activity.advancedquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ListviewActivity;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class QueryChildActivity extends BaseActivity implements
		View.OnClickListener, AreaSelectListener {
	@ViewInject(R.id.txt_name)
	private EditText txt_name;
	@ViewInject(R.id.txt_key)
	private EditText txt_key;
	@ViewInject(R.id.txt_wifename)
	private EditText txt_wifename;

	@ViewInject(R.id.cb_Inflow)
	private CheckBox cb_Inflow;
	@ViewInject(R.id.cb_Outflow)
	private CheckBox cb_Outflow;
	@ViewInject(R.id.main)
	private LinearLayout main;

	/* 1:常住人口信息 ；2:流动人口 ；3:基础查询 */
	private int type = 0;

	@ViewInject(R.id.txt_ManangLocal)
	private TextView txt_ManangLocal;
	@ViewInject(R.id.txt_areas)
	private TextView txt_areas;

	private DepartmentPickerDialog proDialog;

	private String currentCode;
	@ViewInject(R.id.ll_LogoutCause)
	private LinearLayout ll_LogoutCause;
	@ViewInject(R.id.txt_LogoutCause)
	private TextView txt_LogoutCause;
	@ViewInject(R.id.ll_Islogout)
	private LinearLayout ll_Islogout;
	@ViewInject(R.id.txt_Islogout)
	private TextView txt_Islogout;
	@ViewInject(R.id.ll_FlowType)
	private LinearLayout ll_FlowType;
	@ViewInject(R.id.ll_1)
	private LinearLayout ll_1;
	@ViewInject(R.id.ll_2)
	private LinearLayout ll_2;

	@Override
	public void ButtonClick(String buttonName, String AreaName, String Area) {
		// Only a button name ending in "OK" counts. Type 3 shows the chosen name in txt_areas and
		// the other types show it in txt_ManangLocal, but both share currentCode.
		if (buttonName.endsWith("OK")) {
			currentCode = Area;
			if (type == 3) {
				txt_areas.setText(AreaName);
			} else {
				txt_ManangLocal.setText(AreaName);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_querychild);
		// A missing extra gives 0. With 0 no title is set and SetView leaves every row as the
		// layout defines it.
		type = getIntent().getIntExtra("type", 0);
		currentCode = SharePreferenceUtils.getInstance(this).getUser()
				.getUnitcode();
		switch (type) {
		case 1:
			setTitleText("常住业务信息查询");
			break;
		case 2:
			setTitleText("流动人口查询");
			break;
		case 3:
			setTitleText("基础信息查询");
			break;

		default:
			break;
		}
		SetView();

	}

	@Override
	@OnClick({ R.id.cb_Outflow, R.id.cb_Inflow, R.id.ll_LogoutCause,
			R.id.ll_ManangLocal, R.id.ll_Islogout, R.id.btn_query, R.id.ll_areas })
	public void onClick(View v) {
		switch (v.getId()) {
		// Setting both boxes by hand makes the pair act as a single choice, and clicking the
		// checked box keeps it checked.
		case R.id.cb_Outflow:
			cb_Outflow.setChecked(true);
			cb_Inflow.setChecked(false);
			break;
		case R.id.cb_Inflow:
			cb_Outflow.setChecked(false);
			cb_Inflow.setChecked(true);
			break;
		// Request codes 1 and 2 match the cases in onActivityResult that fill the logout-cause and
		// logout-state labels.
		case R.id.ll_LogoutCause:
			startActivityForResult(new Intent(this, ListviewActivity.class)
					.putExtra("type", 1), 1);

			break;
		case R.id.ll_areas:
		case R.id.ll_ManangLocal:
			// The picker opens only when currentCode is non-empty. It opens on the current unit,
			// and the choice returns through ButtonClick.
			if (Utility.isNotEmpty(currentCode)) {
				proDialog.show();
				proDialog.selectByCode(currentCode);
			}
			break;
		case R.id.ll_Islogout:
			startActivityForResult(new Intent(this, ListviewActivity.class)
					.putExtra("type", 2), 2);
			break;
		case R.id.btn_query:
			if (type==3) {
				if (txt_key.getText().toString().equals("")) {
					SmartToast.showText(this, "请输入关键字");
					return;
				}
				
			} else {
				// Either field is enough. For example, an empty name with a filled wifename
				// passes.
				if (txt_name.getText().toString().equals("")
						&& txt_wifename.getText().toString().equals("")) {
					SmartToast.showText(this, "请输入被查询人的姓名或拼音或身份证号码");
					return;
				}
				
			}
			Intent it = new Intent(this, AdvancedQueryResultActivity.class);
			it.putExtra("type", type);
			if (type==3) {
				it.putExtra("name", txt_key.getText().toString());
				
			}else {
				// Type 1 sends the logout cause converted by Utility.getLogoutCause. Any other
				// non-3 type sends FlowType and an Islogout code from Utility.GetCode over the two
				// given labels.
				if (type == 1) {
					it.putExtra("LogoutCause",
							Utility.getLogoutCause(txt_LogoutCause.getText()
									.toString()));
				} else {
					// When neither box is checked, FlowType falls back to the second value.
					if (cb_Outflow.isChecked()) {
						it.putExtra("FlowType", "流出");
					} else {
						it.putExtra("FlowType", "流入");
					}
					it.putExtra("Islogout", Utility.GetCode(txt_Islogout
							.getText().toString(), new String[] { "未注销", "已注销" }, 0));
				}
				it.putExtra("name", txt_name.getText().toString());
				it.putExtra("wifename", txt_wifename.getText().toString());
			}
			
			it.putExtra("currentCode", currentCode);
			startActivity(it);
			break;
		default:
			break;
		}

	}

	private void SetView() {
		ViewUtil viewutil = new ViewUtil(this);
		viewutil.setDrawableLeft(cb_Inflow);
		viewutil.setDrawableLeft(cb_Outflow);
		// Types 1 and 2 show ll_1 and hide ll_2. Type 1 also hides the logout-state and flow-type
		// rows, and type 2 hides the logout-cause row. Type 3 shows only ll_2.
		switch (type) {
		case 1:
			ll_Islogout.setVisibility(View.GONE);
			ll_FlowType.setVisibility(View.GONE);
			ll_2.setVisibility(View.GONE);
			ll_1.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_LogoutCause.setVisibility(View.GONE);
			ll_2.setVisibility(View.GONE);
			ll_1.setVisibility(View.VISIBLE);
			break;
		case 3:
			ll_2.setVisibility(View.VISIBLE);
			ll_1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		main.setVisibility(View.VISIBLE);
		// The picker is created here, so clicks on the unit rows need SetView to have run first.
		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);

		// Both unit labels start with the name of the user's own unit.
		txt_ManangLocal.setText(Utility.getAreaName(currentCode, this));
		txt_areas.setText(Utility.getAreaName(currentCode, this));
	}

	@Override
	public void requestBaseData() {

	}

	public void ProvinceChange(int Type, DepartMent pro) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or a missing intent leave the labels unchanged. The picked text comes
		// under the key "Vaule".
		if (resultCode == RESULT_OK && data != null) {
			String vaule = data.getStringExtra("Vaule");
			switch (requestCode) {
			case 1:
				txt_LogoutCause.setText(vaule);

				break;
			case 2:
				txt_Islogout.setText(vaule);

				break;

			default:
				break;
			}
		}

	}
}
