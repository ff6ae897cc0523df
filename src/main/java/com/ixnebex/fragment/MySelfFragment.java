/*
 * Shows the signed-in user's profile page and routes taps on its rows and buttons to other
 * screens. Views are looked up and wired in SetView once the view exists, and Refresh refills them
 * from the user stored in SharePreferenceUtils on every resume, so changes saved while other
 * screens were open appear on return. The UserInfo_bean loaded by Refresh is kept in a field, and
 * onClick reads the uid from it. Tapping exit sends a request to the server; if it succeeds, the
 * app clears the local user and friend data and opens the login screen.
 */
package com.ixnebex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.AppSession;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.AboutAppActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.MyInfoActivity;
import com.ixnebex.activity.MyReportActivity;
import com.ixnebex.activity.MySettingActivity;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.activity.RevisePswActivity;
import com.ixnebex.activity.SuggestActivity;
import com.ixnebex.activity.recharge.RechargeRecordActivity;
import com.ixnebex.bean.UserInfo_bean;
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
import com.hyphenate.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View references filled by SetView; they stay null until onViewCreated has run, so Refresh
     * and onClick depend on that order.
     */
    private RelativeLayout rl_Revisepsw, rl_aboutapp, rl_setting;
    private RelativeLayout rl_suggest;
    private Button btnExit;
    private ImageView btn_setting, btn_edit;
    private CirclewithframeImageView fragment_my_image_user;
    private TextView user_name, accout, outof_date, btn_report, btn_post, btn_reply;
    /**
     * Snapshot of the stored user, replaced on each Refresh; onClick reads its uid, which is safe
     * because onResume always calls Refresh before the page can take taps.
     */
    private UserInfo_bean bean;
    /**
     * Holds the live instance from onActivityCreated until onDestroy, and is null outside that
     * span.
     */
    public static MySelfFragment mFragment;
    /**
     * Set in onAttach, which runs before onViewCreated, so SetView and the request callbacks
     * always have a host activity to use.
     */
    Activity activity;
    private ImageView user_sex;

    /**
     * Binds every widget from the inflated layout, sizes the top drawables of the three text
     * buttons to R.dimen.d_25 through ViewUtil, and makes this fragment the single click listener
     * that onClick dispatches by view id.
     */
    private void SetView(View v) {
        rl_Revisepsw = (RelativeLayout) v.findViewById(R.id.rl_Revisepsw);
        btnExit = (Button) v.findViewById(R.id.btnExit);
        rl_aboutapp = (RelativeLayout) v.findViewById(R.id.rl_aboutapp);
        rl_setting = (RelativeLayout) v.findViewById(R.id.rl_setting);
        rl_suggest = (RelativeLayout) v.findViewById(R.id.rl_suggest);
        user_name = (TextView) v.findViewById(R.id.user_name);
        accout = (TextView) v.findViewById(R.id.accout);
        outof_date = (TextView) v.findViewById(R.id.outof_date);
        btn_report = (TextView) v.findViewById(R.id.btn_report);
        btn_post = (TextView) v.findViewById(R.id.btn_post);
        btn_reply = (TextView) v.findViewById(R.id.btn_reply);
        fragment_my_image_user = (CirclewithframeImageView) v
                .findViewById(R.id.fragment_my_image_user);
        btn_edit = (ImageView) v.findViewById(R.id.btn_edit);
        btn_setting = (ImageView) v.findViewById(R.id.btn_setting);
        user_sex = (ImageView) v.findViewById(R.id.user_sex);
        ViewUtil vu = new ViewUtil(activity);
        vu.setDrawabletop(btn_report, R.dimen.d_25);
        vu.setDrawabletop(btn_post, R.dimen.d_25);
        vu.setDrawabletop(btn_reply, R.dimen.d_25);
        btnExit.setOnClickListener(this);
        rl_Revisepsw.setOnClickListener(this);
        rl_aboutapp.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_post.setOnClickListener(this);
        btn_reply.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        fragment_my_image_user.setOnClickListener(this);
        outof_date.setOnClickListener(this);
    }

    /**
     * Reads the user from preferences and writes account, expiry time, real name, avatar and sex
     * icon into the views. If Xb equals "男" the man icon is shown; any other value, including an
     * empty one, shows the woman icon.
     */
    public void Refresh() {
        bean = SharePreferenceUtils.getInstance(activity).getUser();
        accout.setText("账号：" + bean.getAccount());
        outof_date.setText(bean.getExpiretime());
        user_name.setText(bean.getRealname());
        // The avatar loads asynchronously through the shared ImageLoader, using the
        // ImageLoaderUtil.noHead display options.
        ImageLoader.getInstance().displayImage(bean.getHx_headpic(),
                fragment_my_image_user, ImageLoaderUtil.noHead);
        if (bean.getXb().equals("男")) {
            user_sex.setImageDrawable(Utility.getDrawble(activity, R.drawable.man_white));
        } else {
            user_sex.setImageDrawable(Utility.getDrawble(activity, R.drawable.woman_white));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragment = this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Each view id opens one activity. The avatar and the edit icon share a target, as do the
     * setting row and the setting icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outof_date:
                startActivity(new Intent(activity, RechargeRecordActivity.class));
                break;
            case R.id.btn_report:
                startActivity(new Intent(activity, MyReportActivity.class));
                break;
            case R.id.fragment_my_image_user:
            case R.id.btn_edit:
                startActivity(new Intent(activity, MyInfoActivity.class));
                break;
            case R.id.btn_reply:
                // Both buttons open PeopleInfoActivity for the current user's uid; the post button
                // also passes type 10, which the reply button leaves out.
                startActivity(new Intent(activity, PeopleInfoActivity.class)
                        .putExtra("Id", bean.getUid()));
                break;
            case R.id.btn_post:
                startActivity(new Intent(activity, PeopleInfoActivity.class)
                        .putExtra("Id", bean.getUid()).putExtra("type", 10));
                break;
            case R.id.rl_setting:
            case R.id.btn_setting:
                startActivity(new Intent(activity, MySettingActivity.class));
                break;
            case R.id.rl_Revisepsw:
                startActivity(new Intent(activity, RevisePswActivity.class));
                break;
            case R.id.rl_suggest:
                startActivity(new Intent(activity, SuggestActivity.class));
                break;
            case R.id.rl_aboutapp:
                startActivity(new Intent(activity, AboutAppActivity.class));
                break;
            case R.id.btnExit:
                // Logout goes through startReqTask with this fragment; the request itself is built
                // in requestData below.
                startReqTask(this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_myself, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user every time the page becomes visible again.
        Refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SetView(view);
    }

    @Override
    public void requestData() {
        RequestParam mRequestParam = new RequestParam();
        HttpURL mHttpURL = new HttpURL();
        mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
        mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800008");
        mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(activity).getUser().getAuthtoken());
        mRequestParam.setmHttpURL(mHttpURL);
        RequestManager.getRequestData(activity,
                new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            // optInt returns 0 when the key is missing, so a response that has no
                            // returncode also takes the logout branch.
                            if (obj.optInt("returncode") == 0) {
                                // The session logout callback takes the same local steps in
                                // onSuccess and in onError. It clears the stored user and the
                                // friend data, opens Login and finishes the host activity, so the
                                // local sign-out happens whatever the session logout reports.
                                AppSession.getInstance().logout(false, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        SharePreferenceUtils.getInstance(activity).clearUser();
                                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Clear(activity);
                                        startActivity(new Intent(activity, Login.class));
                                        activity.finish();
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        SharePreferenceUtils.getInstance(activity).clearUser();
                                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Clear(activity);
                                        startActivity(new Intent(activity, Login.class));
                                        activity.finish();
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }
                                });
                            } else {
                                // If returncode is not 0, the server's returnmessage is shown and
                                // the user stays signed in.
                                SmartToast.showText(activity, obj.optString("returnmessage"));
                            }
                            // Removing any queued 2307 message before sending one keeps at most
                            // one pending in mLoadHandler, whether the request succeeded or
                            // failed.
                            mLoadHandler.removeMessages(2307);
                            mLoadHandler.sendEmptyMessage(2307);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadHandler.removeMessages(2307);
                        mLoadHandler.sendEmptyMessage(2307);
                        // A network failure only ends loading and shows a message; no local user
                        // data is cleared.
                        SmartToast.showText(activity, R.string.error_network);
                    }
                }, mRequestParam);
    }
}
