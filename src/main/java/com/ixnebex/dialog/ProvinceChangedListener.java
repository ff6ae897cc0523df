/*
 * When the province wheel moves, rebuilds the four lower levels top-down and resets each lower
 * wheel to index 0. Every load after the first reads index 0 of the list that the previous load
 * just refilled, so the order cannot change.
 */
package com.ixnebex.dialog;

import com.ixnebex.view.wheelview.WheelView;
import com.ixnebex.view.wheelview.WheelView.OnWheelChangedListener;

class ProvinceChangedListener implements OnWheelChangedListener {
	final DepartmentPickerDialog owner;

	ProvinceChangedListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 点击省份时查询城市
		owner.loadCities(owner.provinces.get(newValue).getDwdm());
		owner.cityWheel.setCurrentItem(0);
		// 点击省份时查询镇
		owner.loadDistricts(owner.cities.get(0).getDwdm());
		owner.districtWheel.setCurrentItem(0);
		// 点击省份时查询村
		owner.loadTowns(owner.districts.get(0).getDwdm());
		owner.townWheel.setCurrentItem(0);
		// 点击省份时查询组
		owner.loadVillages(owner.towns.get(0).getDwdm());
		owner.villageWheel.setCurrentItem(0);
	}
}
