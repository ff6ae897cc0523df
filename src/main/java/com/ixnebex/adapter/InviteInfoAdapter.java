/*
 * Shows friend invites as list rows and hands the user's accept or refuse choice to an Operate
 * callback. getView binds avatar, sender name and message, then uses the bean's rtype to choose
 * between a handled label and a pending yes/no button pair. For pending rows it attaches
 * InviteInfoAdapterYesClickListener and InviteInfoAdapterNoClickListener, which read arrayList and
 * operate from this adapter at tap time, so both fields are package-visible and must be set before
 * taps arrive. refreshView replaces the list and redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.message.InviteInfo_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InviteInfoAdapter extends BaseAdapter {
    /**
     * 布局初始化
     */
    private LayoutInflater layoutInflater;
    /**
     * 数据集合
     */
    ArrayList<InviteInfo_bean> arrayList;

    /**
     * 操作接口
     */
    Operate operate;

    /**
     * The inflater is made once from the context and reused for every row.
     */
    public InviteInfoAdapter(Context context, ArrayList<InviteInfo_bean> arrayList, Operate operate) {
        layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.operate = operate;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public InviteInfo_bean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New click listeners are made on each bind with the current position, so a recycled
        // pending row reports the item it now shows rather than an earlier one.
        InviteInfoViewHold viewHold;
        // Views are looked up only when a row is first inflated; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            viewHold = new InviteInfoViewHold();
            convertView = layoutInflater.inflate(R.layout.listview_inviteinfoitem, parent, false);
            //用户头像
            viewHold.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
            //用户名称
            viewHold.user_name = (TextView) convertView.findViewById(R.id.user_name);
            //内容
            viewHold.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            //添加
            viewHold.btn_add = (TextView) convertView.findViewById(R.id.btn_add);
            //按钮布局
            viewHold.rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
            //是
            viewHold.btn_yes = (TextView) convertView.findViewById(R.id.btn_yes);
            //否
            viewHold.btn_no = (TextView) convertView.findViewById(R.id.btn_no);
            convertView.setTag(viewHold);
        } else {
            viewHold = (InviteInfoViewHold) convertView.getTag();
        }
        //用户头像
        ImageLoader.getInstance().displayImage(arrayList.get(position).getFromheadurl(), viewHold.img_head, ImageLoaderUtil.noHead);
        //用户名称
        viewHold.user_name.setText(arrayList.get(position).getFromname());
        // When Utility.isNotEmpty returns true the sent message is shown, otherwise the fixed request
        // text.
        if (Utility.isNotEmpty(arrayList.get(position).getSendmessage())) {
            //内容
            viewHold.txt_content.setText(arrayList.get(position).getSendmessage());
        } else {
            //内容为空显示默认
            viewHold.txt_content.setText("请求添加好友");
        }
        //是否处理过
        String rtype = arrayList.get(position).getRtype();
        // When Utility.isNotEmpty(rtype) is true the invite counts as handled. Both branches set
        // rl_btn and btn_add, so a recycled row never shows both.
        if (Utility.isNotEmpty(rtype)) {
            //处理过
            viewHold.rl_btn.setVisibility(View.GONE);
            //添加按钮
            viewHold.btn_add.setVisibility(View.VISIBLE);
            // Only the exact string "1" reads as agreed; any other non-empty value, for example
            // "2", shows the refused label.
            if (rtype.equals("1")) {
                //同意
                viewHold.btn_add.setText("已同意");
            } else {
                //拒绝
                viewHold.btn_add.setText("已拒绝");
            }
        } else {
            //未处理过
            viewHold.rl_btn.setVisibility(View.VISIBLE);
            //添加按钮
            viewHold.btn_add.setVisibility(View.GONE);
            //是
            viewHold.btn_yes.setOnClickListener(new InviteInfoAdapterYesClickListener(this, position));
            //否
            viewHold.btn_no.setOnClickListener(new InviteInfoAdapterNoClickListener(this, position));
        }
        return convertView;
    }

    /**
     * 更新页面
     */
    public void refreshView(ArrayList<InviteInfo_bean> arrayList) {
        // A null list is ignored; any other list, even an empty one, replaces the data.
        if (arrayList != null) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the owner; receives the invite's jlid with "1" when accepted or "0" when
     * refused.
     */
    public interface Operate {
        void operation(String jlid, String type);
    }
}
