/*
 * Shows one certificate's record for the ID number passed in the intent, split into up to five
 * labelled list sections. onCreate reads the "Title" and "Sfz" extras and binds one
 * ReportFormsResult_adapter per section list. Only when Sfz is non-empty does it start the base
 * request task, whose data hook is requestBaseData. That method sends a GET with the auth token, a
 * serviceId chosen by title and the Sfz. On success it fills each section from a nested JSON
 * object, using a FormFieldLabels map to pair each field key with its display label. The title
 * string drives every branch: which sections exist, which label maps apply and which JSON object
 * feeds section 3.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.ReportFormsResult_adapter;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.code.FormFieldLabels;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.MyListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeCertificatesInfoActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.listview1)
    private MyListView listview1;
    @ViewInject(R.id.listview2)
    private MyListView listview2;
    @ViewInject(R.id.listview3)
    private MyListView listview3;
    @ViewInject(R.id.listview4)
    private MyListView listview4;
    @ViewInject(R.id.no_notices)
    private TextView no_notices;
    @ViewInject(R.id.ll_3)
    private LinearLayout ll_3;
    @ViewInject(R.id.tv_3)
    private TextView tv_3;
    @ViewInject(R.id.myScrollView)
    ScrollView myScrollView;
    @ViewInject(R.id.no_notice)
    LinearLayout no_notice;
    /**
     * ID value from the "Sfz" extra, sent as the sfz query parameter; when it is empty no request
     * is made.
     */
    private String Sfz;
    /**
     * Title from the "Title" extra; compared against three literal titles in onCreate,
     * requestBaseData and the response handler.
     */
    String type;
    /**
     * One adapter per section. mAdapter3 is only created when type is not "生殖保健服务证", so it stays
     * null for that title, and every use of it sits behind the same check.
     */
    ReportFormsResult_adapter mAdapter, mAdapter1, mAdapter2, mAdapter3, mAdapter4;
    /**
     * Rows are only ever appended to these section lists, and each one backs the adapter of the
     * same number.
     */
    ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<ReportFormsResult_bean>();
    ArrayList<ReportFormsResult_bean> arrayList1 = new ArrayList<ReportFormsResult_bean>();
    ArrayList<ReportFormsResult_bean> arrayList2 = new ArrayList<ReportFormsResult_bean>();
    ArrayList<ReportFormsResult_bean> arrayList3 = new ArrayList<ReportFormsResult_bean>();
    ArrayList<ReportFormsResult_bean> arrayList4 = new ArrayList<ReportFormsResult_bean>();
    /**
     * Label maps whose keys are JSON field names in a section's nested object and whose values are
     * display labels; they are assigned per title in the response handler.
     */
    Map<String, String> keymap, keyMap1, keyMap2, keyMap3, keyMap4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seecertificatesinfo);
        type = getIntent().getStringExtra("Title");
        Sfz = getIntent().getStringExtra("Sfz");
        setTitleText(type + "信息");
        // Without an Sfz the lists get no adapters and no request starts, so only the bare layout
        // is shown.
        if (Utility.isNotEmpty(Sfz)) {
            new ViewUtil(this).setDrawabletop(no_notices, 200, 200);
            mAdapter = new ReportFormsResult_adapter(this, arrayList);
            listview.setAdapter(mAdapter);
            mAdapter1 = new ReportFormsResult_adapter(this, arrayList1);
            listview1.setAdapter(mAdapter1);
            mAdapter2 = new ReportFormsResult_adapter(this, arrayList2);
            listview2.setAdapter(mAdapter2);
            // Section 3 has no data for "生殖保健服务证", so its adapter is skipped here and its
            // container is hidden just below.
            if (!type.equals("生殖保健服务证")) {
                mAdapter3 = new ReportFormsResult_adapter(this, arrayList3);
                listview3.setAdapter(mAdapter3);
            }
            mAdapter4 = new ReportFormsResult_adapter(this, arrayList4);
            listview4.setAdapter(mAdapter4);
            if (type.equals("生殖保健服务证")) {
                ll_3.setVisibility(View.GONE);
            } else if (type.equals("生育证")) {
                // For "生育证" section 3 is filled from "qtxxinfo" instead of "znxxinfo", so its
                // heading is changed to match.
                tv_3.setText("其他信息");
            }
            // Started only after all adapters are bound, because the response handler refreshes
            // them directly.
            startBaseReqTask(this);
        }
    }

    @Override
    public void requestBaseData() {
        RequestParam requestParam = new RequestParam();
        HttpURL httpUrl = new HttpURL();
        httpUrl.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
        // Each setmGetParamPrefix/setmGetParamValus pair names one query parameter and then gives
        // its value; here it is the logged-in user's auth token.
        httpUrl.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        // serviceId is picked by title; a title other than these three sends no serviceId at all.
        if (type.equals("生殖保健服务证"))
            httpUrl.setmGetParamPrefix("serviceId").setmGetParamValus("101301");
        else if (type.equals("独生子女服务父母光荣证"))
            httpUrl.setmGetParamPrefix("serviceId").setmGetParamValus("101302");
        else if (type.equals("生育证"))
            httpUrl.setmGetParamPrefix("serviceId").setmGetParamValus("101303");
        httpUrl.setmGetParamPrefix("sfz").setmGetParamValus(Sfz);
        requestParam.setmHttpURL(httpUrl);
        RequestManager.getRequestData(SeeCertificatesInfoActivity.this, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Both the success and error paths remove any queued LOADING_SUCCESS before
                // sending one, so the loading state ends exactly once whatever the outcome.
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                try {
                    JSONObject o = new JSONObject(response.toString());
                    // A returncode of 0 means success; any other code shows the server's
                    // returnmessage as a toast and leaves the views as they are.
                    if (o.optInt("returncode") == 0) {
                        JSONObject object = o.optJSONObject("datalist");
                        // When datalist is missing or is not an object, the no_notice empty view
                        // replaces the scroll content.
                        if (object != null) {
                            // The "生殖保健服务证" branch assigns no keyMap3, which matches its skipped
                            // section 3.
                            if (type.equals("生殖保健服务证")) {
                                keymap = FormFieldLabels.pregnancyApplication;
                                keyMap1 = FormFieldLabels.marriageCertificate;
                                keyMap2 = FormFieldLabels.fertilityStatus;
                                keyMap4 = FormFieldLabels.prenatalCheckRecord;
                            } else if (type.equals("独生子女服务父母光荣证")) {
                                keymap = FormFieldLabels.applicationRequest;
                                keyMap1 = FormFieldLabels.employmentRecord;
                                keyMap2 = FormFieldLabels.employmentSummary;
                                keyMap3 = FormFieldLabels.basicIdentity;
                                keyMap4 = FormFieldLabels.honorCertificate;
                            } else if (type.equals("生育证")) {
                                keymap = FormFieldLabels.eligibilityApplication;
                                keyMap1 = FormFieldLabels.residentProfile;
                                keyMap2 = FormFieldLabels.residentDetails;
                                keyMap3 = FormFieldLabels.childbirthRecord;
                                keyMap4 = FormFieldLabels.birthPermit;
                            }
                            // Each label key gives one row: the label comes from the map, and the
                            // value comes from the same key read out of datalist.sqxxinfo.
                            // optString returns "" for an absent field, so a map with 3 entries
                            // always yields 3 rows, even if sqxxinfo holds only 2 of them. Row
                            // order follows the map's key iteration order.
                            for (Object name : keymap.keySet()) {
                                String key = name.toString();
                                ReportFormsResult_bean bean = new ReportFormsResult_bean();
                                bean.setTjmc(keymap.get(key));
                                bean.setTjjg(object.optJSONObject("sqxxinfo").optString(key));
                                arrayList.add(bean);
                            }
                            // Section 1 reads its values from yfxxinfo, in the same way as section
                            // 0.
                            for (Object name : keyMap1.keySet()) {
                                String key = name.toString();
                                ReportFormsResult_bean bean = new ReportFormsResult_bean();
                                bean.setTjmc(keyMap1.get(key));
                                bean.setTjjg(object.optJSONObject("yfxxinfo").optString(key));
                                arrayList1.add(bean);
                            }
                            // Section 2 reads its values from poxxinfo.
                            for (Object name : keyMap2.keySet()) {
                                String key = name.toString();
                                ReportFormsResult_bean bean = new ReportFormsResult_bean();
                                bean.setTjmc(keyMap2.get(key));
                                bean.setTjjg(object.optJSONObject("poxxinfo").optString(key));
                                arrayList2.add(bean);
                            }
                            // Section 3 reads from "qtxxinfo" for "生育证" and from "znxxinfo" for
                            // the other remaining title.
                            if (!type.equals("生殖保健服务证")) {
                                String key1;
                                if (type.equals("生育证"))
                                    key1 = "qtxxinfo";
                                else
                                    key1 = "znxxinfo";
                                for (Object name : keyMap3.keySet()) {
                                    String key = name.toString();
                                    ReportFormsResult_bean bean = new ReportFormsResult_bean();
                                    bean.setTjmc(keyMap3.get(key));
                                    bean.setTjjg(object.optJSONObject(key1).optString(key));
                                    arrayList3.add(bean);
                                }
                                // Refreshed inside the guard because mAdapter3 is null for
                                // "生殖保健服务证".
                                mAdapter3.RefreView(arrayList3);
                            }
                            // Section 4 is filled for every title, always from fzxxinfo.
                            for (Object name : keyMap4.keySet()) {
                                String key = name.toString();
                                ReportFormsResult_bean bean = new ReportFormsResult_bean();
                                bean.setTjmc(keyMap4.get(key));
                                bean.setTjjg(object.optJSONObject("fzxxinfo").optString(key));
                                arrayList4.add(bean);
                            }
                            // Adapters are refreshed only after all lists are filled, and the
                            // scroll content is made visible after that.
                            mAdapter.RefreView(arrayList);
                            mAdapter1.RefreView(arrayList1);
                            mAdapter2.RefreView(arrayList2);
                            mAdapter4.RefreView(arrayList4);
                            myScrollView.setVisibility(View.VISIBLE);
                            no_notice.setVisibility(View.GONE);
                        } else {
                            no_notice.setVisibility(View.VISIBLE);
                            myScrollView.setVisibility(View.GONE);
                        }
                    } else {
                        SmartToast.showText(SeeCertificatesInfoActivity.this, o.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the loading state has already ended and
                    // visibility is left unchanged.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                // A network failure shows a generic toast and leaves the screen's visibility state
                // unchanged.
                SmartToast.showText(SeeCertificatesInfoActivity.this, R.string.error_network);
            }
        }, requestParam);
    }
}
