/*
 * When the town wheel moves, reloads the villages for the chosen town. It then resets the village
 * wheel to index 0, its "000" placeholder.
 */
package com.ixnebex.dialog;

import com.ixnebex.view.wheelview.WheelView;
import com.ixnebex.view.wheelview.WheelView.OnWheelChangedListener;

class TownChangedListener implements OnWheelChangedListener {
	final DepartmentPickerDialog owner;

	TownChangedListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 点击村时查询组
		owner.loadVillages(owner.towns.get(newValue).getDwdm());
		owner.villageWheel.setCurrentItem(0);
	}

}
