/*
 * Reuses the inherited tips list with vread set to "1" in the constructor, so the value is in
 * place before any lifecycle call. It relabels btn_allread and calls onRefresh on every resume
 * except the first.
 */
package com.ixnebex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnebex.R;

/**
 * 未读消息: the tips list of AllmsgFragment asking for unread tips only (vread 1), reloaded on
 * return from a tip so that a tip read there drops out.
 */
public class UnreadmsgFragment extends AllmsgFragment {
	private boolean shown;

	public UnreadmsgFragment() {
		vread = "1";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.btn_allread)).setText("未读消息");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume only sets shown, so this method does not reload the list before it is
		// first shown.
		if (shown) {
			onRefresh(refreshView);
		}
		shown = true;
	}
}
