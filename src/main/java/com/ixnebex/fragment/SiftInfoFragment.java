/*
 * Lets the user tick warning-info categories in a grid and pick a unit code, then loads matching
 * warning items from the server one page at a time. onViewCreated loads the category names into
 * the grid and wires the listeners, and grid taps keep the category list in step with the
 * checkboxes. The finish button joins the ticked names into builder and calls requestData for page
 * 1. requestData and the pull-to-refresh callbacks share page and requestDataStatus, which decide
 * whether a response replaces or extends tipsList. The picker dialog reports back through
 * ButtonClick, which changes the unit code used by the next request.
 */
package com.ixnebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.InfoTipsDetailsActivity;
import com.ixnebex.adapter.InfoSort_adapter;
import com.ixnebex.adapter.InfoTips_adapter;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.Infotips_bean;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预警信息筛选Fragment
 */
public class SiftInfoFragment extends BaseFragment implements View.OnClickListener, AreaSelectListener,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Result container, swapped with ll_siftinfo (the filter panel): responses that bring data, or
     * an empty first page, show this one and hide the panel.
     */
    LinearLayout ll_siftinfolist;
    LinearLayout ll_siftinfo;
    private Button btn_finish;
    private RelativeLayout rl_company;//单位地区
    GridView gridview_infosort;
    private TextView txt_company;//点击弹出来的地区
    LinearLayout no_notice;
    TextView no_notices;
    PullToRefreshLayout refreshView;
    private PullableListView listView;
    LinearLayout ll_havedata;
    private TextView btn_afreshsift;//重新筛选
    private DepartmentPickerDialog proDialog;
    /**
     * Category names in the order the server returned them, which is also the grid's position
     * order.
     */
    ArrayList<String> mList = new ArrayList<String>();
    InfoSort_adapter mAdapter;
    /**
     * Page index sent as pageindex; set to 1 by finish and refresh and raised by one on each
     * load-more.
     */
    int page = 1;
    private final int LOADMORE = 1;
    private final int REFRESH = 2;
    private final int INIT = 0;
    /**
     * Tells the response handler how to merge. For REFRESH the handler clears tipsList first; for
     * INIT the finish button has already cleared it; for LOADMORE new items are appended.
     */
    int requestDataStatus = INIT;
    ArrayList<Infotips_bean> tipsList = new ArrayList<Infotips_bean>();
    InfoTips_adapter tipsAdapter;//预警咨询的adapter
    /**
     * Names the user has ticked, in tap order; joined into builder when finish is pressed.
     */
    ArrayList<String> category = new ArrayList<String>();
    /**
     * Unit code sent as vcode. It starts as the logged-in user's unit code and is replaced only by
     * an accepted picker choice.
     */
    private String currentCode;
    /**
     * The user's own unit code, never changed after onViewCreated; ButtonClick checks picked codes
     * against it.
     */
    private String code;

    /*存放分类*/
    private StringBuilder builder = new StringBuilder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout and looks up views; listeners and data loading start in
        // onViewCreated.
        View v = inflater.inflate(R.layout.fragment_siftinfo, container, false);
        ll_siftinfolist = (LinearLayout) v.findViewById(R.id.ll_siftinfolist);
        ll_siftinfo = (LinearLayout) v.findViewById(R.id.ll_siftinfo);
        btn_finish = (Button) v.findViewById(R.id.btn_finish);
        rl_company = (RelativeLayout) v.findViewById(R.id.rl_company);
        gridview_infosort = (GridView) v.findViewById(R.id.gridview_infosort);
        txt_company = (TextView) v.findViewById(R.id.txt_company);
        no_notice = (LinearLayout) v.findViewById(R.id.no_notice);
        no_notices = (TextView) v.findViewById(R.id.no_notices);
        refreshView = (PullToRefreshLayout) v.findViewById(R.id.refreshView);
        listView = (PullableListView) v.findViewById(R.id.listView);
        ll_havedata = (LinearLayout) v.findViewById(R.id.ll_havedata);
        btn_afreshsift = (TextView) v.findViewById(R.id.btn_afreshsift);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the category request; the grid gets its adapter only when the response arrives.
        GetInfoSort();
        btn_finish.setOnClickListener(this);
        rl_company.setOnClickListener(this);
        btn_afreshsift.setOnClickListener(this);
        // Both currentCode and code come from the stored user's unit code, so they are equal until
        // the picker changes currentCode.
        currentCode = SharePreferenceUtils.getInstance(getActivity()).getUser().getUnitcode();
        txt_company.setText(Utility.getAreaName(currentCode, getActivity()));
        code = SharePreferenceUtils.getInstance(getActivity()).getUser().getUnitcode();
        txt_company.setText(Utility.getAreaName(currentCode, getActivity()));
        // One dialog is built and reused. Because this fragment is its listener, choices come back
        // through ButtonClick.
        proDialog = new DepartmentPickerDialog(getActivity(), R.style.WheelViewDialog);
        proDialog.setButtonClickListener(this);
        refreshView.setOnRefreshListener(this);
        gridview_infosort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String categoryName = (String) parent.getAdapter().getItem(position);
                // The view's tag holds the adapter's ViewHolder, so the tapped cell's checkbox can
                // be toggled directly.
                InfoSort_adapter.ViewHolder holder = (InfoSort_adapter.ViewHolder) view.getTag();
                holder.cb_infosort.toggle();
                // Stores the checked state by position in the adapter's shared map, so the tick
                // can be kept when the grid redraws the cell.
                InfoSort_adapter.getIsSelected().put(position,
                        holder.cb_infosort.isChecked());
                if (holder.cb_infosort.isChecked()) {
                    category.add(categoryName);
                } else {
                    // remove(Object) drops only the first matching name; the contains check makes
                    // unticking a name that is absent do nothing.
                    if (category.contains(categoryName)) {
                        category.remove(categoryName);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish://点击完成，显示信息列表
                // Empties builder so that pressing finish again does not add to the previous
                // selection.
                if(builder!=null&&builder.length()>0){
                    builder.delete(0,builder.length());
                }
                // Joins the names with commas and no trailing comma, e.g. ["A","B","C"] gives
                // "A,B,C". With nothing ticked, builder stays empty and an empty category value is
                // sent.
                if (category != null && category.size() > 0) {
                    for (int i = 0; i < category.size(); i++) {
                        if (i == category.size() - 1) {
                            builder.append(category.get(i));
                        } else {
                            builder.append(category.get(i) + ",");
                        }
                    }
                }
                // Every finish starts a fresh search from page 1 with an empty list.
                page = 1;
                requestDataStatus = INIT;
                tipsList.clear();
                requestData();
                // A new adapter is built over the same tipsList object that the response handler
                // fills, and the handler calls its refreshView.
                tipsAdapter = new InfoTips_adapter(getActivity(), tipsList);
                listView.setAdapter(tipsAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        Infotips_bean item = (Infotips_bean) parent
                                .getAdapter().getItem(position);
                        // Opens the detail screen, passing the tapped item's id as "Info_id".
                        startActivity(new Intent(getActivity(), InfoTipsDetailsActivity.class).putExtra
                                ("Info_id", item.getId()));
                    }
                });
                break;
            case R.id.btn_afreshsift://重新筛选
                ll_siftinfolist.setVisibility(View.GONE);
                // Shows the filter panel again; the current ticks and results are left as they
                // are.
                ll_siftinfo.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_company://切换单位
                proDialog.show();
                // Called after show so the wheel opens on the unit now in use.
                proDialog.selectByCode(currentCode);
                break;
            default:
                break;
        }
    }

    /**
     * 获取预警信息分类
     */
    private void GetInfoSort() {
        // Requests service 800014 with the user's authtoken. On returncode 0, each datalist
        // entry's name is appended to mList, which this method never clears.
        RequestParam rp = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
        url.setmGetParamPrefix("serviceId").setmGetParamValus("800014");
        url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser()
                .getAuthtoken());
        rp.setmHttpURL(url);
        RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(response.toString());
                    if (jsonObj.optInt("returncode") == 0) {
                        JSONArray jsonarray = jsonObj.optJSONArray("datalist");
                        if (jsonarray != null && jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                mList.add(jsonarray.optJSONObject(i).optString("name"));
                            }
                            mAdapter = new InfoSort_adapter(getActivity(), mList);
                            gridview_infosort.setAdapter(mAdapter);
                            // Once categories arrive, the filter panel is shown and the result
                            // list is hidden.
                            if (ll_siftinfo.getVisibility() == View.GONE) {
                                ll_siftinfo.setVisibility(View.VISIBLE);
                            }
                            ll_siftinfolist.setVisibility(View.GONE);
                        }
                    } else {
                        // A nonzero returncode shows the server's returnmessage as a toast.
                        SmartToast
                                .showText(getActivity(),
                                        jsonObj.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SmartToast.showText(getContext(), R.string.error_network);
            }
        }, rp);
    }

    /**
     * 点击完成，显示预警消息数据
     */
    @Override
    public void requestData() {
        // Posts message 2311 to mLoadHandler for a refresh and 2308 in all other cases. Every
        // response or error path later posts 2307.
        if (requestDataStatus == REFRESH) {
            mLoadHandler.sendEmptyMessage(2311);
        } else {
            mLoadHandler.sendEmptyMessage(2308);
        }
        RequestParam rp = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
        url.setmGetParamPrefix("serviceId").setmGetParamValus("800006");
        url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser()
                .getAuthtoken());
        // Sends the comma-joined categories, vread fixed at "0", the chosen unit code and the
        // current page.
        url.setmGetParamPrefix("category").setmGetParamValus(builder.toString());
        url.setmGetParamPrefix("vread").setmGetParamValus("0");
        url.setmGetParamPrefix("vcode").setmGetParamValus(currentCode);
        url.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
        rp.setmHttpURL(url);
        RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Removing pending 2307 messages first leaves only one queued.
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                ArrayList<Infotips_bean> list = new ArrayList<Infotips_bean>();
                Gson gson = new Gson();
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(response.toString());
                    // A nonzero returncode or a JSON parse failure leaves list empty, so those
                    // cases take the same path as a page with no items.
                    if (jsonObj.optInt("returncode") == 0) {
                        // 请求数据为成功状态
                        JSONArray jsonarray = jsonObj.optJSONArray("datalist");
                        if (jsonarray != null && jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                Infotips_bean info = gson.fromJson(jsonarray.optJSONObject(i).toString(),
                                        Infotips_bean.class);
                                list.add(info);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On refresh, old items stay visible until the response arrives and are cleared
                // only then. An empty result still finishes the spinner and shows a no-data toast.
                if (requestDataStatus == REFRESH) {
                    refreshView.refreshFinish(0);
                    tipsList.clear();
                    if (list == null || list.size() == 0) {
                        SmartToast.showText(getActivity(),
                                R.string.loaded_nodata);
                    }
                } else if (requestDataStatus == LOADMORE) {
                    refreshView.loadmoreFinish(0);
                    if (list == null || list.size() == 0) {
                        SmartToast.showText(getActivity(),
                                R.string.loaded_nodata);
                    }
                }
                // Any items are appended and pushed to the adapter, and the list replaces the
                // filter panel.
                if (list != null && list.size() > 0) {
                    tipsList.addAll(list);
                    tipsAdapter.refreshView(tipsList);
                    ll_siftinfolist.setVisibility(View.VISIBLE);
                    ll_havedata.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.VISIBLE);
                    no_notice.setVisibility(View.GONE);
                    ll_siftinfo.setVisibility(View.GONE);
                } else {
                    // An empty page 1 shows the no-notice view. An empty later page only shows the
                    // toast and keeps the items already loaded.
                    if (page <= 1) {
                        new ViewUtil(getActivity())
                                .setDrawabletop(no_notices);
                        ll_siftinfolist.setVisibility(View.VISIBLE);
                        no_notice.setVisibility(View.VISIBLE);
                        ll_havedata.setVisibility(View.GONE);
                        ll_siftinfo.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadHandler.removeMessages(2307);
                mLoadHandler.sendEmptyMessage(2307);
                SmartToast.showText(getContext(), R.string.error_network);
                if (requestDataStatus == REFRESH) {
                    // Finishes the pull gesture with 1, the value used on every error path;
                    // success paths pass 0.
                    refreshView.refreshFinish(1);
                } else if (requestDataStatus == LOADMORE) {
                    refreshView.loadmoreFinish(1);
                    // Steps page back after a failed load-more, so the next try asks for the same
                    // page: page 3 fails, page returns to 2, and the next load-more requests 3
                    // again.
                    page--;
                }
            }
        }, rp);
    }

    /**
     * The parameter hides the field of the same name, hence this.currentCode. Only tags ending in
     * "OK" change anything.
     */
    @Override
    public void ButtonClick(String tag, String name,
                            String currentCode) {
        if (tag.endsWith("OK")) {
            // A substring test against the user's own code: with code "3201", "320102" is accepted
            // and "3301" is refused with a toast.
            if(currentCode.contains(code)){
                this.currentCode = currentCode;
                txt_company.setText(name);
            }else{
                SmartToast.showText(getActivity(), "当前账号只能查询下级单位");
            }
        }
    }

    /**
     * Wheel position changes are ignored; only ButtonClick changes the fragment's state.
     */
    public void ProvinceChange(int position, DepartMent departMent) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads page 1; the response handler then replaces tipsList instead of
        // appending.
        requestDataStatus = REFRESH;
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        requestDataStatus = LOADMORE;
        // page is raised before the request; the error handler lowers it again on failure.
        page += 1;
        requestData();
    }

}
