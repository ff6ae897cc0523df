/*
 * Shows each DepartMent's getDwmc() on a wheel at text size 18. It keeps the caller's list
 * reference rather than a copy.
 */
package com.ixnebex.dialog;

import android.content.Context;

import com.ixnebex.bean.DepartMent;
import com.ixnebex.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

class DepartMentWheelAdapter extends AbstractWheelTextAdapter {
		private List<DepartMent> items;
		final DepartmentPickerDialog owner;

		public DepartMentWheelAdapter(DepartmentPickerDialog departmentPickerDialog, Context context, List items) {
			super(context);
			owner = departmentPickerDialog;
			setTextSize(18);
			this.items = items;
		}

		@Override
		public CharSequence getItemText(int index) {
			// Indexes outside the list yield null instead of throwing.
			return index >= 0 && index < items.size() ? items.get(index).getDwmc() : null;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}
