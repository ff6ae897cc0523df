/*
 * Binds AnswerInfo_bean replies to rows from adapter_questionreply. Each row shows the author,
 * time, like count and either text or voice content, plus an optional quoted earlier reply with
 * its own text or voice player. Likes, the cb_myda checkbox and head taps go through static
 * listener classes that hold the adapter and the row index. Likes call Like with the reply's jlid
 * and the adapter type, cb_myda calls the Myda callback set through SetMyda, and head taps open
 * PeopleInfoActivity. refresh replaces the list and redraws.
 */
package com.ixnebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.bean.AnswerInfo_bean;
import com.ixnebex.bean.FeedInfo_bean;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.VoicePlayListener;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QuestionReply_adapter extends BaseAdapter {
	/**
	 * Left null by the three-argument constructor; the other two constructors set it.
	 */
	Like like;
	/**
	 * Set only through SetMyda, so it stays null until that is called.
	 */
	Myda myda;

	public interface Like {

		/**
		 * Receives the reply's jlid and the adapter's type value.
		 */
		void Dz(String jlid, int type);
	}

	public interface Myda {

		void My(String jlid);
	}

	Context context;
	ArrayList<AnswerInfo_bean> arrayList;
	/**
	 * Only the value 1 lets cb_myda appear; the value is also forwarded to Like.Dz.
	 */
	int type;
	/**
	 * Compared with the stored user's uid. Only the five-argument constructor sets it; otherwise
	 * it stays null, equals returns false and the box stays hidden.
	 */
	private String uid;

	public QuestionReply_adapter(Context context,
			ArrayList<AnswerInfo_bean> arrayList, int ntype) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.type = ntype;
	}

	public QuestionReply_adapter(Context context,
			ArrayList<AnswerInfo_bean> arrayList, int ntype,
			Like nlike) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.type = ntype;
		this.like = nlike;
	}

	public QuestionReply_adapter(Context context,
			ArrayList<AnswerInfo_bean> arrayList, int ntype,
			Like nlike, String uid) {
		super();
		this.context = context;
		this.arrayList = arrayList;
		this.type = ntype;
		this.like = nlike;
		this.uid = uid;
	}

	/**
	 * MydaClickListener calls whatever myda holds at the moment of the click.
	 */
	public void SetMyda(Myda nmyda) {
		this.myda = nmyda;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return (arrayList != null && arrayList.size() > 0) ? arrayList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates without attaching and keeps every lookup in a Holder tag; recycled rows fetch
		// that Holder instead.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_questionreply, parent, false);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.topicReply_content = (TextView) convertView.findViewById(R.id.topicReply_content);
			holder.topicReply_member = (TextView) convertView.findViewById(R.id.topicReply_member);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
			holder.img_dz = (ImageView) convertView.findViewById(R.id.img_dz);
			holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
			holder.Reply_reply = (LinearLayout) convertView.findViewById(R.id.Reply_reply);
			holder.cb_myda = (CheckBox) convertView.findViewById(R.id.cb_myda);
			holder.txt_length = (TextView) convertView.findViewById(R.id.txt_length);
			holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
			holder.progressBar= (ProgressBar) convertView.findViewById(R.id.progress_bar);

			holder.txt_replylength = (TextView) convertView.findViewById(R.id.txt_replylength);
			holder.rl_replyvoice = (RelativeLayout) convertView.findViewById(R.id.rl_replyvoice);
			holder.iv_replyvoice = (ImageView) convertView.findViewById(R.id.iv_replyvoice);
			holder.progress_replybar= (ProgressBar) convertView.findViewById(R.id.progress_replybar);
			holder.topicReply_time = (TextView) convertView.findViewById(R.id.topicReply_time);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A feedtype of exactly text shows the text view and any other value means voice. The text
		// itself is set further down in both cases, even when it is hidden.
		if(arrayList.get(position).getFeedtype().equals("text")){
			holder.rl_voice.setVisibility(View.GONE);
			holder.txt_content.setVisibility(View.VISIBLE);
		}else{
			holder.rl_voice.setVisibility(View.VISIBLE);
			holder.txt_content.setVisibility(View.GONE);
			holder.txt_length.setText(arrayList.get(position).getVoicelen());
			// A new VoicePlayListener on each bind ties the play icon to this row's voice URL and
			// progress bar.
			holder.iv_voice.setOnClickListener(new VoicePlayListener(holder.iv_voice, arrayList.get(position).getVoiceurl(), holder.progressBar,context));
		}
		
		// With type 1 and a stored uid equal to the constructor's uid, the box shows with a left
		// drawable sized by noraml_back_height. Type 1 with a different or null uid, or any other
		// type, hides it.
		if (this.type == 1) {
			if (!SharePreferenceUtils.getInstance(context).getUser().getUid()
					.equals(uid)) {
				holder.cb_myda.setVisibility(View.GONE);
			} else {
				holder.cb_myda.setVisibility(View.VISIBLE);
				new ViewUtil(context).setDrawableLeft(holder.cb_myda,
						R.dimen.noraml_back_height);
			}
		} else {
			holder.cb_myda.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				arrayList.get(position).getHeadpic(), holder.img_head,
				ImageLoaderUtil.noHead);
		holder.txt_name.setText(arrayList.get(position).getName());
		// Only an exact match with the literal shows woman_red and every other value shows
		// man_blue, the reverse default of QuestionInfo_adapter.
		if (arrayList.get(position).getXb().equals("女")) {
			holder.img_sex.setImageDrawable(Utility.getDrawble(context,
					R.drawable.woman_red));
		} else {
			holder.img_sex.setImageDrawable(Utility.getDrawble(context,
					R.drawable.man_blue));
		}
		holder.txt_time.setText(arrayList.get(position).getFeedtime());
		// A hassupport of 1 shows the red like icon; any other value shows the gray one.
		if (arrayList.get(position).getHassupport() == 1) {
			holder.img_dz.setImageDrawable(Utility.getDrawble(context,
					R.drawable.zan_red));
		} else {
			holder.img_dz.setImageDrawable(Utility.getDrawble(context,
					R.drawable.zan_gray));
		}
		// Appending an empty string turns the count into text for setText, so 5 shows as 5.
		holder.txt_num.setText(arrayList.get(position).getSupportcout() + "");
		holder.txt_content.setText(arrayList.get(position).getFeedcontent());
		// The quoted earlier reply; it may be null.
		FeedInfo_bean reply = arrayList.get(position).getQuotesinfo();
		// The quote block needs a non-null quote whose name passes Utility.isNotEmpty. Otherwise it
		// is hidden, so recycled rows drop an old quote.
		if (reply != null && Utility.isNotEmpty(reply.getName())) {
			holder.Reply_reply.setVisibility(View.VISIBLE);
			holder.topicReply_member.setText(reply.getName());
			holder.topicReply_time.setText(" 发表于："+reply.getFeedtime());
			// Uses the same text-or-voice split as the main content, but with the quote's own
			// views and progress bar.
			if(reply.getFeedtype().equals("text")){
				holder.rl_replyvoice.setVisibility(View.GONE);
				holder.topicReply_content.setVisibility(View.VISIBLE);
				holder.topicReply_content.setText(reply.getFeedcontent());
			}else{
				holder.rl_replyvoice.setVisibility(View.VISIBLE);
				holder.topicReply_content.setVisibility(View.GONE);
				holder.txt_replylength.setText(reply.getVoicelen());
				holder.iv_replyvoice.setOnClickListener(new VoicePlayListener(holder.iv_replyvoice, reply.getVoiceurl(), holder.progress_replybar,context));
			}

		} else {
			holder.Reply_reply.setVisibility(View.GONE);
		}
		// The listeners are replaced on each bind so that recycled rows report their current
		// position.
		holder.img_dz.setOnClickListener(new LikeClickListener(this, position));
		holder.cb_myda.setOnClickListener(new MydaClickListener(this, position));
		holder.img_head.setOnClickListener(new HeadClickListener(this, position));
		return convertView;
	}

	/**
	 * A null list keeps the current one; otherwise the list is replaced and redrawn.
	 */
	public void refresh(ArrayList<AnswerInfo_bean> newarraylist) {
		if (newarraylist != null) {
			this.arrayList = newarraylist;
			notifyDataSetChanged();
		}
	}

	static class Holder {
		TextView txt_name, txt_time, txt_num, topicReply_member, txt_content, topicReply_content,txt_length,txt_replylength,topicReply_time;
		ImageView img_dz, img_sex,iv_voice,iv_replyvoice;
		CheckBox cb_myda;
		ProgressBar progressBar,progress_replybar;
		RelativeLayout rl_voice,rl_replyvoice;
		CircleImageView img_head;
		LinearLayout Reply_reply;
	}

	static class LikeClickListener implements View.OnClickListener {
		private final int position;
		final QuestionReply_adapter adapter;

		LikeClickListener(QuestionReply_adapter adapter1, int i) {
			this.adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Sends the jlid of the item at this index in the current list, together with
			// adapter.type.
			adapter.like.Dz(adapter.arrayList.get(position).getJlid(),
					adapter.type);
		}
	}

	static class MydaClickListener implements View.OnClickListener {
		private final int position;
		final QuestionReply_adapter adapter;

		MydaClickListener(QuestionReply_adapter adapter1, int i) {
			this.adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Forwards the reply's jlid to Myda.My; the adapter keeps no checked state of its own.
			adapter.myda.My(adapter.arrayList.get(position).getJlid());
		}
	}

	static class HeadClickListener implements View.OnClickListener {
		private final int position;
		final QuestionReply_adapter adapter;

		HeadClickListener(QuestionReply_adapter adapter1, int i) {
			this.adapter = adapter1;
			position = i;
		}

		@Override
		public void onClick(View view) {
			// Opens PeopleInfoActivity with the reply author's uid under the extra key Id.
			adapter.context.startActivity(new Intent(adapter.context, PeopleInfoActivity.class)
					.putExtra("Id", adapter.arrayList.get(position)
							.getUid()));
		}
	}
}
