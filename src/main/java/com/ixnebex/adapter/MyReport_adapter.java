/*
 * Shows report beans as list rows with gender icons, an audit-status badge, a translated type
 * label and the report text, and in one mode offers edit and delete actions. The int type chosen
 * at construction picks the mode. A type above zero shows the reporter and time instead of
 * actions, while zero shows the action bar only for rows whose Shqk is "0". Edit and delete
 * requests go to the Click callback. Each is gated at click time by the row's status and by its
 * Uid matching the uid read from SharePreferenceUtils.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.MyReport_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.code.FieldLabels;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;

import java.util.ArrayList;

/**
 * 我的上报适配器
 * 
 */
public class MyReport_adapter extends BaseAdapter {
	Context context;
	ArrayList<MyReport_bean> arrayList;
	Click click;
	/**
	 * Set only by the Click constructor. It is compared with each bean's Uid before Edit or Del is
	 * passed on.
	 */
	String uid;
	/**
	 * A value above zero selects the reporter-line mode. The Click constructor leaves it at 0,
	 * which selects the action mode.
	 */
	private int type=0;

	public MyReport_adapter(Context context,
			ArrayList<MyReport_bean> arrayList, int type) {
		this.context = context;
		this.arrayList = arrayList;
		this.type = type;
	}

	public MyReport_adapter(Context context,
			ArrayList<MyReport_bean> arrayList, Click click) {
		this.context = context;
		this.arrayList = arrayList;
		this.click = click;
		this.uid = SharePreferenceUtils.getInstance(context).getUser().getUid();
	}

	@Override
	public int getCount() {
		return ((arrayList != null) && (arrayList.size() > 0)) ? arrayList
				.size() : 0;
	}

	@Override
	public MyReport_bean getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup paret) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_myreportitem, paret, false);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_spousename = (TextView) convertView
					.findViewById(R.id.txt_spousename);
			holder.txt_Auditstatus = (TextView) convertView
					.findViewById(R.id.txt_Auditstatus);
			holder.txt_type = (TextView) convertView
					.findViewById(R.id.txt_type);
			holder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.txt_Date = (TextView) convertView
					.findViewById(R.id.txt_Date);

			holder.ico_name = (ImageView) convertView
					.findViewById(R.id.ico_name);
			holder.ico_spousen = (ImageView) convertView
					.findViewById(R.id.ico_spousen);
			holder.rl_click = (RelativeLayout) convertView
					.findViewById(R.id.rl_click);
			holder.btn_Del = (TextView) convertView.findViewById(R.id.btn_Del);
			holder.btn_edit = (TextView) convertView
					.findViewById(R.id.btn_edit);
			holder.txt_people = (TextView) convertView
					.findViewById(R.id.txt_people);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// An Xb of "1" sets one icon pair for the person and spouse. Any other value sets the
		// swapped pair, e.g. "2" gives woman_red and man_gray.
		if (arrayList.get(position).getXb().equals("1")) {
			holder.ico_name.setImageResource(R.drawable.man_blue);
			holder.ico_spousen.setImageResource(R.drawable.woman_gray);
		} else {
			holder.ico_name.setImageResource(R.drawable.woman_red);
			holder.ico_spousen.setImageResource(R.drawable.man_gray);
		}
		holder.txt_name.setText(arrayList.get(position).getXm());
		holder.txt_spousename.setText(arrayList.get(position).getPoxm());

		// Only a Shqk of "1" gets the green badge. Every other value, including "0", gets the red
		// one.
		if (arrayList.get(position).getShqk().equals("1")) {
			holder.txt_Auditstatus.setText("审");
			@SuppressWarnings("deprecation")
			Drawable drawable = context.getResources().getDrawable(R.drawable.rounded_rectangle_green);
			holder.txt_Auditstatus.setBackgroundDrawable(drawable);
		} else {
			holder.txt_Auditstatus.setText("未");
			@SuppressWarnings("deprecation")
			Drawable drawable = context.getResources().getDrawable(R.drawable.rounded_rectangle_red);
			holder.txt_Auditstatus.setBackgroundDrawable(drawable);
		}

		// The Xxlx code is turned into display text through CodeDictionary.translate with
		// FieldLabels.serviceTypeLabels.
		holder.txt_type.setText(CodeDictionary.translate(FieldLabels.serviceTypeLabels,arrayList.get(position).getXxlx()));
		holder.txt_content.setText(arrayList.get(position).getSbxx());
		// With type above zero the action bar is hidden and no click listeners are attached in
		// this call. The reporter and report time are shown in txt_people instead, joined by four
		// spaces.
		if (type > 0) {
			holder.rl_click.setVisibility(View.GONE);
			holder.txt_people.setVisibility(View.VISIBLE);
			holder.txt_people.setText("上报人："+arrayList.get(position).getSbr()+"    "+arrayList.get(position).getSbsj());
		} else {
			// Rows are reused, so every branch sets the visibility of both rl_click and txt_people
			// to undo whatever a previous row left behind.
			if (arrayList.get(position).getShqk().equals("0")) {
				holder.rl_click.setVisibility(View.VISIBLE);
				holder.txt_people.setVisibility(View.GONE);

				holder.txt_Date.setText(arrayList.get(position).getSbsj());
				// Listeners are attached on each bind and replace those left from the row's
				// earlier position. Because position is final, each listener reads the list entry
				// for this row when clicked.
				holder.btn_edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Status and owner are checked again at click time because refreshView may
						// have replaced arrayList since the row was bound.
						if (arrayList.get(position).getShqk().equals("0")) {
							if (uid.equals(arrayList.get(position).getUid())) {

								click.Edit(arrayList.get(position));
							} else {
								SmartToast.showText(context, "您暂时无法编辑");
							}
						} else {
							SmartToast.showText(context, "该上报已经审核成功，无法编辑");
						}
					}
				});
				holder.btn_Del.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletion asks for confirmation first. The checks run inside the positive
						// button, so they see the list as it stands when the user confirms.
						AlertDialogBuilder builder = new AlertDialogBuilder(
								context);

						builder.create()
								.setTitle("提示")
								.setMessage("是否删除该条上报记录")
								.setPositiveButton(
										"确定",
										new android.view.View.OnClickListener() {

											@Override
											public void onClick(View v) {
												if (arrayList
														.get(position)
														.getShqk()
														.equals("0")) {
													if (uid.equals(arrayList
															.get(position)
															.getUid())) {

														click.Del(arrayList
																.get(position));
													} else {
														SmartToast.showText(
																context, "您暂时无法删除");
													}
												} else {
													SmartToast
															.showText(context,
																	"该上报已经审核成功，无法删除");
												}
											}
										})
								.setNegativeButton(
										"取消",
										new android.view.View.OnClickListener() {

											// The cancel handler does nothing in its own body.
											@Override
											public void onClick(View v) {
											}
										}).show();
					}
				});
			} else {
				// Rows with any Shqk other than "0" show neither the actions nor the reporter
				// line.
				holder.rl_click.setVisibility(View.GONE);
				holder.txt_people.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * A null list is ignored and the current rows stay. Any other list replaces them and triggers
	 * a redraw.
	 */
	public void refreshView(ArrayList<MyReport_bean> arrayList) {
		if (arrayList != null) {
			this.arrayList = arrayList;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Implemented by the host to carry out edits and deletions. The adapter calls it only after
	 * the owner and status checks pass.
	 */
	public interface Click {
		public void Edit(MyReport_bean myReport_bean);

		public void Del(MyReport_bean myReport_bean);
	}

	class Holder {
		TextView txt_name;
		TextView txt_spousename;
		TextView txt_Auditstatus;
		TextView txt_type;
		TextView txt_content;
		TextView txt_Date;
		TextView btn_Del;
		TextView btn_edit;
		TextView txt_people;

		ImageView ico_name;
		ImageView ico_spousen;
		RelativeLayout rl_click;
	}
}
