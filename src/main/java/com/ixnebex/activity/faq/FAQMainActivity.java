/*
 * Shows a paged list of questions fetched from the Question.ashx API, filtered by a category
 * chosen from a server-loaded list and by a resolve-status choice. onCreate wires the popup, list
 * adapter and pull-to-refresh layout, then sends the category request and the first list request.
 * Every filter change, pull-down or pull-up sets page and requestDataStatus and then calls
 * requestBaseData. That method's response callback reads the status to decide whether to drop old
 * rows, which gesture animation to finish, and then appends the new rows. The shared handler turns
 * a category tap into a popup and an outside Refresh call into a reload from page one.
 */
package com.ixnebex.activity.faq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ComprehensiveSearchChildActivity;
import com.ixnebex.adapter.QuestionInfo_adapter;
import com.ixnebex.bean.QuestionListInfo_bean;
import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.code.FieldLabels;
import com.ixnebex.dialog.ItemClickCallback;
import com.ixnebex.dialog.PopupManager;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnClickListener serves the header buttons, ItemClickCallback receives popup choices and
 * OnRefreshListener receives pull gestures; each path ends in a popup or in requestBaseData.
 */
public class FAQMainActivity extends BaseActivity implements OnClickListener,ItemClickCallback , OnRefreshListener {
    
    
    //供其他Activity调用此Activity的函数外露
    public static FAQMainActivity mActivity;
    
    @ViewInject(R.id.btn_type)
    TextView  btn_type;
    @ViewInject(R.id.type_ico)
    ImageView type_ico;
    @ViewInject(R.id.btn_isExamine)
    private TextView btn_isExamine;
    @ViewInject(R.id.isExamine_ico)
    private ImageView isExamine_ico;
    
    //解决状态
    private static final String[] CauseList = {"全部", "已解决", "未解决"};
    /**
     * One popup serves both filter buttons; ItemClick tells the choices apart by the resource id
     * of the text view given to showListPopup.
     */
    PopupManager pop;
    @ViewInject(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @ViewInject(R.id.listView)
    private  PullableListView listView;
    /**
     * GetCategories appends to this list. It is used to build the category popup, is passed whole
     * to RaiseQuestionsActivity, and is given to Utility.getSystemId with the chosen name to form
     * qcategory.
     */
    ArrayList<ReportSystem_bean> categories = new ArrayList<ReportSystem_bean>();
    
    /**
     * 1-based page sent as pageindex; set to 1 on refresh or filter change, raised before a
     * load-more request and lowered again when that request fails.
     */
    int page = 1;
    // 加载更多
    private final int LOADMORE = 1;
    // 刷新
    private final int REFRESH = 2;
    // 初始化
    private final int INIT = 0;
    /**
     * The response and error callbacks of requestBaseData read this, so it must be set before each
     * call; under INIT neither the clear nor the finish branches run and the rows are only
     * appended.
     */
    int requestDataStatus = INIT;
    
    //数据适配器
    QuestionInfo_adapter mAdapter;
    /**
     * The adapter gets this same list object, so pages accumulate here across load-more calls.
     */
    ArrayList<QuestionListInfo_bean> mList = new ArrayList<QuestionListInfo_bean>();
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // LOADMORE here only opens the category popup; list paging goes through onLoadMore
            // instead.
            if (msg.what == LOADMORE) {
                // Until the category response has arrived, the tap does nothing.
                if (categories.size() > 0) {
                    // With three categories the array has four slots: index 0 holds the all-entry,
                    // the same text as the first CauseList item, and indexes 1 to 3 hold the names
                    // in server order.
                    String[] typearr = new String[categories.size() + 1];
                    typearr[0] = "全部";
                    for (int i = 0; i < categories.size(); i++) {
                        typearr[i + 1] = categories.get(i).getXtmc();
                    }
                    pop.showListPopup(R.id.rl_top, btn_type, type_ico, typearr);
                }
            }
            else if(msg.what == REFRESH){
                // Clears at once and restarts from page one; requestDataStatus is not changed
                // here, so the response branch follows whatever status was set last.
                mList.clear();
                page = 1;
                requestBaseData();
            }
        }
    };
    
    /*
     * 获取左上角的分类
     */
    private void GetCategories(){
        
        RequestParam request = new RequestParam();
        HttpURL url = new HttpURL();
        // Same base URL as requestBaseData; the serviceId here selects the category list.
        url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
        url.setmGetParamPrefix("serviceId").setmGetParamValus("300001");
        // The token is read from the stored user object on every request.
        url.setmGetParamPrefix("authtoken").setmGetParamValus(
                        SharePreferenceUtils.getInstance(FAQMainActivity.this).getUser().getAuthtoken());
        
        request.setmHttpURL(url);
        RequestManager.getRequestData(FAQMainActivity.this,
                new Listener<Object>() {
            @Override
            public void onResponse(Object response) {
        
                try {
                    JSONObject mjson = new JSONObject(response.toString());
                    // Only returncode 0 is read as success; any other code shows returnmessage as
                    // a toast.
                    if (mjson.optInt("returncode")== 0) {
                    
                        JSONArray mdatalist = mjson.optJSONArray("datalist");
                        if (mdatalist != null && mdatalist.length() > 0) {
                    
                            for (int i = 0; i < mdatalist.length(); i++) {
                    
                                // Only jlid and name are kept, as Xtid and Xtmc; the popup shows
                                // Xtmc.
                                ReportSystem_bean mfrom = new ReportSystem_bean();
                                mfrom.setXtid(mdatalist.optJSONObject(i).optString("jlid"));
                                mfrom.setXtmc(mdatalist.optJSONObject(i).optString("name"));
                                categories.add(mfrom);
                    
                            }
                    
                        }
                    }else {
                        SmartToast.showText(FAQMainActivity.this, mjson.optString("returnmessage"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        
            }

        }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a network failure categories stays empty, so the category popup
                        // will not open.
                        SmartToast.showText(FAQMainActivity.this, R.string.error_network);
                    }
                    }, request);
        
        

    }
    
    @Override
    public void ItemClick(String info, int ResourcesId) {
        // The chosen text is kept only in the button; requestBaseData reads both buttons' text to
        // build its query.
        switch (ResourcesId){
        case R.id.btn_type:
        	btn_type.setText(info);
            break;
        case R.id.btn_isExamine:
            btn_isExamine.setText(info);//类型
            break;

        default:
            break;
        }
        // Any popup choice reloads from page one; the old rows are dropped in the response
        // callback because the status is REFRESH.
        requestDataStatus = REFRESH;
        page = 1;
        requestBaseData();
    }
    /**
     * 刷新数据
     */
    public void Refresh(){
        // Posts to the handler, so the clear and the request run later from the message queue, not
        // inside the caller.
        Message msg = handler.obtainMessage();
        msg.what = REFRESH;
        handler.sendMessage(msg);
    }
    
    @Override
    @OnClick({R.id.back, R.id.btn_RaiseQuestions, R.id.rl_type, R.id.btn_serch, R.id.rl_isExamine })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.btn_RaiseQuestions:
            // Passes the loaded categories, which are empty if that request has not finished.
            startActivity((new Intent(FAQMainActivity.this, RaiseQuestionsActivity.class)).putExtra("Reoportfrom", categories));//提问题
            break;
        case R.id.rl_type:
            // Routed through the handler; handleMessage builds the popup array.
            Message msgm = handler.obtainMessage();
            msgm.what = LOADMORE;
            handler.sendMessage(msgm);
            break;
        case R.id.rl_isExamine:
            pop.showListPopup(R.id.rl_top, btn_isExamine, isExamine_ico, CauseList);
            break;
        case R.id.btn_serch:
            startActivity((new Intent(FAQMainActivity.this, ComprehensiveSearchChildActivity.class)).putExtra("type", 2));//综合搜索
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqmain);
        // Published for other screens to call Refresh; onDestroy clears it again.
        FAQMainActivity.mActivity = this;//供其他Activity调用此Activity函数对外露
        pop = new PopupManager(FAQMainActivity.this);
        pop.setItemClickCallback(this);

        refreshView.setOnRefreshListener(this);
        // The adapter and the activity share mList.
        mAdapter = new QuestionInfo_adapter(this,mList,1,null,null);
        listView.setAdapter(mAdapter);
        // Both requests go out together; if the list request is built before categories arrive,
        // qcategory is looked up in an empty list.
        GetCategories();//获取左上角的分类
        requestBaseData();//获取数据
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 单击事件 
                        QuestionListInfo_bean mbean = (QuestionListInfo_bean) parent.getAdapter().getItem(position);
                        // qtype 1 opens the question detail and 2 the discussion detail, both with
                        // jlid as Id; other values do nothing.
                        if (mbean.getQtype() == 1) {
                            //提问
                            startActivity((new Intent(FAQMainActivity.this, QuestionsDetailActivity.class)).putExtra("Id", mbean.getJlid()));

                        }else if (mbean.getQtype() == 2) {
                            //讨论
                            startActivity((new Intent(FAQMainActivity.this, DiscussDetailActivity.class)).putExtra("Id", mbean.getJlid()));

                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a queued REFRESH from sending a request after the screen
        // is gone.
        mActivity = null;//供其他Activity调用此Activity函数对外露
        //移除Handler
        handler.removeCallbacksAndMessages(null);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a popup is showing only closes it; returning false without calling super
        // keeps the screen open.
        if (keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()) {// 在键盘上按下返回键
            pop.dismiss(); // 关闭弹出框
            return  false;// 在不执行上面语句的情况下 不返回到上一个活动
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        requestDataStatus = LOADMORE;
        // Example: on page 2 a pull-up asks for page 3; if that fails the error callback sets page
        // back to 2.
        page++;
        requestBaseData();
    }
    
    /**
     * 重新加载
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        requestDataStatus = REFRESH;
        page = 1;
        requestBaseData();
    }
    /**
     * 获取问题列表
     */
    @Override
    public void requestBaseData(){
        
        // Tells the inherited mLoadHandler which loading state to show: LOAD_REFRESH for
        // refreshes, LOAD_DATA for the first load and for load-more.
        if (requestDataStatus == REFRESH) {
            mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
        }else{
            mLoadHandler.sendEmptyMessage(LOAD_DATA);
        }

        RequestParam request = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
        url.setmGetParamPrefix("serviceId").setmGetParamValus("300101");// （获取问题列表，更多查询条件）	
        url.setmGetParamPrefix("authtoken").setmGetParamValus(
                SharePreferenceUtils.getInstance(FAQMainActivity.this).getUser().getAuthtoken());
        // qresult解决状态
        // qcategory类别
        url.setmGetParamPrefix("qresult").setmGetParamValus(CodeDictionary.translate(FieldLabels.resolveStatusLabels, btn_isExamine.getText().toString()));
        // qcategory comes from matching the category button text against categories.
        url.setmGetParamPrefix("qcategory").setmGetParamValus(Utility.getSystemId(categories,btn_type.getText().toString()));
        url.setmGetParamPrefix("ismy").setmGetParamValus("0");
        // page is sent as a decimal string.
        url.setmGetParamPrefix("pageindex").setmGetParamValus(page+"");
        
        request.setmHttpURL(url);
        RequestManager.getRequestData(FAQMainActivity.this,
                new Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Removing first keeps at most one LOADING_SUCCESS in the queue.
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
        
                ArrayList<QuestionListInfo_bean> questions = new ArrayList<QuestionListInfo_bean>();
                try {
                    // A body that is not JSON, or a non-zero returncode, leaves questions empty,
                    // and the code below runs as for an empty page without a server message.
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    if (jsonResponse.optInt("returncode") == 0) {
        
                        JSONArray datalist = jsonResponse.optJSONArray("datalist");
        
                        if (datalist != null && datalist.length() > 0) {
        
        
                            for (int i = 0; i < datalist.length(); i++) {
                                QuestionListInfo_bean mbean = new Gson().fromJson(datalist.optJSONObject(i).toString(), QuestionListInfo_bean.class);
                                questions.add(mbean);
                            }
        
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On REFRESH the old rows are cleared only now, so they stay visible until the new
                // page arrives; refreshFinish(0) and loadmoreFinish(0) end the gesture as
                // successful.
                if (requestDataStatus == REFRESH) {
                    refreshView.refreshFinish(0);
                    mList.clear();
                    if (questions == null || questions.size() == 0) {
                        SmartToast.showText(FAQMainActivity.this, R.string.loaded_nodata);
                    }
                } else if(requestDataStatus == LOADMORE){
                    refreshView.loadmoreFinish(0);
                    if (questions == null || questions.size() == 0) {
                        SmartToast.showText(FAQMainActivity.this, R.string.loaded_nodata);
                    }
                }
                // questions is created above and never reassigned, so this runs for every
                // response: the layout is shown and the adapter refreshed even for an empty page.
                if(questions!=null){
                    refreshView.setVisibility(View.VISIBLE);
                    mList.addAll(questions);
                    mAdapter.refresh(mList, null);
                }
            }
        }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors end the loading state the same way a response does.
                        mLoadHandler.removeMessages(LOADING_SUCCESS);
                        mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                        
                        SmartToast.showText(FAQMainActivity.this, R.string.error_network);
                        if (requestDataStatus == REFRESH) {
                            refreshView.refreshFinish(1);
                        } else if (requestDataStatus == LOADMORE) {
                            refreshView.loadmoreFinish(1);
                            // Undoes the raise from onLoadMore, so the next pull-up asks for the
                            // same page again; on REFRESH page is already 1 and stays.
                            page--;
                        }
                    }
                }, request);
    }

}
