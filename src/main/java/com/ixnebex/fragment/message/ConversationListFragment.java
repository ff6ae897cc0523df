/*
 * Rebuilds the conversation list from the Hyphenate chat manager each time the page becomes
 * visible, through onResume or onHiddenChanged, because a fragment shown again by show/hide gets
 * no onResume. requestData refills mList in place, one map per conversation, and tells the
 * SimpleAdapter bound to that same list to redraw. Tapping a row opens ChatActivity with the
 * conversation id as "userId".
 */
package com.ixnebex.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.ixnebex.R;
import com.ixnebex.activity.message.ChatActivity;
import com.ixnebex.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表页：每个会话一行，显示对方、未读条数和最后一条消息，最近的在前
 */
public class ConversationListFragment extends BaseFragment {

	private ListView listView;
	/**
	 * The adapter holds this exact list, so it is cleared and refilled, never replaced.
	 */
	private final List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversationlist, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setEmptyView(view.findViewById(R.id.txt_empty));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only "name" and "digest" are displayed; "userId" is carried in each row for the click
		// handler.
		mAdapter = new SimpleAdapter(getActivity(), mList, android.R.layout.simple_list_item_2,
				new String[] { "name", "digest" }, new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId",
						mList.get(position).get("userId")));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		requestData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			requestData();
		}
	}

	@Override
	public void requestData() {
		List<EMConversation> conversations = new ArrayList<EMConversation>(
				EMClient.getInstance().chatManager().getAllConversations().values());
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				// Comparing rhs with lhs puts the newest first: last-message times 100 and 200
				// sort as 200, then 100.
				return Long.valueOf(rhs.getLastMessage().getMsgTime()).compareTo(lhs.getLastMessage().getMsgTime());
			}
		});
		mList.clear();
		for (EMConversation conversation : conversations) {
			Map<String, String> item = new HashMap<String, String>();
			String name = ChatActivity.getDisplayName(getActivity(), conversation.conversationId());
			int unread = conversation.getUnreadMsgCount();
			item.put("userId", conversation.conversationId());
			// With 3 unread the row shows the name followed by （3条未读）; with 0 it shows the bare
			// name.
			item.put("name", unread > 0 ? name + "（" + unread + "条未读）" : name);
			item.put("digest", ChatActivity.getDigest(conversation.getLastMessage()));
			mList.add(item);
		}
		// Needed because the list changed without the adapter being told.
		mAdapter.notifyDataSetChanged();
	}
}
