/*
 * Switches to the village tab. It highlights that tab, dims the province tab, sets tabState to 1
 * and advances the flipper to its next view.
 */
package com.ixnebex.dialog;

import android.view.View;

import com.ixnebex.R;

class VillageTabClickListener implements View.OnClickListener {
	final DepartmentPickerDialog owner;

	VillageTabClickListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onClick(View v) {
		// Only acts from state 0, so repeated clicks never advance the flipper more than one step.
		if (owner.tabState == 0) {
			owner.villageTab.setBackgroundResource(R.drawable.btnselect);
			owner.villageTab.setTextColor(owner.activity.getResources().getColor(R.color.bgcolor));
			owner.provinceTab.setBackgroundResource(R.drawable.btn_normal);
			owner.provinceTab.setTextColor(owner.activity.getResources().getColor(R.color.black));
			owner.tabState = 1;
			owner.viewFlipper.showNext();
		}
	}
}
