/*
 * Lets the user manage friend groups or pick one, depending on the "type" extra read in onCreate.
 * Mode 1 returns the tapped group to the caller. Mode 2 files an accepted friend invitation into a
 * group, mode 3 moves an existing friend to another group, and any other value shows edit and
 * delete buttons on each group. Groups come from the FriendUtil cache built over MyApplication's
 * friend map, or from a server call when that cache is empty. Every add, rename, delete or move
 * goes to the server first, and only on returncode 0 is the cache updated, the list reloaded from
 * it and the contact list fragment refreshed.
 */
package com.ixnebex.activity.message;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.dialog.InputDialogBuilder;
import com.ixnebex.fragment.message.ContactListFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.FriendUtil;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.MyListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加、编辑、选择分组
 */
public class ActivityAddGrouping extends BaseActivity implements OnClickListener {


    /**
     * These views are filled by xUtils view injection rather than findViewById, so they are usable
     * only after setContentView in onCreate.
     */
    @ViewInject(R.id.listView)
    private MyListView listView;

    @ViewInject(R.id.txtTitle)
    private TextView txtTitle;

    /**
     * Confirm button that submits the chosen group; onCreate sets it visible for modes 2 and 3.
     */
    @ViewInject(R.id.btn_add)
    private Button btn_add;

    /**
     * Backing list for the adapter; network callbacks replace it with a fresh list from
     * FriendUtil.Getgroup() and then rebind or refresh the adapter, so the adapter's own groups
     * field must be updated alongside it.
     */
    List<Group_bean> groups = new ArrayList<Group_bean>();
    /**
     * Maps row position to checked flag; initList seeds one false entry per group, and the
     * checkbox handler keeps at most one entry true, which onClick tests before submitting.
     */
    Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    ProgressDialog progressDialog;
    /**
     * Screen mode from the intent extra "type"; it is 0 when the extra is absent, which falls into
     * the group management mode.
     */
    int type;  //1：分组选择 2：添加好友时 3：转移好友时

    ListAdapter adapter;
    InputDialogBuilder dialog;
    /**
     * Invitation record id from the "Vaule" extra, sent as jlid when accepting an invitation in
     * mode 2.
     */
    private String inviteId;
    /**
     * Friend being moved in mode 3, read from the serializable "Friend" extra; its uid is sent as
     * fuid and the bean itself is passed to MoveFriend.
     */
    Friend_bean bean;
    /**
     * Group id the friend is moved out of, from the "FromJild" extra, used only by the local
     * MoveFriend call.
     */
    String fromGroupId;
    /**
     * jlid of the last checked row in modes 2 and 3; it is not cleared when the row is unchecked,
     * so onClick checks isSelected rather than this value.
     */
    String selectedGroupId;

    /**
     * 添加分组
     */
    final void AddGroup(final String gname) {
        // Relies on progressDialog, which onCreate creates; in this code the method is only called
        // from the add-group dialog's confirm button, after onCreate has finished.
        progressDialog.setMessage("正在添加分组...");
        progressDialog.show();
        RequestParam param = new RequestParam();
        HttpURL httpURL = new HttpURL();
        httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
        httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400002");
        httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        httpURL.setmGetParamPrefix("name").setmGetParamValus(gname);
        param.setmHttpURL(httpURL);
        // On returncode 0 the new group parsed from datainfo is added to the shared cache and the
        // whole list is rebuilt with initList, which also gives isSelected an entry for the new
        // row; any other code just closes the progress dialog without a message.
        RequestManager.getRequestData(this, new Listener<Object>() {

            @Override
            public void onResponse(Object arg0) {
                try {
                    JSONObject jObject = new JSONObject(arg0.toString());
                    if (jObject.optInt("returncode") == 0) {
                        Gson gson = new Gson();
                        Group_bean group_bean = gson.fromJson(jObject.optJSONObject("datainfo").toString(), Group_bean.class);
                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Addgroup(group_bean);
                        groups.clear();
                        groups = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup();
                        initList();
                        SmartToast.showText(ActivityAddGrouping.this, "添加分组成功");
                        if (ContactListFragment.mFragment != null)
                            ContactListFragment.mFragment.Refresh();
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                SmartToast.showText(ActivityAddGrouping.this, R.string.error_network);
            }
        }, param);
    }


    /**
     * 删除分组
     */
    final void Del(final String gid) {
        // Asks the server to delete the group with this jlid; the local cache is only touched
        // after a returncode of 0, so a refused call leaves the list unchanged and shows a retry
        // message.
        progressDialog.setMessage("正在删除分组...");
        progressDialog.show();
        RequestParam param = new RequestParam();
        HttpURL httpURL = new HttpURL();
        httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
        httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400006");
        httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        httpURL.setmGetParamPrefix("gid").setmGetParamValus(gid);
        param.setmHttpURL(httpURL);
        RequestManager.getRequestData(this, new Listener<Object>() {

            @Override
            public void onResponse(Object arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    if (jsonObject.optInt("returncode") == 0) {
                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Delgroup(gid);
                        groups.clear();
                        groups = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup();
                        // refreshView re-sorts the fresh list and swaps it into the existing
                        // adapter instead of building a new one.
                        adapter.refreshView(groups);
                        if (ContactListFragment.mFragment != null)
                            ContactListFragment.mFragment.Refresh();
                        SmartToast.showText(ActivityAddGrouping.this, "删除分组成功");
                    } else {
                        SmartToast.showText(ActivityAddGrouping.this, "删除分组失败，请稍后再试...");
                    }

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                progressDialog.dismiss();
                SmartToast.showText(ActivityAddGrouping.this, R.string.error_network);
            }
        }, param);
    }

    /**
     * 编辑分组
     */
    final void Edit(final Group_bean group_bean, final String indexName) {
        // Renames the group without a progress dialog; the new name is written into the passed
        // bean and pushed to the cache through UpdateGroup only after the server accepts it, so on
        // failure the bean keeps its old name.
        RequestParam param = new RequestParam();
        HttpURL httpURL = new HttpURL();
        httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
        httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400005");
        httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        httpURL.setmGetParamPrefix("gid").setmGetParamValus(group_bean.getJlid());
        httpURL.setmGetParamPrefix("name").setmGetParamValus(indexName);
        param.setmHttpURL(httpURL);
        RequestManager.getRequestData(this, new Listener<Object>() {

            @Override
            public void onResponse(Object arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    if (jsonObject.optInt("returncode") == 0) {
                        groups.clear();
                        if (ContactListFragment.mFragment != null)
                            ContactListFragment.mFragment.Refresh();

                        group_bean.setName(indexName);
                        FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).UpdateGroup(group_bean);
                        groups.clear();
                        groups = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup();
                        adapter.refreshView(groups);
                        SmartToast.showText(ActivityAddGrouping.this, "编辑成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                SmartToast.showText(ActivityAddGrouping.this, R.string.error_network);
            }
        }, param);
    }


    /**
     * 提交分组选择
     */
    private void submitGroupSelection(String gid) {
        // Builds one of two requests from type: mode 2 accepts invitation inviteId into group gid,
        // mode 3 moves the friend's uid into gid; both carry authtoken and gid. onClick calls this
        // from btn_add, which onCreate shows for those two modes.
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
        if (type == 2) {
            url.setmGetParamPrefix("serviceId").setmGetParamValus("400003");
            url.setmGetParamPrefix("type").setmGetParamValus("1");
            url.setmGetParamPrefix("jlid").setmGetParamValus(inviteId);
        } else if (type == 3) {
            url.setmGetParamPrefix("serviceId").setmGetParamValus("400008");
            url.setmGetParamPrefix("fuid").setmGetParamValus(bean.getUid());
        }
        url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        url.setmGetParamPrefix("gid").setmGetParamValus(gid);
        param.setmHttpURL(url);
        RequestManager.getRequestData(this, new Listener<Object>() {

            @Override
            public void onResponse(Object arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0.toString());
                    if (jsonObject.optInt("returncode") == 0) {
                        // For an accepted invitation the server returns the new friend in
                        // datainfo; it is added to the cache under that group only when gid is
                        // positive and uid is non-empty, so gid 0 or a blank uid skips the local
                        // insert while the screen still closes as successful.
                        if (type == 2) {
                            int gid = jsonObject.optJSONObject("datainfo").optInt("gid");
                            String uid = jsonObject.optJSONObject("datainfo").optString("uid");
                            if (gid > 0 && Utility.isNotEmpty(uid)) {
                                Friend_bean friend_bean = new Friend_bean();
                                friend_bean.setUid(uid);
                                friend_bean.setHxaccount(jsonObject.optJSONObject("datainfo").optString("hxaccount"));
                                friend_bean.setDetail(jsonObject.optJSONObject("datainfo").optString("detail"));
                                friend_bean.setHeadurl(jsonObject.optJSONObject("datainfo").optString("headurl"));
                                friend_bean.setOnline(jsonObject.optJSONObject("datainfo").optInt("online"));
                                friend_bean.setName(jsonObject.optJSONObject("datainfo").optString("name"));
                                FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).AddFriend(gid + "", friend_bean);
                            }
                        }
                        // Moves the friend locally from fromGroupId to selectedGroupId, which
                        // equals the gid just sent because onClick passes selectedGroupId in.
                        if (type == 3) {
                            FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).MoveFriend(fromGroupId, selectedGroupId, bean);
                        }
                        // Both screens are reached through static references that are null when
                        // they are not open, so each refresh is guarded.
                        if (ContactListFragment.mFragment != null)
                            ContactListFragment.mFragment.Refresh();
                        if (NewFriendsMsgActivity.mActivity != null)
                            NewFriendsMsgActivity.mActivity.Refresh();
                        SmartToast.showText(ActivityAddGrouping.this, "处理成功");
                        ActivityAddGrouping.this.finish();
                    } else {
                        // On a non-zero code the server's returnmessage is shown and the screen
                        // stays open so the user can pick again.
                        SmartToast.showText(ActivityAddGrouping.this, jsonObject.optString("returnmessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                SmartToast.showText(ActivityAddGrouping.this, R.string.error_network);
            }
        }, param);
    }

    /**
     * Resets isSelected to all false, one entry per current group, then binds a new adapter and
     * creates the input dialog; the add-group button and the rename handler both use that dialog,
     * which is assigned only here.
     */
    @SuppressLint("UseSparseArrays")
    final void initList() {
        if (isSelected != null)
            isSelected = null;
        // getView unboxes isSelected.get(position), so every row position needs a key; rebuilding
        // the map here keeps it sized to groups, e.g. after a fourth group is added the keys grow
        // from 0..2 to 0..3.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < groups.size(); i++) {
            isSelected.put(i, false);
        }
        adapter = new ListAdapter(this, groups, type);
        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        dialog = new InputDialogBuilder(this);
    }

    @OnClick({R.id.btn_add, R.id.btn_addgroup})
    @Override
    public void onClick(View v) {
        // btn_add submits only when some row is checked; btn_addgroup opens the input dialog and
        // calls AddGroup with the typed name, keeping the dialog open with a hint when the name is
        // empty.
        switch (v.getId()) {
            case R.id.btn_add:
                if (isSelected.containsValue(true)) {
                    submitGroupSelection(selectedGroupId);
                } else
                    SmartToast.showText(this, "请选择分组");
                break;
            case R.id.btn_addgroup:
                dialog.create().setConfirmListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (Utility.isNotEmpty(dialog.getInputText())) {
                            dialog.dismiss();
                            AddGroup(dialog.getInputText());
                        } else
                            SmartToast.showText(ActivityAddGrouping.this, "请输入分组名称");
                    }
                }).setCancelListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgrouping);
        // Missing extras give type 0 and null for the strings and the friend, which management
        // mode tolerates since only modes 2 and 3 read them.
        type = getIntent().getIntExtra("type", 0);
        inviteId = getIntent().getStringExtra("Vaule");
        bean = (Friend_bean) getIntent().getSerializableExtra("Friend");
        fromGroupId = getIntent().getStringExtra("FromJild");
        // Modes 1 to 3 are all picking modes with the same title; mode 1 needs no confirm button
        // because tapping a row returns at once.
        if (type == 1 || type == 2 || type == 3) {
            setTitleText("移至分组");
            if (type == 2 || type == 3) {
                btn_add.setVisibility(View.VISIBLE);
            }
        } else {
            setTitleText("分组管理");
        }
        // Uses the cached groups when there are any; otherwise groups stays empty and
        // startBaseReqTask is called to load them from the server.
        List<Group_bean> group_beans = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup();
        if (group_beans != null && group_beans.size() > 0) {
            groups.addAll(group_beans);
            initList();
        } else
            startBaseReqTask(this);

        // Built after the list but before any user action can start an add or delete request;
        // setCancelable(false) keeps it from being dismissed with back while a request runs.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Loads the group list from the server when the cache was empty. LOADING_SUCCESS is sent on
     * success and on error, after removing any queued copy, so exactly one such message is pending
     * either way.
     */
    @Override
    public void requestBaseData() {
        RequestParam param = new RequestParam();
        HttpURL httpURL = new HttpURL();
        httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
        httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400101");
        httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
        param.setmHttpURL(httpURL);
        RequestManager.getRequestData(this, new Listener<Object>() {

            @Override
            public void onResponse(Object arg0) {
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                try {
                    JSONObject jObject = new JSONObject(arg0.toString());
                    if (jObject.optInt("returncode") == 0) {
                        // Each parsed group is appended to groups and the list is rebound; an
                        // empty or missing datalist leaves groups empty and no adapter set.
                        JSONArray jsonArray = jObject.optJSONArray("datalist");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                Group_bean group_bean = gson.fromJson(jsonArray.optJSONObject(i).toString(), Group_bean.class);
                                groups.add(group_bean);
                                initList();
                            }
                        } else {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                mLoadHandler.removeMessages(LOADING_SUCCESS);
                mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
                SmartToast.showText(ActivityAddGrouping.this, R.string.error_network);
            }
        }, param);
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById; checkBox is used
     * in picking modes, and rl_btn with its edit and delete buttons in management mode.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView txt_groupname;
        RelativeLayout rl_btn;
        TextView btn_edit;
        TextView btn_del;
    }

    /**
     * Shows the groups sorted by numeric jlid, with a checkbox per row in modes 1 to 3 or edit and
     * delete buttons otherwise; it reads the activity's type, isSelected and dialog fields
     * directly.
     */
    class ListAdapter extends BaseAdapter {

        List<Group_bean> groups; // 分组的集合
        private LayoutInflater inflater;  //布局装载器对象

        /**
         * Sorts the passed list in place, which is the activity's groups list, so positions in the
         * list and in isSelected line up. The numeric compare puts jlid "9" before "10", where a
         * string compare would not; a jlid that is not an integer makes parseInt throw
         * NumberFormatException.
         */
        public ListAdapter(Context context, List list, int type) {
            this.groups = list;
            inflater = LayoutInflater.from(context);
            if (groups != null) {
                Collections.sort(groups, new Comparator<Group_bean>() {
                    public int compare(Group_bean arg0, Group_bean arg1) {
                        return Integer.valueOf(Integer.parseInt(arg0.getJlid())).compareTo(Integer.valueOf(Integer.parseInt(arg1.getJlid())));
                    }
                });
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Listeners are rebound on every call, so a recycled row always acts on the position it
         * currently shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_itemgroup, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                viewHolder.txt_groupname = (TextView) convertView.findViewById(R.id.txt_groupname);
                viewHolder.rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
                viewHolder.btn_edit = (TextView) convertView.findViewById(R.id.btn_edit);
                viewHolder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (type == 1 || type == 2 || type == 3) {
                viewHolder.rl_btn.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setOnClickListener(new OnClickListener() {

                    // Toggles the tapped row and clears all others to keep a single choice. With
                    // rows 0 to 2 and row 1 checked, tapping row 2 gives {0:false, 1:false,
                    // 2:true}; tapping row 2 again leaves all false.
                    @Override
                    public void onClick(View v) {
                        boolean flag;
                        if (isSelected.get(position))
                            flag = false;
                        else
                            flag = true;

                        for (Integer p : isSelected.keySet()) {
                            isSelected.put(p, false);
                        }
                        isSelected.put(position, flag);
                        notifyDataSetChanged();

                        // In mode 1, checking a row returns that Group_bean to the caller under
                        // "Vaule" and closes; in modes 2 and 3 it only records the jlid for the
                        // confirm button.
                        if (flag) {
                            if (type == 1) {
                                setResult(RESULT_OK, new Intent().putExtra("Vaule", groups.get(position)));
                                ActivityAddGrouping.this.finish();
                            } else
                                selectedGroupId = groups.get(position).getJlid();
                        }
                    }
                });
            } else {
                viewHolder.rl_btn.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.btn_edit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A group named "我的好友" is refused here and in the delete handler, so it
                        // can never be renamed or deleted from this screen.
                        if (!groups.get(position).getName().equals("我的好友")) {
                            dialog.create().setInputText(groups.get(position).getName()).setConfirmListener(new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    if (Utility.isNotEmpty(dialog.getInputText())) {
                                        dialog.dismiss();
                                        // position is captured from getView, so the rename targets
                                        // the row whose edit button was tapped.
                                        Edit(groups.get(position), dialog.getInputText());
                                    } else
                                        SmartToast.showText(ActivityAddGrouping.this, "请输入分组名称");

                                }
                            }).setCancelListener(new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else
                            SmartToast.showText(ActivityAddGrouping.this, "该分组无法编辑");
                    }
                });
                viewHolder.btn_del.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!groups.get(position).getName().equals("我的好友")) {
                            // Deletion goes through a confirmation alert; only the positive button
                            // calls Del, and the negative button has no action of its own.
                            new AlertDialogBuilder(ActivityAddGrouping.this).create().setTitle("提示").setMessage("是否删除该分组").setPositiveButton("确定", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Del(groups.get(position).getJlid());
                                }
                            }).setNegativeButton("取消", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                        } else
                            SmartToast.showText(ActivityAddGrouping.this, "该分组无法删除");
                    }
                });
            }
            viewHolder.txt_groupname.setText(groups.get(position).getName());
            // Unboxes the row's flag, so isSelected must hold a key for this position; in
            // management mode the checkbox is hidden but its state is still set.
            viewHolder.checkBox.setChecked(isSelected.get(position));
            return convertView;
        }

        /**
         * Sorts the new list the same way as the constructor, then makes it the adapter's data; a
         * null list is ignored and the old data stays.
         */
        public void refreshView(List<Group_bean> list) {
            if (list != null) {
                Collections.sort(list, new Comparator<Group_bean>() {
                    public int compare(Group_bean arg0, Group_bean arg1) {
                        return Integer.valueOf(Integer.parseInt(arg0.getJlid())).compareTo(Integer.valueOf(Integer.parseInt(arg1.getJlid())));
                    }
                });
                groups = list;
                notifyDataSetChanged();
            }
        }
    }
}
