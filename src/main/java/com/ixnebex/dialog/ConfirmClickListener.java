/*
 * On confirm, sends flag "OK" with the deepest selected unit's name and code to the dialog's
 * listener, then closes the dialog.
 */
package com.ixnebex.dialog;

import android.view.View;

import com.ixnebex.bean.DepartMent;

class ConfirmClickListener implements View.OnClickListener{
    final DepartmentPickerDialog owner;

	ConfirmClickListener(DepartmentPickerDialog departmentPickerDialog) {
		owner = departmentPickerDialog;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing and the dialog stays open.
		if(owner.listener !=null){
			    DepartMent department=owner.getSelectedDepartment();
				owner.listener.ButtonClick("OK",department.getDwmc(), department.getDwdm());
				owner.dismiss();
		}
		
	}
}
