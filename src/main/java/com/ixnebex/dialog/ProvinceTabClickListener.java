/*
 * Switches back to the province tab. It highlights that tab, dims the village tab, sets tabState
 * to 0 and moves the flipper to its previous view.
 */
package com.ixnebex.dialog;

import android.view.View;

import com.ixnebex.R;

class ProvinceTabClickListener implements View.OnClickListener {
	final DepartmentPickerDialog owner;

	ProvinceTabClickListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onClick(View v) {
		// Only acts from state 1, so repeated clicks never step the flipper back past its first
		// view.
		if (owner.tabState == 1) {
			owner.provinceTab.setBackgroundResource(R.drawable.btnselect);
			owner.provinceTab.setTextColor(owner.activity.getResources().getColor(R.color.bgcolor));
			owner.villageTab.setBackgroundResource(R.drawable.btn_normal);
			owner.villageTab.setTextColor(owner.activity.getResources().getColor(R.color.black));
			owner.tabState = 0;
			owner.viewFlipper.showPrevious();
		}

	}
}
