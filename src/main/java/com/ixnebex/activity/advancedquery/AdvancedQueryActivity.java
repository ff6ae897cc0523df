/*
 * Shows the advanced-query menu and, when a row is tapped, opens a query-form screen with a
 * numeric "type" extra that tells that screen which query to build.
 */
package com.ixnebex.activity.advancedquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 高级查询
 * 
 */
public class AdvancedQueryActivity extends BaseActivity implements OnClickListener {

	/**
	 * A row id must appear in this list to reach the handler through the xUtils annotation.
	 */
	@OnClick({ R.id.rl_PermanentResidents, R.id.rl_FloatingPopulation, R.id.rl_BasicInfo, R.id.rl_ldksquery })
	public void onClick(View arg0) {
		// Resident rows pass type 1, floating-population rows type 2 and basic-info rows type 3 to
		// QueryChildActivity; the ldksquery row goes to QueryChildActivity1 with type 1, so the
		// target class as well as the number decides which form opens.
		switch (arg0.getId()) {
		case R.id.rl_FloatingPopulation:
			startActivity(new Intent(this, QueryChildActivity.class).putExtra("type", 2));
			break;
		case R.id.rl_PermanentResidents:
			startActivity(new Intent(this, QueryChildActivity.class).putExtra("type", 1));
			break;
		case R.id.rl_BasicInfo:
			startActivity(new Intent(this, QueryChildActivity.class).putExtra("type", 3));
			break;
		case R.id.rl_ldksquery:
			startActivity(new Intent(this, QueryChildActivity1.class).putExtra("type", 1));
			break;
		default:
			break;
		}
	}

	/**
	 * This menu fetches no data, so the hook stays empty.
	 */
	@Override
	public void requestBaseData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advancedquery);
		setTitleText("高级查询");
	}

}
