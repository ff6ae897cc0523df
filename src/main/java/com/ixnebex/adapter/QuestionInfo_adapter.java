/*
 * Binds a list of QuestionListInfo_bean items to rows inflated from listview_questioninfo, and
 * reuses row views through a Holder stored as each view's tag. getView picks the status and
 * picture icons from each item's fields, fills in the text, loads the avatar through ImageLoader,
 * and shows the answer as either text or a voice player. Clicks are handled by small static
 * listener classes that hold the adapter and the row index, and they read the item from the
 * adapter's current list at click time. The delete path shows a confirmation dialog before it
 * calls the Del callback passed to the constructor. refresh replaces the list and the key together
 * and then redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.bean.QuestionListInfo_bean;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.VoicePlayListener;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for question rows. Type 2 adds a delete button per row. A search key, when set, is
 * passed to Utility.markMatchesRed for the title and content.
 */
public class QuestionInfo_adapter extends BaseAdapter {
	/**
	 * Row mode; only the value 2 makes getView show the delete button.
	 */
	private int type;
	/**
	 * Read on every getView call; null, or any value that fails Utility.isNotEmpty, means plain
	 * text.
	 */
	private String key;
	Context context;
	/**
	 * May be null; getCount then returns 0, so no rows are requested.
	 */
	ArrayList<QuestionListInfo_bean> arrayList;
	/**
	 * Receives the confirmed item; the adapter never removes anything from arrayList itself.
	 */
	Del del;

	/**
	 * Implemented by the owner, which gets the chosen item and has to update the list on its own
	 * side.
	 */
	public interface Del {

		void Remove(QuestionListInfo_bean question);
	}

	public QuestionInfo_adapter(Context context,
			ArrayList<QuestionListInfo_bean> arrayList, int type, String key,
			Del mdel) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.type = type;
		this.key = key;
		this.del = mdel;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0; a list of 3 gives 3.
		return (arrayList != null && arrayList.size() > 0) ? arrayList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes position is below getCount().
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so an id follows the position, not the item, across a
		// refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Holder caches the findViewById lookups so that recycled rows can skip them.
		final Holder holder;
		// No recycled row is available, so inflate one with attachToRoot false, because the
		// ListView adds the row itself, and store the Holder as its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_questioninfo, parent, false);
			holder.txt_bt = (TextView) convertView.findViewById(R.id.txt_bt);
			holder.txt_content = (TextView) convertView
					.findViewById(R.id.txt_content);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
			holder.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
			holder.img_head = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			holder.bt_left = (ImageView) convertView.findViewById(R.id.bt_left);
			holder.bt_right = (ImageView) convertView
					.findViewById(R.id.bt_right);
			holder.txt_replyname = (TextView) convertView
					.findViewById(R.id.txt_replyname);
			holder.txt_replycontent = (TextView) convertView
					.findViewById(R.id.txt_replycontent);
			holder.rl_reply = (RelativeLayout) convertView
					.findViewById(R.id.rl_reply);

			holder.txt_length = (TextView) convertView.findViewById(R.id.txt_length);
			holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
			holder.progressBar= (ProgressBar) convertView.findViewById(R.id.progress_bar);
			convertView.setTag(holder);
		} else {
			// This is a recycled row, so its Holder comes back from the tag and the view state set
			// below must be set in both branches of each choice.
			holder = (Holder) convertView.getTag();
		}
		// If qtype is 2 the left icon is q_1 whatever qsolve is. Otherwise qsolve 1 gives q_3 and
		// any other value gives q_2; for example, qtype 1 with qsolve 0 shows q_2.
		if (arrayList.get(position).getQtype() == 2) {
			holder.bt_left.setImageDrawable(Utility.getDrawble(context,
					R.drawable.q_1));
		} else{
			if(arrayList.get(position).getQsolve() == 1){
				holder.bt_left.setImageDrawable(Utility.getDrawble(context,
						R.drawable.q_3));
			}else{
				holder.bt_left.setImageDrawable(Utility.getDrawble(context,
						R.drawable.q_2));
			}
		} 
		// Any haspic above 0 shows the picture marker; the null branch clears an icon a recycled
		// row may still show.
		if(arrayList.get(position).getHaspic() >0){
			holder.bt_right.setImageDrawable(Utility.getDrawble(context,
					R.drawable.haspic));
		}else{
			holder.bt_right.setImageDrawable(null);
		}
		// Title and content go through Utility.markMatchesRed only when Utility.isNotEmpty(key) holds;
		// otherwise they are set as plain text.
		if (Utility.isNotEmpty(key)) {
			SpannableString bt = Utility.markMatchesRed(key, arrayList
					.get(position).getTitle(), context);
			SpannableString content = Utility.markMatchesRed(key, arrayList.get(
					position).getContent(), context);
			holder.txt_bt.setText(bt);
			holder.txt_content.setText(content);
		} else {
			holder.txt_bt.setText(arrayList.get(position).getTitle());
			holder.txt_content.setText(arrayList.get(position).getContent());
		}
		holder.txt_name.setText(arrayList.get(position).getName());
		// Wraps the category name in brackets, so a catename of Math shows [Math].
		holder.txt_type.setText("["+ arrayList.get(position).getCatename()+"]");
		holder.txt_time.setText(arrayList.get(position).getTime());
		holder.txt_num.setText(arrayList.get(position).getCommitnum());
		// Loads the avatar URL asynchronously with the noHead display options from
		// ImageLoaderUtil.
		ImageLoader.getInstance().displayImage(
				arrayList.get(position).getHeadpic(), holder.img_head,
				ImageLoaderUtil.noHead);
		// Only an exact match of getXb with the literal shows man_blue; any other value, including
		// an empty one, shows woman_red.
		if (arrayList.get(position).getXb().equals("男")) {
			holder.img_sex.setImageDrawable(Utility.getDrawble(context,
					R.drawable.man_blue));
		} else {
			holder.img_sex.setImageDrawable(Utility.getDrawble(context,
					R.drawable.woman_red));
		}
		// A new listener is set on each bind so the click carries this row's position, not the
		// position the recycled view was first built for.
		if (type == 2) {
			holder.btn_del.setVisibility(View.VISIBLE);
			holder.btn_del.setOnClickListener(new DeleteClickListener(this, position));
		} else {
			holder.btn_del.setVisibility(View.GONE);
		}
		// Tapping the head opens the poster's profile; this is set for every row, whatever the
		// type.
		holder.img_head.setOnClickListener(new HeadClickListener(this, position));
		// The reply block needs answer info whose uid passes Utility.isNotEmpty. Otherwise it is
		// hidden, so recycled rows drop an old reply.
		if (arrayList.get(position).getAnswerinfo() != null&&Utility.isNotEmpty(arrayList.get(position).getAnswerinfo().getUid())) {
			holder.rl_reply.setVisibility(View.VISIBLE);
			holder.txt_replyname.setText(arrayList.get(position)
					.getAnswerinfo().getName() + "：");
			// A feedtype of exactly text shows the written reply; every other value is treated as
			// voice and shows the length and a play button.
			if(arrayList.get(position).getAnswerinfo().getFeedtype().equals("text")){

                holder.rl_voice.setVisibility(View.GONE);
                holder.txt_replycontent.setVisibility(View.VISIBLE);
                holder.txt_replycontent.setText(arrayList.get(position).getAnswerinfo()
                                .getFeedcontent());
			}else{
                holder.rl_voice.setVisibility(View.VISIBLE);
                holder.txt_replycontent.setVisibility(View.GONE);
                holder.txt_length.setText(arrayList.get(position).getAnswerinfo().getVoicelen());
                // The listener gets this row's icon, voice URL, progress bar and the context.
                holder.iv_voice.setOnClickListener(new VoicePlayListener(holder.iv_voice, arrayList.get(position).getAnswerinfo().getVoiceurl(), holder.progressBar,context));
			}

		} else {
			holder.rl_reply.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A null list is ignored, and the key then stays unchanged too; otherwise the list and key
	 * change together before the redraw.
	 */
	public void refresh(ArrayList<QuestionListInfo_bean> newarrayList,
			String newkey) {
		if (newarrayList != null) {
			this.arrayList = newarrayList;
			this.key = newkey;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds the view references of one inflated row, filled once in getView and reused each time
	 * the row is recycled.
	 */
	static class Holder {
		TextView txt_bt, txt_content, txt_name, txt_type, txt_time, txt_num, txt_replyname, txt_replycontent, txt_length;
		RelativeLayout rl_reply, rl_voice;
		ImageView btn_del, img_sex, iv_voice;
		ProgressBar progressBar;
		CircleImageView img_head;
		ImageView bt_left, bt_right;
	}

	/**
	 * Built on each bind with the row index; it only opens a confirmation dialog and removes
	 * nothing itself.
	 */
	static class DeleteClickListener implements View.OnClickListener {
		private final int position;
		final QuestionInfo_adapter adapter;

		DeleteClickListener(QuestionInfo_adapter adapter1, int i) {
			this.adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// The positive button passes the same position on to ConfirmDeleteListener; the
			// negative button gets CancelDeleteListener, whose onClick is empty.
			new AlertDialogBuilder(adapter.context).create().setTitle("操作提示")
					.setMessage("是否删除")
					.setPositiveButton("确定", new ConfirmDeleteListener(this, position))
					.setNegativeButton("取消", new CancelDeleteListener()).show();
		}
	}

	static class ConfirmDeleteListener implements View.OnClickListener {
		private final int position;
		final DeleteClickListener clickListener;

		ConfirmDeleteListener(DeleteClickListener clickListener1, int i) {
			this.clickListener = clickListener1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Looks the item up at click time in the adapter's current list and hands it to
			// Del.Remove.
			clickListener.adapter.del.Remove(clickListener.adapter.arrayList.get(position));
		}
	}

	/**
	 * Handler for the dialog's cancel button; it does nothing.
	 */
	static class CancelDeleteListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
		}
	}

	static class HeadClickListener implements View.OnClickListener {
		private final int position;
		final QuestionInfo_adapter adapter;

		HeadClickListener(QuestionInfo_adapter adapter1, int i) {
			this.adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Passes the item's uid under the extra key Id to PeopleInfoActivity; the item is read
			// at tap time from the list the adapter holds then.
			adapter.context.startActivity(
					new Intent(adapter.context, PeopleInfoActivity.class).putExtra("Id",
							adapter.arrayList.get(position)
									.getUid()));
		}
	}
}
