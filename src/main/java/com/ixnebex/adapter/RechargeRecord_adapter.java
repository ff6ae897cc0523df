/*
 * Shows a list of recharge orders, one row per RechargeRecord_bean, and passes each row's pay and
 * delete taps to the Onclick callback given at construction. getView inflates a row only once and
 * caches its child views in a ViewHolder stored as the view's tag. On every call it then rebinds
 * the texts, the amount, the status and the button listeners, so a recycled row never keeps
 * another record's content. refreshView swaps in a new list and asks the ListView to redraw.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.RechargeRecord_bean;

import java.util.ArrayList;

/**
 * 
* @ClassName: RechargeRecord_adapter
* @Description: 充值记录适配器
*
 */
public class RechargeRecord_adapter extends BaseAdapter {
	private Context context;
	ArrayList<RechargeRecord_bean> mList;
	/**
	 * Receives the taps from every row: pay gets the whole record, while del gets only its order
	 * number.
	 */
	Onclick onclick;
	public interface Onclick{
		void pay(RechargeRecord_bean rechargeRecord_bean);
		void del(String orderNo);
	}
	public RechargeRecord_adapter(ArrayList<RechargeRecord_bean> mList, Context context, Onclick onclick) {
		this.context = context;
		this.mList = mList;
		this.onclick=onclick;
	}
	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the ListView never asks getView for a
		// position.
		return (mList != null && mList.size() > 0) ? mList.size() : 0;
	}

	@Override
	public RechargeRecord_bean getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int i, View v, ViewGroup arg2) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.listviewitem_rechargerecord, arg2, false);
			holder.txt_account=(TextView)v.findViewById(R.id.txt_account);
			holder.txt_name=(TextView)v.findViewById(R.id.txt_name);
			holder.txt_paytype=(TextView)v.findViewById(R.id.txt_paytype);
			holder.txt_ordernum=(TextView)v.findViewById(R.id.txt_ordernum);
			holder.txt_paytime=(TextView)v.findViewById(R.id.txt_paytime);
			holder.txt_State=(TextView)v.findViewById(R.id.txt_State);
			holder.txt_money=(TextView)v.findViewById(R.id.txt_money);
			holder.btn_pay=(TextView)v.findViewById(R.id.btn_pay);
			holder.btn_Del=(TextView)v.findViewById(R.id.btn_Del);
			holder.rl_click=(RelativeLayout)v.findViewById(R.id.rl_click);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.txt_account.setText(mList.get(i).getPay_account());
		holder.txt_name.setText(mList.get(i).getPay_name());
		holder.txt_paytype.setText(mList.get(i).getPay_type());
		holder.txt_ordernum.setText(mList.get(i).getPay_orderno());
		holder.txt_paytime.setText(mList.get(i).getPay_ordertime());
		// The listeners are replaced on each bind so that a recycled row acts on the record now at
		// position i, not on the one it last showed.
		holder.btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.pay(mList.get(i));
			}
		});
		holder.btn_Del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.del(mList.get(i).getPay_orderno());
			}
		});
		// The amount gets a 元 suffix and only the part before it is colored: for amount 50 the
		// text is "50元", indexOf returns 2, and characters 0 and 1 take the color.
		String txt_money=mList.get(i).getPay_amount()+"元";
		SpannableString ss = new SpannableString(txt_money);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a00")), 0, txt_money.indexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.txt_money.setText(ss);
		// Status 1 shows as recharge succeeded, 2 as awaiting payment, and any other value as
		// closed. Only status 2 makes rl_click visible. Every branch sets visibility explicitly
		// because a recycled row keeps whatever the previous record left.
		switch (mList.get(i).getPay_status()){
		case 1:
			holder.txt_State.setText("充值成功");
			holder.txt_State.setTextColor(Color.parseColor("#0e9a1f"));
			holder.rl_click.setVisibility(View.GONE);
			break;
		case 2:
			holder.txt_State.setText("待付款");
			holder.txt_State.setTextColor(Color.parseColor("#ff4c12"));
			holder.rl_click.setVisibility(View.VISIBLE);
			break;
		default:
			holder.txt_State.setText("已关闭");
			holder.txt_State.setTextColor(Color.parseColor("#bbbbbb"));
			holder.rl_click.setVisibility(View.GONE);
			break;
		}

		return v;
	}

	/**
	 * A null argument is ignored and the current rows stay. Otherwise the given list itself, not a
	 * copy, becomes the data source.
	 */
	public void refreshView(ArrayList<RechargeRecord_bean> list){
		if(list !=null){
			this.mList=list;
			this.notifyDataSetChanged();
		}

	}

	static class ViewHolder {
		TextView txt_account;//支付账号
		TextView txt_name;//客户姓名
		TextView txt_paytype;//支付方式
		TextView txt_ordernum;//订单号
		TextView txt_paytime;//支付时间
		TextView txt_State;//订单状态
		TextView txt_money;//金额
		TextView btn_pay;//支付按钮
		TextView btn_Del;//删除按钮
		RelativeLayout rl_click;//可点击隐藏或显示项
	}

}
