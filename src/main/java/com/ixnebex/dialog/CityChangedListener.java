/*
 * When the city wheel moves, reloads that city's districts. It then reloads towns and villages
 * from the first entry of each new list and resets those three wheels to index 0.
 */
package com.ixnebex.dialog;

import com.ixnebex.view.wheelview.WheelView;
import com.ixnebex.view.wheelview.WheelView.OnWheelChangedListener;

class CityChangedListener implements OnWheelChangedListener {
	final DepartmentPickerDialog owner;

	CityChangedListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 点击城市时查询镇
		owner.loadDistricts(owner.cities.get(newValue).getDwdm());
		// Index 0 of each list is the "000" placeholder inserted by the load methods. So the
		// levels below are reloaded with parent code "000".
		owner.districtWheel.setCurrentItem(0);
		owner.loadTowns(owner.districts.get(0).getDwdm());
		owner.townWheel.setCurrentItem(0);
		owner.loadVillages(owner.towns.get(0).getDwdm());
		owner.villageWheel.setCurrentItem(0);

	}
}
