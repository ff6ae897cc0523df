/*
 * Opens the reason picker from the reply popup, but only when the popup's type text equals one
 * fixed label and the inquiryResults code list is non-empty.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.code.CodeDictionary;

class ReasonClickListener implements OnClickListener
{
    final ReplyPopup popup;
    private final Activity activity;

    ReasonClickListener(final ReplyPopup popup, Activity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    	if(popup.typeText.getText().toString().equals("不符合发证条件"))
    	{
    		// Stored on the popup, overwriting any list that ReportTypeClickListener put there.
    		popup.reportTypes=CodeDictionary.valueList(CodeDictionary.inquiryResults);
    		if (popup.reportTypes != null && popup.reportTypes.size() > 0) 
    		{
    				Intent intent = new Intent(activity, ListviewforReportActivity.class);
    				                intent.putStringArrayListExtra("List", popup.reportTypes);
    				                intent.putExtra("name", "省外证件办理不符合发证原因 ");
    				        // Request code 12 separates this result from the type picker's request
    				        // code 11.
    				        activity.startActivityForResult(intent, 12);
    		}
    	}
    }
}
