/*
 * When the district wheel moves, reloads towns for the chosen district. It then reloads villages
 * from the first town entry and resets both lower wheels to index 0.
 */
package com.ixnebex.dialog;

import com.ixnebex.view.wheelview.WheelView;
import com.ixnebex.view.wheelview.WheelView.OnWheelChangedListener;

class DistrictChangedListener implements OnWheelChangedListener {
	final DepartmentPickerDialog owner;

	DistrictChangedListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 点击镇时查询村
		owner.loadTowns(owner.districts.get(newValue).getDwdm());
		owner.townWheel.setCurrentItem(0);

		// Reads towns after loadTowns has refilled it, so this line must follow the call above.
		owner.loadVillages(owner.towns.get(0).getDwdm());
		owner.villageWheel.setCurrentItem(0);

	}
}
