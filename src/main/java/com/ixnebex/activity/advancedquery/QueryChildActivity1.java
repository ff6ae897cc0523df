/*
 * Drives two query forms chosen by the intent's "type": 1 shows the ll_ldpt section and 2 shows
 * the ll_dbsy section. List fields are filled by ListviewforReportActivity through request codes 1
 * to 4 in onActivityResult. Date fields are written by WheelDatePicker, and unit fields come from
 * DepartmentPickerDialog through ButtonClick. The three unit codes fxdw, sxdw and dw share one
 * starting value, the user's unit code, and are replaced only by picks that ButtonClick accepts.
 * The query button checks the relevant unit code and starts AdvancedQueryResultActivity with type
 * 4 or 5. onCreate must call SetView, which creates the pickers the click handlers use.
 */
package com.ixnebex.activity.advancedquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.dialog.WheelDatePicker;
import com.ixnebex.util.AppLog;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class QueryChildActivity1 extends BaseActivity implements
		View.OnClickListener, AreaSelectListener {
	/**
	 * Holds the intent's "type". The field unitType instead records which unit field is queried.
	 */
	private int formType = 0;
	@ViewInject(R.id.txt_gqsj)
	private TextView txt_gqsj;
	@ViewInject(R.id.txt_xxlx)
	private TextView txt_xxlx;
	@ViewInject(R.id.txt_xm)
	private EditText txt_xm;
	@ViewInject(R.id.txt_sxdw)
	private TextView txt_sxdw;
	@ViewInject(R.id.txt_fxdw)
	private TextView txt_fxdw;
	@ViewInject(R.id.txt_xinxilx)
	private TextView txt_xinxilx;
	@ViewInject(R.id.txt_sffk)
	private TextView txt_sffk;
	@ViewInject(R.id.txt_fxsjjs)
	private TextView txt_fxsjjs;
	@ViewInject(R.id.txt_fxkssj)
	private TextView txt_fxkssj;
	@ViewInject(R.id.txt_fksjks)
	TextView txt_fksjks;

	@ViewInject(R.id.txt_fksjjs)
	TextView txt_fksjjs;

	@ViewInject(R.id.txt_zjhm)
	private EditText txt_zjhm;

	@ViewInject(R.id.rl_sxdw)
	private RelativeLayout rl_sxdw;
	@ViewInject(R.id.rl_fxdw)
	private RelativeLayout rl_fxdw;

	@ViewInject(R.id.txt_dw)
	private TextView txt_dw;

	@ViewInject(R.id.txt_xm)
	private EditText txt_name;

	@ViewInject(R.id.ll_dbsy)
	private LinearLayout ll_dbsy;
	@ViewInject(R.id.ll_ldpt)
	private LinearLayout ll_ldpt;

	@ViewInject(R.id.cb_fjx)
	private CheckBox cb_fjx;
	@ViewInject(R.id.cb_sjx)
	private CheckBox cb_sjx;

	@ViewInject(R.id.main)
	private LinearLayout main;

	private String fxdw, sxdw, dw;
	private DepartmentPickerDialog proDialog;
	private WheelDatePicker dataPicker;

	/*** 1为按sxdw查询(cb_sjx)，2为按fxdw查询(cb_fjx) ***/
	private int unitType = 1;
	@ViewInject(R.id.btn_delks)
	ImageView btn_delks;
	@ViewInject(R.id.btn_deljs)
	ImageView btn_deljs;

	@Override
	public void ButtonClick(String buttonName, String AreaName, String Area) {

		// A pick is accepted only when its code contains the user's unit code. For example, user
		// "1201" may pick "120105", but "1301" is refused with a toast. For form 1 the code goes
		// to whichever unit unitType selects, and for other forms it goes to dw.
		if (buttonName.endsWith("OK")) {
			if (Area.contains(SharePreferenceUtils.getInstance(this).getUser()
					.getUnitcode())) {
				AppLog.Logd(formType + "-->" + unitType);
				if (formType == 1) {
					if (unitType == 2) {
						fxdw = Area;
						txt_fxdw.setText(AreaName);
					} else if (unitType == 1) {
						sxdw = Area;
						txt_sxdw.setText(AreaName);
					}
				} else {
					dw = Area;
					txt_dw.setText(AreaName);
				}
			} else {
				SmartToast.showText(this, "当前账号只能查询本级或下级单位");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querychild1);

		// All three unit codes start as the user's unit code. If that code has fewer than 6
		// characters, the query is refused until a deeper unit is picked.
		fxdw = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		sxdw = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		dw = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		formType = getIntent().getIntExtra("type", 0);
		// Any other type sets no title and leaves both sections as the layout defines them.
		switch (formType) {
		case 1:
			setTitleText("流动交流信息查询");
			ll_ldpt.setVisibility(View.VISIBLE);
			ll_dbsy.setVisibility(View.GONE);
			break;
		case 2:
			setTitleText("待办事宜查询");
			ll_ldpt.setVisibility(View.GONE);
			ll_dbsy.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		SetView();

	}

	@Override
	@OnClick({ R.id.rl_xxlx, R.id.btn_query, R.id.cb_fjx, R.id.cb_sjx,
			R.id.rl_sffk, R.id.rl_xinxilx, R.id.rl_fxkssj, R.id.rl_fxsjjs,
			R.id.txt_fksjks, R.id.txt_fksjjs, R.id.rl_fxdw, R.id.rl_sxdw, R.id.rl_gqsj,
			R.id.rl_dw, R.id.btn_delks, R.id.btn_deljs })
	public void onClick(View v) {
		switch (v.getId()) {
		// This opens the same recordTypes list as rl_xinxilx, but request code 3 sends the result
		// to txt_xxlx in the to-do section instead of txt_xinxilx.
		case R.id.rl_xxlx:
			ArrayList<String> xxlxlist = CodeDictionary.valueList(
					CodeDictionary.recordTypes);
			startActivityForResult(new Intent(this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", xxlxlist).putExtra("name", "信息类型"), 3);

			break;
		case R.id.btn_query:
			Intent it = new Intent(this, AdvancedQueryResultActivity.class);

			if (formType == 1) {
				if (unitType == 1) {
					// A code shorter than 6 characters is refused. For example, "12" stops the
					// query while "120105" passes. Only the unit that unitType selects is checked.
					if (sxdw.length() < 6) {
						SmartToast.showText(this, "请选择县区级或以下单位");
						return;
					}
				} else {
					if (fxdw.length() < 6) {
						SmartToast.showText(this, "请选择县区级或以下单位");
						return;
					}
				}
				// The result screen gets type 4. The extra xjlx carries unitType, so it tells
				// which unit extra follows.
				it.putExtra("type", 4);
				it.putExtra("xjlx", unitType);
				it.putExtra("fkqk", txt_sffk.getText().toString());
				it.putExtra("xxlx", txt_xinxilx.getText().toString());
				it.putExtra("xm", txt_xm.getText().toString());
				it.putExtra("sfz", txt_zjhm.getText().toString());
				it.putExtra("fxkssj", txt_fxkssj.getText().toString());
				// Only the send end date passes through Utility.GetDateTomorrow. The start date
				// and both feedback dates go as the shown text, which may be empty.
				it.putExtra("fxjssj",
						Utility.GetDateTomorrow(txt_fxsjjs.getText().toString()));

				it.putExtra("scfkkssj", txt_fksjks.getText().toString());
				it.putExtra("scfkjssj", txt_fksjjs.getText().toString());
				// Exactly one unit code is sent, under sxdwdm or fxdwdm depending on unitType.
				if (unitType == 1) {
					it.putExtra("sxdwdm", sxdw);
				} else {
					it.putExtra("fxdwdm", fxdw);
				}
			} else if (formType == 2) {
				if (dw.length() < 6) {
					SmartToast.showText(this, "请选择县区级或以下单位");
					return;
				}
				// The to-do query uses type 5 and sends the unit under dwdm along with name, info
				// type and expiry text.
				it.putExtra("type", 5);
				it.putExtra("xm", txt_name.getText().toString());
				it.putExtra("xxlx", txt_xxlx.getText().toString());
				it.putExtra("gqsj", txt_gqsj.getText().toString());
				it.putExtra("dwdm", dw);
			}
			// If formType is neither 1 nor 2, the intent carries no extras at all.
			startActivity(it);

			break;
		// The radio pair also switches unitType and the visible unit row. The query checks the unit
		// that unitType selects, so these must stay in step.
		case R.id.cb_fjx:
			unitType = 2;
			cb_fjx.setChecked(true);
			cb_sjx.setChecked(false);
			rl_fxdw.setVisibility(View.VISIBLE);
			rl_sxdw.setVisibility(View.GONE);
			break;
		case R.id.cb_sjx:
			unitType = 1;
			cb_fjx.setChecked(false);
			cb_sjx.setChecked(true);
			rl_fxdw.setVisibility(View.GONE);
			rl_sxdw.setVisibility(View.VISIBLE);
			break;
		// Request code 1 brings the chosen feedback status back to txt_sffk.
		case R.id.rl_sffk:
			ArrayList<String> fklist = CodeDictionary.valueList(
					CodeDictionary.feedbackStatuses);
			startActivityForResult(new Intent(this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", fklist).putExtra("name", "反馈状况"), 1);

			break;
		case R.id.rl_xinxilx:
			ArrayList<String> xxlist = CodeDictionary.valueList(
					CodeDictionary.recordTypes);
			startActivityForResult(new Intent(this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", xxlist).putExtra("name", "信息类型"), 2);

			break;
		case R.id.rl_fxkssj:
			// Each date picker writes straight into the TextView passed to it and opens on the
			// current date.
			dataPicker.showDatePicker(txt_fxkssj, Utility.getCurDate(), "发信开始时间");
			break;
		case R.id.rl_fxsjjs:
			dataPicker.showDatePicker(txt_fxsjjs, Utility.getCurDate(), "发信结束时间");
			break;
		case R.id.txt_fksjks:
			dataPicker.showDatePicker(txt_fksjks, Utility.getCurDate(), "反馈时间开始");
			break;
		case R.id.btn_delks:
			// Clearing the text fires the watcher in SetView, which hides this button again.
			txt_fksjks.setText("");
			break;
		case R.id.txt_fksjjs:
			dataPicker.showDatePicker(txt_fksjjs, Utility.getCurDate(), "反馈结束时间");
			break;
		case R.id.btn_deljs:
			txt_fksjjs.setText("");
			break;
		case R.id.rl_fxdw:
			// Each unit row opens the picker on its own current code. The confirmed pick is stored
			// by ButtonClick according to unitType.
			proDialog.show();
			proDialog.selectByCode(fxdw);
			break;
		case R.id.rl_sxdw:
			proDialog.show();
			proDialog.selectByCode(sxdw);
			break;
		case R.id.rl_gqsj:
			// Request code 4 brings the chosen expiry value back to txt_gqsj.
			final ArrayList<String> gqlist = CodeDictionary.valueList(
					CodeDictionary.expiryStatuses);
			startActivityForResult(new Intent(this,
					ListviewforReportActivity.class).putStringArrayListExtra(
					"List", gqlist).putExtra("name", "过期时间"), 4);
			break;
		case R.id.rl_dw:
			proDialog.show();
			proDialog.selectByCode(sxdw);
			break;
		default:
			break;
		}

	}

	private void SetView() {
		ViewUtil viewutil = new ViewUtil(this);
		viewutil.setDrawableLeft(cb_fjx);
		viewutil.setDrawableLeft(cb_sjx);
		// Both pickers are built here. A click that reaches them before SetView runs would find
		// them null.
		dataPicker = new WheelDatePicker(this);
		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);
		// The send-date range defaults to Utility.GetTodayLastMonth() through the current date.
		txt_fxkssj.setText(Utility.GetTodayLastMonth());
		txt_fxsjjs.setText(Utility.getCurDate());
		// Labels start from the unit codes set in onCreate, so they show the user's own unit.
		txt_fxdw.setText(Utility.getAreaName(fxdw, this));
		txt_sxdw.setText(Utility.getAreaName(sxdw, this));
		txt_dw.setText(Utility.getAreaName(sxdw, this));
		txt_fksjks.addTextChangedListener(new TextWatcher() {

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
				// The delete button is shown or hidden by the result of Utility.isNotEmpty on every
				// text change.
				if (Utility.isNotEmpty(txt_fksjks.getText().toString())) {
					btn_delks.setVisibility(View.VISIBLE);
				} else {
					btn_delks.setVisibility(View.GONE);
				}

			}
		});
		// This mirrors the start-date watcher: the end-date delete button shows only while
		// txt_fksjjs has text.
		txt_fksjjs.addTextChangedListener(new TextWatcher() {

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
				if (Utility.isNotEmpty(txt_fksjjs.getText().toString())) {
					btn_deljs.setVisibility(View.VISIBLE);
				} else {
					btn_deljs.setVisibility(View.GONE);
				}

			}
		});
		// The initial rows match the default unitType 1, which queries by sxdw.
		rl_fxdw.setVisibility(View.GONE);
		rl_sxdw.setVisibility(View.VISIBLE);

		// main is shown only after every field and listener is set up.
		main.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestBaseData() {

	}

	public void ProvinceChange(int Type, DepartMent pro) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes map to labels: 1 is feedback status, 2 is form 1's info type, 3 is the
		// to-do info type and 4 is expiry. A cancelled pick changes nothing.
		if (resultCode == RESULT_OK && data != null) {
			String vaule = data.getStringExtra("Vaule");
			switch (requestCode) {
			case 1:
				txt_sffk.setText(vaule);
				break;
			case 2:
				txt_xinxilx.setText(vaule);
				break;
			case 3:

				txt_xxlx.setText(vaule);
				break;
			case 4:
				txt_gqsj.setText(vaule);
				break;
			default:
				break;
			}
		}

	}
}
