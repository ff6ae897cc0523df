/*
 * Feeds an expandable contact list in which each group is a Group_bean key of a map and its
 * children are that key's Friend_bean list. Group keys are copied out of the map into arrayList
 * and sorted by getJlid parsed as an int, so group positions follow that numeric order rather than
 * the map's iteration order. Every child lookup goes through
 * map.get(arrayList.get(groupPosition)), so arrayList and map must hold the same keys, and
 * refreshView rebuilds both together. Child rows show the name, the getDetail text, an avatar from
 * the image loader and one of two state icons chosen by getOnline.
 */
package com.ixnebex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class ContactListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Created once from the activity and reused for every group and child inflate.
	 */
	private LayoutInflater layoutInflater;
	// 分组数据
	private ArrayList<Group_bean> arrayList = new ArrayList<Group_bean>();
	
	/**
	 * Lookup from group to children; its keys are the entries of arrayList.
	 */
	private Map<Group_bean, ArrayList<Friend_bean>> map;
	
	
	public ContactListAdapter(Activity activity,Map<Group_bean, ArrayList<Friend_bean>> map) {
		layoutInflater = LayoutInflater.from(activity);
		this.map = map;
		// A null or empty map leaves arrayList empty, which gives zero groups.
		if(map != null && map.size() > 0){
			for (Map.Entry<Group_bean, ArrayList<Friend_bean>> entry1 : map.entrySet()) {
				arrayList.add(entry1.getKey());
			}
			// Numeric sort: jlid values "2" and "10" order as 2 then 10, where a string compare
			// would put "10" first. Each jlid must parse as an int.
			Collections.sort(arrayList,new Comparator<Group_bean>() {
				@Override
				public int compare(Group_bean lhs, Group_bean rhs) {
					return Integer.valueOf(Integer.parseInt(lhs.getJlid())).compareTo(Integer.valueOf(Integer.parseInt(rhs.getJlid())));
				}
			});
		}
	}
	
	
	
	@Override
	public Friend_bean getChild(int groupPosition, int childPosition) {
		// groupPosition indexes the sorted arrayList, not the map, so it resolves to the same
		// group that getGroupView drew at that position.
		return map.get(arrayList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactListChildHolder childHolder ;
		if(convertView == null){
			childHolder = new ContactListChildHolder();
			convertView =layoutInflater.inflate(R.layout.fragment_constact_child, parent,false);
			childHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			childHolder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
			childHolder.btn_offline = (CircleImageView) convertView.findViewById(R.id.btn_offline);
			childHolder.stateicon = (ImageView) convertView.findViewById(R.id.stateicon);
			childHolder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ContactListChildHolder) convertView.getTag();
		}
		childHolder.txt_name.setText(map.get(arrayList.get(groupPosition)).get(childPosition).getName());
		childHolder.txt_state.setText(map.get(arrayList.get(groupPosition)).get(childPosition).getDetail());
		// Loads the avatar from getHeadurl with ImageLoaderUtil.noHead as the display options.
		ImageLoader.getInstance().displayImage(map.get(arrayList.get(groupPosition)).get(childPosition).getHeadurl(),
				childHolder.icon,ImageLoaderUtil.noHead);
		// getOnline of 0 shows btn_offline and hides stateicon, and any other value does the
		// reverse. Both views are set each time because a recycled row keeps the previous friend's
		// state.
		if(map.get(arrayList.get(groupPosition)).get(childPosition).getOnline() == 0){
			childHolder.stateicon.setVisibility(View.GONE);
			childHolder.btn_offline.setVisibility(View.VISIBLE);
		}else{
			childHolder.stateicon.setVisibility(View.VISIBLE);
			childHolder.btn_offline.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 获取子分组的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// With no groups the count is 0 without touching the map.
		if (arrayList != null && arrayList.size() > 0) {
			count = map.get(arrayList.get(groupPosition)).size();
		}
		return count;
	}


	@Override
	public Group_bean getGroup(int groupPosition) {
		return arrayList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return arrayList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ContactListGroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new ContactListGroupHolder();
			convertView = layoutInflater.inflate(R.layout.fragment_constact_group, parent, false);
			groupHolder.group_name = (TextView) convertView.findViewById(R.id.group_name);
			groupHolder.group_indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
			// 保存一个视图到convertView
			convertView.setTag(groupHolder);
		} else {
			// 如果已经存在，表示已加载
			groupHolder = (ContactListGroupHolder) convertView.getTag();
		}
		if(isExpanded){
			// true: 展开分组
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.group_expanded,groupHolder.group_indicator);
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.group_collapsed,groupHolder.group_indicator);
		}
		groupHolder.group_name.setText(arrayList.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void refreshView(Map<Group_bean, ArrayList<Friend_bean>> map) {
		if (map != null) {
			this.map = map;
			// The existing list is cleared and refilled rather than replaced, so the field keeps
			// the same object.
			arrayList.clear();
			if(map != null && map.size() > 0){
				for (Map.Entry<Group_bean, ArrayList<Friend_bean>> entry1 : map.entrySet()) {
					arrayList.add(entry1.getKey());
				}
				Collections.sort(arrayList,new Comparator<Group_bean>() {
					@Override
					public int compare(Group_bean lhs, Group_bean rhs) {
						return Integer.valueOf(Integer.parseInt(lhs.getJlid())).compareTo(Integer.valueOf(Integer.parseInt(rhs.getJlid())));
					}
				});
			}
			// Runs only after both the map and the sorted keys are updated, so the redraw always
			// sees a matching pair.
			notifyDataSetChanged();
		}
	}

}
