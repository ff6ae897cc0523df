/*
 * Lists the strings from the "List" extra under the title from the "name" extra. Tapping a row
 * returns that string as "Vaule" with RESULT_OK and closes the screen.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnebex.R;
import com.ixnebex.adapter.String_adapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ListviewforReportActivity extends BaseActivity {
	@ViewInject(R.id.listview)
	private ListView listView;
	private String_adapter mAdapter;
	private ArrayList<String> arrayList;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		arrayList = getIntent().getStringArrayListExtra("List");
		title = getIntent().getStringExtra("name");
		setTitleText(title);
		// Without a "List" extra no adapter or click listener is set, so the screen stays empty
		// and returns nothing.
		if (arrayList != null) {
			// The array is sized to the list, so toArray fills it in place for the String[]
			// adapter constructor.
			String[] mList = new String[arrayList.size()];
			arrayList.toArray(mList);
			mAdapter = new String_adapter(this, mList);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String value = (String) parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("Vaule", value);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}

	@Override
	public void requestBaseData() {
	}
}
