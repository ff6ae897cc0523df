/*
 * Opens the feedback-type picker when the reply popup's type is 1, choosing the code list and
 * title by typeName and storing the list on the popup.
 */
package com.ixnebex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixnebex.activity.ListviewforReportActivity;
import com.ixnebex.code.CodeDictionary;

class ReportTypeClickListener implements OnClickListener {
    final ReplyPopup popup;
    private final Activity activity;

    ReportTypeClickListener(final ReplyPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (popup.type == 1) {
            Intent intent = new Intent(activity, ListviewforReportActivity.class);
            String name;
            // typeName must be non-null here; the four listed names pick issuanceResults, and any
            // other name picks verificationResults.
            if (popup.typeName.equals("一孩生殖保健服务证") || popup.typeName.equals("二孩生殖保健服务证") || popup.typeName.equals("生育证") || popup.typeName.equals("流动人口婚育证明")) {
            	popup.reportTypes=CodeDictionary.valueList(CodeDictionary.issuanceResults);
                name = "省外证件办理反馈类型";
            } else {
            	 popup.reportTypes = CodeDictionary.valueList(CodeDictionary.verificationResults);
                name = "流动平台反馈类型 ";
            }

            // A null or empty list launches nothing, so the tap has no effect; request code 11
            // separates this result from the reason picker's 12.
            if (popup.reportTypes != null && popup.reportTypes.size() > 0) {
                intent.putStringArrayListExtra("List", popup.reportTypes);
                intent.putExtra("name", name);
                activity.startActivityForResult(intent, 11);
            }
        }
    }
}
