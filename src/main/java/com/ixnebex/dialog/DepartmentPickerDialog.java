/*
 * A five-level picker (province, city, district, town, village) whose entries come from
 * DepartMentDbUtils. onCreate binds the wheels, fills each level from the first entry of the level
 * above, and attaches change listeners that reload every lower level when a wheel moves. Each
 * level below province starts with a "000" placeholder. getSelectedDepartment returns the deepest
 * level not on that placeholder, and ConfirmClickListener hands it to the AreaSelectListener.
 * Because dbUtils and the wheels are assigned in onCreate, the load and select methods need
 * onCreate to have run first.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnebex.R;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.util.DepartMentDbUtils;
import com.ixnebex.util.Utility;
import com.ixnebex.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPickerDialog extends Dialog {

	private DepartMentDbUtils dbUtils;
	/**
	 * Replaced wholesale by loadProvinces and, unlike the lower lists, has no "000" placeholder.
	 */
	List<DepartMent> provinces;
	/**
	 * The lower lists are cleared and refilled in place, and the change listeners read them by
	 * index, so their order must match the wheel positions.
	 */
	List<DepartMent> cities = new ArrayList<DepartMent>();
	List<DepartMent> districts = new ArrayList<DepartMent>();
	List<DepartMent> towns = new ArrayList<DepartMent>();
	private List<DepartMent> villages = new ArrayList<DepartMent>();
	Activity activity;

	WheelView villageWheel;
	WheelView townWheel;
	WheelView districtWheel;
	WheelView cityWheel;
	private WheelView provinceWheel;
	private TextView confirmButton;
	public AreaSelectListener listener;
	TextView provinceTab;
	TextView villageTab;
	/**
	 * 0 while the flipper shows its first view and 1 after showNext. Each tab listener acts only
	 * from the other state, so the flipper never steps twice in one direction.
	 */
	int tabState = 0;
	ViewFlipper viewFlipper;

	public DepartmentPickerDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;

	}

	/**
	 * 加载省份信息到滚动条
	 */
	private void loadProvinces() {
		// Passes an empty parent code to fetch the top level.
		provinces = dbUtils.getItems("");
		DepartMentWheelAdapter adapter = new DepartMentWheelAdapter(this, activity, provinces);
		provinceWheel.setViewAdapter(adapter);

	}

	/**
	 * Linear search by code; returns 0 when nothing matches, including a null value. For lower
	 * levels that selects the "000" placeholder, and for provinces the first province.
	 */
	public int indexOf(List<DepartMent> list, String value) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getDwdm().equals(value))
				return i;
		}
		return 0;
	}

	public DepartMent getSelectedDepartment() {
		// provinces has no placeholder, so this is always a real entry and the fallback when
		// nothing deeper is chosen.
		DepartMent province = provinces.get(provinceWheel.getCurrentItem());
		DepartMent city = new DepartMent("000", "请选择", "");
		DepartMent district = new DepartMent("000", "请选择", "");
		DepartMent town = new DepartMent("000", "请选择", "");
		DepartMent village = new DepartMent("000", "请选择", "");
		// A size of 1 means only the placeholder was loaded, so the defaults stay and that level
		// counts as unselected.
		if (cities.size() > 0) {
			city = cities.get(cityWheel.getCurrentItem());
		}
		if (districts.size() > 0 && districts.size() != 1) {
			district = districts.get(districtWheel.getCurrentItem());
		}
		if (towns.size() > 0 && towns.size() != 1) {
			town = towns.get(townWheel.getCurrentItem());
		}
		if (villages.size() > 0 && villages.size() != 1) {
			village = villages.get(villageWheel.getCurrentItem());
		}

		// Walks down from city and stops at the first "000". Example: with city 3301 chosen and
		// the district wheel on the placeholder, this returns the city; with no city chosen, it
		// returns the province.
		return !city.getDwdm().equals("000") ? (!district.getDwdm().equals("000") ? (!town.getDwdm().equals("000") ? (!village.getDwdm()
				.equals("000") ? village : town) : district) : city) : province;
	}

	/**
	 * ConfirmClickListener reads this field at click time, so it can be set before or after the
	 * dialog is shown.
	 */
	public void setButtonClickListener(AreaSelectListener linster) {
		this.listener = linster;
	}

	/**
	 * Rebuilds only when Utility.isNotEmpty(proid) returns true; otherwise cities and its wheel keep
	 * their old contents. The other load methods follow the same pattern.
	 */
	public void loadCities(String proid) {
		if (Utility.isNotEmpty(proid)) {
			cities.clear();
			cities.add(new DepartMent("000", "请选择", ""));
			cities.addAll(dbUtils.getItems(proid));
			DepartMentWheelAdapter adapter = new DepartMentWheelAdapter(this, activity, cities);
			cityWheel.setViewAdapter(adapter);
		}
	}

	public void loadDistricts(String cityid) {
		if (Utility.isNotEmpty(cityid)) {
			districts.clear();
			districts.add(new DepartMent("000", "请选择", ""));
			districts.addAll(dbUtils.getItems(cityid));
			DepartMentWheelAdapter adapter = new DepartMentWheelAdapter(this, activity, districts);
			districtWheel.setViewAdapter(adapter);
		}
	}

	public void loadTowns(String districtid) {
		if (Utility.isNotEmpty(districtid)) {
			towns.clear();
			towns.add(new DepartMent("000", "请选择", ""));
			towns.addAll(dbUtils.getItems(districtid));
			DepartMentWheelAdapter adapter = new DepartMentWheelAdapter(this, activity, towns);
			townWheel.setViewAdapter(adapter);
		}
	}

	public void loadVillages(String townid) {
		if (Utility.isNotEmpty(townid)) {
			villages.clear();
			villages.add(new DepartMent("000", "请选择", ""));
			villages.addAll(dbUtils.getItems(townid));
			DepartMentWheelAdapter adapter = new DepartMentWheelAdapter(this, activity, villages);
			villageWheel.setViewAdapter(adapter);
		}
	}


	/**
	 * 根据部门代码加载
	 * 代码等级由top到bottom
	 * @param value 待选择的值
	 */
	public void selectByCode(String value) {
		// Each level adds two digits to the code. For "3301020304", the province is "33", cities
		// come from "33", districts from "3301", towns from "330102" and villages from
		// "33010203". Lists load before each setCurrentItem because indexOf searches the list
		// just loaded. Lengths other than 4, 6, 8 and 10 change nothing.
		if (Utility.isNotEmpty(value)) {
			// Case 4 loads districts but not towns or villages, so those two lists keep their
			// previous contents; case 6 does the same for towns and villages.
			switch (value.length()) {
			case 4:
				loadProvinces();
				provinceWheel.setCurrentItem(indexOf(provinces, value.substring(0, 2)));
				loadCities(value.substring(0, 2));
				loadDistricts(value.substring(0, 4));

				cityWheel.setCurrentItem(indexOf(cities, value.substring(0, 4)));

				break;
			case 6:
				loadProvinces();
				provinceWheel.setCurrentItem(indexOf(provinces, value.substring(0, 2)));
				loadCities(value.substring(0, 2));
				loadDistricts(value.substring(0, 4));
				cityWheel.setCurrentItem(indexOf(cities, value.substring(0, 4)));
				districtWheel.setCurrentItem(indexOf(districts, value.substring(0, 6)));
				break;
			case 8:
				loadProvinces();
				provinceWheel.setCurrentItem(indexOf(provinces, value.substring(0, 2)));
				loadCities(value.substring(0, 2));
				loadDistricts(value.substring(0, 4));
				loadTowns(value.substring(0, 6));
				cityWheel.setCurrentItem(indexOf(cities, value.substring(0, 4)));
				districtWheel.setCurrentItem(indexOf(districts, value.substring(0, 6)));
				townWheel.setCurrentItem(indexOf(towns, value.substring(0, 8)));
				break;
			case 10:
				loadProvinces();
				provinceWheel.setCurrentItem(indexOf(provinces, value.substring(0, 2)));
				loadCities(value.substring(0, 2));
				loadDistricts(value.substring(0, 4));
				loadTowns(value.substring(0, 6));
				loadVillages(value.substring(0, 8));
				cityWheel.setCurrentItem(indexOf(cities, value.substring(0, 4)));
				districtWheel.setCurrentItem(indexOf(districts, value.substring(0, 6)));
				townWheel.setCurrentItem(indexOf(towns, value.substring(0, 8)));
				villageWheel.setCurrentItem(indexOf(villages, value));
				break;
			}
		} else {
			// A null or empty code reloads only the province wheel; the lower lists keep their
			// contents.
			loadProvinces();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wheel_city_layout);// 加载UI
		provinceWheel = (WheelView) findViewById(R.id.pronvice);
		cityWheel = (WheelView) findViewById(R.id.city);
		// The district, town and village wheels are bound to the ids village, village1 and
		// village2 respectively.
		districtWheel = (WheelView) findViewById(R.id.village);
		townWheel = (WheelView) findViewById(R.id.village1);
		villageWheel = (WheelView) findViewById(R.id.village2);
		confirmButton = (TextView) findViewById(R.id.txtSave);
		provinceTab = (TextView) findViewById(R.id.btnProvince);
		villageTab = (TextView) findViewById(R.id.btnVillage);
		viewFlipper = (ViewFlipper) findViewById(R.id.pFlipper);
		// Must come before loadProvinces, which reads dbUtils.
		dbUtils = new DepartMentDbUtils(activity);

		// 加载省份数据到省份下拉滚动条
		loadProvinces();

		// Only the province wheel is non-cyclic.
		cityWheel.setCyclic(true);
		provinceWheel.setCyclic(false);
		districtWheel.setCyclic(true);
		townWheel.setCyclic(true);
		villageWheel.setCyclic(true);
		ProvinceChangedListener pListener = new ProvinceChangedListener(this);

		provinceWheel.addChangingListener(pListener);
		provinceWheel.setCurrentItem(0);
		// 加载城市数据(首先获取第一个省份编码)
		String provinceCode = provinces.get(0).getDwdm();
		// Requires at least one province; with an empty result, provinces.get(0) throws.
		loadCities(provinceCode);
		CityChangedListener cListener = new CityChangedListener(this);

		cityWheel.addChangingListener(cListener);

		// 加载地区数据(首先获取第一个城市编码)
		String cityCode = cities.get(0).getDwdm();
		// cities.get(0) is the "000" placeholder, so districts load with parent code "000"; towns
		// and villages below follow the same rule.
		loadDistricts(cityCode);
		DistrictChangedListener dListener = new DistrictChangedListener(this);
		districtWheel.addChangingListener(dListener);

		// 加载街道数据（获取第一个地区编码）
		String districtCode = districts.get(0).getDwdm();
		loadTowns(districtCode);
		TownChangedListener tListener = new TownChangedListener(this);
		townWheel.addChangingListener(tListener);

		// 加载村/社区数据（获取第一个街道编码）
		String townCode = towns.get(0).getDwdm();
		// The village wheel gets no change listener; no level lies below it to reload.
		loadVillages(townCode);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		provinceTab.setOnClickListener(new ProvinceTabClickListener(this));
		villageTab.setOnClickListener(new VillageTabClickListener(this));
	}

}
