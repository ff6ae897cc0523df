/*
 * Displays another user's profile and two paged lists of that user's replies and posts, with
 * actions to chat, call, add or delete the friend, regroup them, and delete listed items. Checking
 * a tab in the radio group sets the shared type field (1 replies, 2 posts), and the first visit to
 * each list tab calls startBaseReqTask. requestBaseData fills the profile and then calls GetList,
 * which fetches one page for the current type into replyList or postList. Pull gestures change
 * page[type] and requestDataStatus before calling GetList again. The adapter's Remove callback
 * leads to DelMy, which deletes on the server, then updates the list and the tab's count label.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.faq.DiscussDetailActivity;
import com.ixnebex.activity.faq.QuestionsDetailActivity;
import com.ixnebex.activity.message.ActivityAddGrouping;
import com.ixnebex.activity.message.AddFriendActivity;
import com.ixnebex.activity.message.ChatActivity;
import com.ixnebex.adapter.QuestionInfo_adapter;
import com.ixnebex.adapter.QuestionInfo_adapter.Del;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.db.ChatHistoryDao;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.bean.QuestionListInfo_bean;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.fragment.message.ContactListFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.FriendUtil;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.CirclewithframeImageView;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the annotated buttons, as the Del callback of both list
 * adapters, and as the pull-to-refresh listener, so all three paths share the type, page and list
 * fields below.
 */
public class PeopleInfoActivity extends BaseActivity implements View.OnClickListener, Del, OnRefreshListener {
    @ViewInject(R.id.img_head)
    CirclewithframeImageView img_head;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_job)
    TextView txt_job;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.ID_num)
    TextView ID_num;
    @ViewInject(R.id.telephone_number)
    TextView telephone_number;
    @ViewInject(R.id.phone_num)
    TextView phone_num;
    @ViewInject(R.id.qq_number)
    TextView qq_number;
    @ViewInject(R.id.mail_address)
    TextView mail_address;
    @ViewInject(R.id.btn_post)
    RadioButton btn_post;
    @ViewInject(R.id.btn_reply)
    RadioButton btn_reply;
    @ViewInject(R.id.btn_more)
    private RadioButton btn_more;
    @ViewInject(R.id.btn_add)
    Button btn_add;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.my)
    private RadioGroup my;
    @ViewInject(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @ViewInject(R.id.listView)
    PullableListView listView;
    @ViewInject(R.id.ll_refreshView)
    LinearLayout ll_refreshView;
    @ViewInject(R.id.ll_info)
    ScrollView ll_info;
    @ViewInject(R.id.main)
    RelativeLayout main;

    /**
     * User id of the profile being shown, read from the "Id" extra; it is sent to every request
     * and compared with the logged-in user's uid to hide the bottom bar and block self-adding.
     */
    String Uid;
    /**
     * Null until the profile request succeeds; the chat, add and delete-friend actions read it, so
     * they rely on the profile having loaded.
     */
    UserInfo_bean bean;

    /**
     * Hold the post and reply totals only when the server reports more than zero; otherwise they
     * stay 0, and DelMy decrements them to keep the tab labels in step with deletions.
     */
    int Commentcount;
    int Replycount;

    // 各标签页的页码，按 type（1 回复，2 发布）
    private int[] page = { 1, 1, 1 };
    /**
     * Values for requestDataStatus; GetList uses them to choose which loading message to send and
     * whether to finish a refresh, finish a load-more, or neither.
     */
    private final int LOADMORE = 1;
    private final int REFRESH = 2;
    private final int INIT = 0;
    /**
     * Never reset to INIT after a pull, so a later GetList started from requestBaseData follows
     * the branch of the most recent gesture.
     */
    int requestDataStatus = INIT;
    /**
     * Kept for the life of the activity; a new adapter is built over the same list on every tab
     * switch, so already-loaded pages stay visible when the user returns to a tab.
     */
    ArrayList<QuestionListInfo_bean> replyList = new ArrayList<QuestionListInfo_bean>();
    ArrayList<QuestionListInfo_bean> postList = new ArrayList<QuestionListInfo_bean>();
    QuestionInfo_adapter replyAdapter;
    QuestionInfo_adapter postAdapter;
    /**
     * Any value above 0 opens the posts tab first; the default 0 opens the replies tab.
     */
    private int startType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peopleinfo);
        Uid = getIntent().getStringExtra("Id");
        startType = getIntent().getIntExtra("type", 0);
        SetView();
    }

    /**
     * Each flag is cleared after its tab's first request, so later switches to that tab reuse the
     * loaded list and do not fetch again.
     */
    boolean loadPosts = true;
    boolean loadReplies = true;
    /**
     * 1 for replies and 2 for posts; it indexes page and picks the list, adapter and request used
     * by GetList, DelMy and the pull handlers, and stays unchanged when the info tab is shown.
     */
    int type;
    private void SetView() {
        ViewUtil vu = new ViewUtil(this);
        vu.setDrawableLeft(btn_reply);
        vu.setDrawableLeft(btn_post);
        vu.setDrawableLeft(btn_more);
        refreshView.setOnRefreshListener(this);
        // Registered before the initial setChecked call below, because that call fires this
        // listener and that is what starts the first request and sets type.
        my.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_reply:
                        type = 1;
                        if (loadReplies) {
                            startBaseReqTask(PeopleInfoActivity.this);
                            loadReplies = false;
                        }
                        ll_refreshView.setVisibility(View.VISIBLE);
                        ll_info.setVisibility(View.GONE);
                        // Mode 2 and a null extra argument are passed the same way for both tabs;
                        // passing this activity as the last argument is what routes adapter
                        // deletions to Remove.
                        replyAdapter=new QuestionInfo_adapter(PeopleInfoActivity.this, replyList, 2, null, PeopleInfoActivity.this);
                        listView.setAdapter(replyAdapter);
                        break;
                    case R.id.btn_post:
                        type = 2;
                        if (loadPosts) {
                            startBaseReqTask(PeopleInfoActivity.this);
                            loadPosts = false;
                        }
                        postAdapter = new QuestionInfo_adapter(PeopleInfoActivity.this, postList, 2, null, PeopleInfoActivity.this);
                        listView.setAdapter(postAdapter);
                        ll_refreshView.setVisibility(View.VISIBLE);
                        ll_info.setVisibility(View.GONE);
                        break;
                    case R.id.btn_more:
                        // The info tab only swaps visibility; type keeps its last list value, so
                        // pulls and deletions still target that list.
                        ll_refreshView.setVisibility(View.GONE);
                        ll_info.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // For example, an intent with "type" 1 checks btn_post, so type becomes 2 and posts load
        // first.
        if(startType>0){
            btn_post.setChecked(true);
        }else {
            btn_reply.setChecked(true);
        }
       

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through parent's adapter, so it follows whichever tab's adapter
                // is current; Qtype 1 opens the question detail, 2 the discussion detail, and any
                // other value does nothing.
                QuestionListInfo_bean bean=(QuestionListInfo_bean)parent.getAdapter().getItem(position);
                if(bean.getQtype()==1){
                    startActivity(new Intent(PeopleInfoActivity.this,QuestionsDetailActivity.class).putExtra("Id",bean.getJlid()));
                }else if(bean.getQtype()==2){
                    startActivity(new Intent(PeopleInfoActivity.this,DiscussDetailActivity.class).putExtra("Id",bean.getJlid()));
                }
            }
        });
    }
    
    

    @Override
    public void Remove(QuestionListInfo_bean bean) {
        
       // Called by the adapter when the user deletes one of the listed items; the list entry is
       // removed only after the server confirms.
       DelMy(bean);
    }
    @OnClick({R.id.btn_chat,R.id.mobil_call,R.id.telphone_call,R.id.btn_add,R.id.btn_addFriend})
    @Override
    public void onClick(View v) {
     switch (v.getId()) {
    case R.id.btn_chat:
        // Chat is offered only when the profile has a messaging account; the user is stored as a
        // friend record first and the chat opens only if that save returns true.
        if(Utility.isNotEmpty(bean.getHx_account())){
            Friend_bean user = new Friend_bean();
            user.setUid(bean.getUid());
            user.setHeadurl(bean.getHx_headpic());
            user.setName(bean.getRealname());
            user.setDetail(bean.getUnitname());
            user.setHxaccount(bean.getHx_account());
            user.setOnline(0);
            user.setMobile(bean.getMobile());
            if (CallRecordManager.getInstance(this).saveFriend(user)) {
                startActivity(new Intent(this, ChatActivity.class).putExtra(
                        "userId", bean.getHx_account()));
            } else {
                SmartToast.showText(PeopleInfoActivity.this, "请稍后再试");
            }
        }
        break;
    case R.id.mobil_call:
        Utility.Call(this, phone_num.getText().toString());
        break;
    case R.id.telphone_call:
        Utility.Call(this, telephone_number.getText().toString());
        break;
    case R.id.btn_add:
        String c = btn_add.getText().toString();
        // The button label acts as the friendship state: it reads the add-friend text unless
        // requestBaseData switched it to the delete text because isfriend is 1.
        if (c.equals("添加好友")) {
            startActivity(new Intent(this, AddFriendActivity.class)
                    .putExtra("Vaule", bean));
        } else {
            deleteFriend(Uid);
        }
        break;
    case R.id.btn_addFriend:
        String a = btn_add.getText().toString();
        String yUid=SharePreferenceUtils.getInstance(this).getUser().getUid();
        // Checked first so the user cannot regroup or add themselves.
        if(Uid.equals(yUid)){
            SmartToast.showText(this, "自己不能添加自己为好友");
            return;
        }
        Friend_bean friend_bean = FriendUtil
                .getInstance(MyApplication.getInstance().getFriendMap()).SerchFriend(
                        bean.getHx_account());
        Group_bean group_bean = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).SerchGroup(Uid);
        // Regrouping needs all of: a non-add label, the user found in the cached friend map by
        // messaging account, a group found by uid with a non-empty jlid; if any fails, the
        // not-yet-friends toast is shown.
        if (!a.equals("添加好友") && friend_bean != null&&group_bean!=null&&Utility.isNotEmpty(group_bean.getJlid())) {
            startActivity(new Intent(this, ActivityAddGrouping.class).putExtra("type", 3).putExtra("Friend", friend_bean)
                    .putExtra("FromJild", group_bean.getJlid()));
        } else {
            SmartToast.showText(this, "对方还不是您的好友，暂时无法操作");
        }
        break;
     }
    }

    /**
     * Asks the server to remove the friend id; on success it clears every local trace before
     * closing this screen.
     */
    private void deleteFriend(final String id) {
        RequestParam mRequestParam = new RequestParam();
        HttpURL mHttpURL = new HttpURL();
        mHttpURL.setmBaseUrl("http://203.0.113.75:8108/api/Message.ashx?");
        mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400007");
        mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        mHttpURL.setmGetParamPrefix("fuid").setmGetParamValus(id);
        mRequestParam.setmHttpURL(mHttpURL);
        RequestManager.getRequestData(this, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject result = new JSONObject(response.toString());
                    int code = result.optInt("returncode");
                    // A returncode of 0 means success; any other code shows the server's
                    // returnmessage and leaves all local state alone.
                    if (code == 0) {
                        // Drops the friend from the in-memory map, then refreshes the contact list
                        // only if that fragment currently exists.
                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).DelFriend(id);
                        if (ContactListFragment.mFragment != null)
                            ContactListFragment.mFragment.Refresh();
                        // Deletes the messaging conversation and local chat history under the same
                        // account so no stale chat with the removed friend remains.
                        if (bean != null) {
                            String hx_account = bean.getHx_account();
                            EMClient.getInstance().chatManager()
                                    .deleteConversation(hx_account, false);
                            new ChatHistoryDao(PeopleInfoActivity.this)
                                    .deleteHistory(hx_account);
                        }
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                        // An open chat screen is closed too, since it may belong to the deleted
                        // friend.
                        finish();
                        SmartToast.showText(PeopleInfoActivity.this, "删除成功");
                    } else {
                        SmartToast.showText(PeopleInfoActivity.this, result.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SmartToast.showText(PeopleInfoActivity.this, R.string.error_network);
            }
        }, mRequestParam);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        requestDataStatus = LOADMORE;
        // Advances only the current tab's page; for example page[2] goes from 1 to 2, and the
        // error handler in GetList brings it back to 1 if the request fails.
        page[type]++;
        GetList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        requestDataStatus = REFRESH;
        // Resetting to the first page makes GetList clear the current list before it adds the new
        // results.
        page[type] = 1;
        GetList();
    }

    @Override
    public void requestBaseData() {
        RequestParam mRequestParam = new RequestParam();
        HttpURL mHttpURL = new HttpURL();
        mHttpURL.setmBaseUrl("http://203.0.113.75:8108/api/User.ashx?");
        mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus(
                "600006");
        mHttpURL.setmGetParamPrefix("uid").setmGetParamValus(Uid);
        mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        mRequestParam.setmHttpURL(mHttpURL);
        RequestManager.getRequestData(this, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Removing any queued success message first keeps exactly one pending, whether the
                // request succeeds or fails.
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    if (jo.optInt("returncode") == 0) {
                        JSONObject tos = jo.optJSONObject("userinfo");
                        bean = new Gson().fromJson(tos.toString(),
                                UserInfo_bean.class);
                        ImageLoader.getInstance().displayImage(
                                bean.getHx_headpic(), img_head,
                                ImageLoaderUtil.noHead);
                        txt_name.setText(bean.getRealname());
                        address.setText(bean.getUnitname());
                        ID_num.setText(bean.getIdcard());
                        telephone_number.setText(bean.getTelephone());
                        phone_num.setText(bean.getMobile());
                        qq_number.setText(bean.getQq());
                        mail_address.setText(bean.getEmail());
                        txt_job.setText(bean.getYhzw());
                        // Only a value of 1 changes the button; otherwise it keeps its layout
                        // label, which onClick reads as not yet friends.
                        if(bean.getIsfriend()==1){
                            btn_add.setText("删除好友");
                            btn_add.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.rounded_rectanglereds));
                        }
                        // The count is shown in the label only when positive; for example a
                        // replycount of 3 gives the label "回复 3" and sets Replycount to 3.
                        if(bean.getReplycount()>0){
                            btn_reply.setText("回复 " + bean.getReplycount());
                            Replycount=bean.getReplycount();
                        }
                        if(bean.getCommentcount()>0){
                            btn_post.setText("发布 " + bean.getCommentcount());
                            Commentcount=bean.getCommentcount();
                        }
                        // The bottom action bar is hidden when viewing your own profile.
                        if (SharePreferenceUtils.getInstance(PeopleInfoActivity.this).getUser().getUid().equals(Uid)) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                        // The list is loaded only after a successful profile response, so a failed
                        // or rejected profile request leaves both lists empty.
                        GetList();
                    } else {
                        SmartToast.showText(PeopleInfoActivity.this, jo.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                SmartToast.showText(PeopleInfoActivity.this, R.string.error_network);
            }
        }, mRequestParam);

    }

    /**
     * Uses type, page[type] and requestDataStatus as they are at call time; all three must be set
     * before calling.
     */
    final void GetList() {
        if (requestDataStatus == REFRESH) {
            mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
        } else {
            mLoadHandler.sendEmptyMessage(LOAD_DATA);
        }
        RequestParam mRequestParam = new RequestParam();
        HttpURL mHttpURL = new HttpURL();
        mHttpURL.setmBaseUrl("http://203.0.113.75:8108/api/Question.ashx?");
        // Type 2 asks for posts with its own serviceId; any other type, including 1, uses the
        // replies serviceId.
        switch (type) {
        case 2:
            mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus(
                    "300105");
            break;
        default:
            mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus(
                    "300104");
            break;
        }
        mHttpURL.setmGetParamPrefix("uid").setmGetParamValus(Uid);
        mHttpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page[type] + "");
        mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        mRequestParam.setmHttpURL(mHttpURL);
        RequestManager.getRequestData(this, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Always non-null, so the null checks on it below never pass; it stays empty when
                // the server returns an error code or no rows.
                ArrayList<QuestionListInfo_bean> pageList = new ArrayList<QuestionListInfo_bean>();
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    if (jo.optInt("returncode") == 0) {
                        JSONArray array = jo.optJSONArray("datalist");
                        // Each row is parsed separately with Gson into a bean; a malformed JSON
                        // response stops parsing and keeps only the rows read so far.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject result = array.optJSONObject(i);
                                QuestionListInfo_bean b = new Gson().fromJson(
                                        result.toString(),
                                        QuestionListInfo_bean.class);
                                pageList.add(b);
                            }
                        }
                        // The main layout is revealed only on a successful returncode.
                        main.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The refresh or load-more spinner is finished with status 0 even when the server
                // returned an error code, since only a network error reaches the failure handler.
                if (requestDataStatus == REFRESH) {
                    refreshView.refreshFinish(0);
                    if (type == 2) {
                        postList.clear();
                    } else {
                        replyList.clear();
                    }
                    if (pageList == null || pageList.size() == 0) {
                        SmartToast.showText(PeopleInfoActivity.this, R.string.loaded_nodata);
                    }
                } else if (requestDataStatus == LOADMORE) {
                    refreshView.loadmoreFinish(0);
                    if (pageList == null || pageList.size() == 0) {
                        SmartToast.showText(PeopleInfoActivity.this, R.string.loaded_nodata);
                    }
                }
                // New rows are appended after any earlier pages; for example a load-more returning
                // 10 rows onto 10 already shown gives 20 in the adapter.
                if (pageList != null && pageList.size() > 0) {
                    if (type == 2) {
                        postList.addAll(pageList);
                        postAdapter.refresh(postList, null);
                    } else {
                        replyList.addAll(pageList);
                        replyAdapter.refresh(replyList, null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                SmartToast.showText(PeopleInfoActivity.this, R.string.error_network);
                // Finishes the matching spinner with status 1; on a failed load-more, page[type]
                // is moved back so the next pull asks for the same page.
                if (requestDataStatus == REFRESH) {
                    refreshView.refreshFinish(1);
                } else if (requestDataStatus == LOADMORE) {
                    refreshView.loadmoreFinish(1);
                    page[type]--;
                }
            }
        }, mRequestParam);
    }

    /**
     * Sends a delete request whose target depends on the current tab rather than on the item
     * itself.
     */
    private void DelMy(final QuestionListInfo_bean info_bean) {
        RequestParam mRequestParam = new RequestParam();
        HttpURL mHttpURL = new HttpURL();
        mHttpURL.setmBaseUrl("http://203.0.113.75:8108/api/Question.ashx?");
        mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus(
                "300007");
        mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        // On the replies tab the request targets the answer's jlid with type "2"; on any other tab
        // it targets the question's jlid with type "1".
        if(type==1){
            mHttpURL.setmGetParamPrefix("type").setmGetParamValus("2");
            mHttpURL.setmGetParamPrefix("jlid").setmGetParamValus(info_bean.getAnswerinfo().getJlid());
            
        }else{
            mHttpURL.setmGetParamPrefix("type").setmGetParamValus("1");
            mHttpURL.setmGetParamPrefix("jlid").setmGetParamValus(info_bean.getJlid());
        }
        mRequestParam.setmHttpURL(mHttpURL);
        RequestManager.getRequestData(this, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    if (jo.optInt("returncode") == 0) {
                        if(type==1){
                            // If the bean is no longer in the list, remove returns false and
                            // neither the label nor the toast changes.
                            if(replyList.remove(info_bean)){
                                // The count label never goes below zero; for example Replycount 1
                                // becomes 0 and the label drops its number to "回复 ".
                                if(Replycount>0){
                                    Replycount--;
                                    if(Replycount>0){
                                        btn_reply.setText("回复 " + Replycount);
                                    }else {
                                        btn_reply.setText("回复 ");
                                    }
                                }else {
                                    btn_reply.setText("回复 ");
                                }
                                replyAdapter.refresh(replyList, null);
                                SmartToast.showText(PeopleInfoActivity.this, "删除成功");   
                            }
                        }else if(type==2){
                            if(postList.remove(info_bean)){
                                // Same bookkeeping as for replies: Commentcount 2 becomes 1 and
                                // the label reads "发布 1".
                                if(Commentcount>0){
                                    Commentcount--;
                                    if(Commentcount>0){
                                        btn_post.setText("发布 " + Commentcount);
                                    }else {
                                        btn_post.setText("发布 ");
                                    }
                                }else {
                                    btn_post.setText("发布 ");
                                }
                                postAdapter.refresh(postList, null);
                                SmartToast.showText(PeopleInfoActivity.this, "删除成功");   
                            }
                        }
                        
                    } else {
                        // A non-zero returncode shows the server's message and leaves the list
                        // unchanged.
                        SmartToast.showText(PeopleInfoActivity.this, jo.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SmartToast.showText(PeopleInfoActivity.this, R.string.error_network);
            }
        }, mRequestParam);
    }
}
