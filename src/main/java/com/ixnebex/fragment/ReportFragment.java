/*
 * Shows a grid of report types, each opening its own report form, and allows this only for
 * accounts whose unit code has exactly ten characters. onCreateView binds the views, and
 * onViewCreated reads the unit code from the stored user before calling SetView. SetView uses that
 * code to show or hide the My Report entry. onClick checks the same condition again before opening
 * any screen.
 */
package com.ixnebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.MyReportActivity;
import com.ixnebex.activity.report.ReportBornAcivity;
import com.ixnebex.activity.report.ReportContraceptionAcivity;
import com.ixnebex.activity.report.ReportGestationAcivity;
import com.ixnebex.activity.report.ReportMarriageChangesAcivity;
import com.ixnebex.activity.report.ReportNewlyMarriedAcivity;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;

public class ReportFragment extends BaseFragment implements View.OnClickListener {
    private TextView report_birthinfo;
    private TextView report_operationinfo;
    private TextView report_tpregnancyinfo;
    private TextView report_pregnancyend;
    private TextView report_newly_married;
    private TextView btn_MyReport;
    /**
     * Unit code of the stored user, set in onViewCreated; both SetView and onClick read it, so it
     * must be loaded before SetView runs.
     */
    private String code;

    /**
     * Applies ViewUtil's default top drawable to the five report entries and shows My Report only
     * for a non-empty code of length 10. For example, a ten-character code shows it, while an
     * eight-character or empty code hides it. It then registers this fragment as the click
     * listener for all six entries.
     */
    private void SetView() {
        ViewUtil vu = new ViewUtil(getActivity());
        vu.setDrawabletop(report_birthinfo);
        vu.setDrawabletop(report_operationinfo);
        vu.setDrawabletop(report_tpregnancyinfo);
        vu.setDrawabletop(report_pregnancyend);
        vu.setDrawabletop(report_newly_married);
        if (Utility.isNotEmpty(code) && code.length() == 10) {
            btn_MyReport.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_MyReport.setVisibility(View.GONE);
        }
        report_birthinfo.setOnClickListener(this);
        btn_MyReport.setOnClickListener(this);
        report_operationinfo.setOnClickListener(this);
        report_tpregnancyinfo.setOnClickListener(this);
        report_newly_married.setOnClickListener(this);
        report_pregnancyend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The entries stay clickable even when My Report is hidden, so each tap repeats the code
        // check; a failing code shows a message saying reporting is not available for this
        // account.
        if (Utility.isNotEmpty(code) && code.length() == 10) {
            switch (v.getId()) {
                case R.id.btn_MyReport:
                    startActivity(new Intent(getActivity(),
                            MyReportActivity.class));
                    break;
                case R.id.report_birthinfo:
                    startActivity(new Intent(getActivity(),
                            ReportBornAcivity.class));
                    break;
                case R.id.report_operationinfo:
                    startActivity(new Intent(getActivity(),
                            ReportContraceptionAcivity.class));
                    break;
                case R.id.report_tpregnancyinfo:
                    startActivity(new Intent(getActivity(),
                            ReportGestationAcivity.class));
                    break;
                case R.id.report_newly_married:
                    startActivity(new Intent(getActivity(),
                            ReportNewlyMarriedAcivity.class));
                    break;
                case R.id.report_pregnancyend:
                    startActivity(new Intent(getActivity(),
                            ReportMarriageChangesAcivity.class));
                    break;
            }

        }
        else
        {
            SmartToast.showText(getActivity(),"您的账号不是村级账号，暂时无法上报");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only finds the views here; the listeners and the visibility choice wait until
        // onViewCreated has loaded the code.
        View v = inflater.inflate(R.layout.reportfragment, container, false);
        report_birthinfo = (TextView) v.findViewById(R.id.report_birthinfo);
        report_operationinfo = (TextView) v
                .findViewById(R.id.report_operationinfo);
        report_tpregnancyinfo = (TextView) v
                .findViewById(R.id.report_tpregnancyinfo);
        report_pregnancyend = (TextView) v
                .findViewById(R.id.report_pregnancyend);
        report_newly_married = (TextView) v
                .findViewById(R.id.report_newly_married);
        btn_MyReport = (TextView) v.findViewById(R.id.btn_MyReport);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user is read once, when the view is created, so the code stays fixed for the
        // lifetime of this view.
        UserInfo_bean bean = SharePreferenceUtils.getInstance(getActivity()).getUser();
        code = bean.getUnitcode();
        SetView();
    }

    @Override
    public void requestData() {
    }
}
