/*
 * Robolectric tests for the BaseActivity loading overlay, PercentProgressDialog and the
 * DialogHelper date dialog. No backend is used, and AboutAppActivity serves only as a host screen.
 * The main looper is driven by hand, so queued handler messages and posted updates run before each
 * check.
 */
package com.ixnebex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.activity.AboutAppActivity;
import com.ixnebex.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	@Test
	public void theLoadingOverlayLeavesTheScreenItWasShownOn() {
		BaseActivity first = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		BaseActivity second = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		// The first screen's request starts, the user opens a second one that loads too, then
		// the first answer arrives.
		first.mLoadHandler.sendEmptyMessage(BaseActivity.LOAD_DATA);
		second.mLoadHandler.sendEmptyMessage(BaseActivity.LOAD_DATA);
		first.mLoadHandler.sendEmptyMessage(BaseActivity.LOADING_SUCCESS);
		// Idling delivers the three messages in order. Only the first screen's overlay is gone
		// afterwards, so each handler acts on its own screen's overlay alone.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(first.findViewById(R.id.tipTextView));
		assertNotNull(second.findViewById(R.id.tipTextView));

		// Shown in a group of the screen's own, it goes into that group and out again.
		FrameLayout group = new FrameLayout(first);
		// Passing a container makes the overlay go into that group instead of the screen.
		// dismissLoading then removes it and leaves the group empty.
		first.mLoadingDialog.showLoading(first, "正在加载...", first, group);
		assertEquals("正在加载...", ((TextView) group.findViewById(R.id.tipTextView)).getText().toString());
		first.mLoadingDialog.dismissLoading(true);
		assertEquals(0, group.getChildCount());
	}

	@Test
	public void progressSetBeforeTheDialogShowsIsShown() {
		PercentProgressDialog dialog = new PercentProgressDialog(Robolectric.buildActivity(AboutAppActivity.class).setup().get());
		// Max 200 and progress 50 are set before show. Once the looper runs, the bar holds 50 and
		// the label reads 50/200 = 25%.
		dialog.setMax(200);
		dialog.setProgress(50);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
		assertEquals("25%", ((TextView) dialog.findViewById(R.id.progress_percent)).getText().toString());
	}

	@Test
	public void aDateOutsideTheYearWheelOpensOnItsNearestYear() {
		AboutAppActivity screen = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		TextView target = new TextView(screen);
		// The date lies fifteen years back. The dialog opens on the nearest year its wheel offers,
		// ten years back, and submit writes that year with the same month and day.
		target.setText((year - 15) + "-05-06");
		DialogHelper.showDateText(target, screen, "结婚日期");
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertEquals((year - 10) + "-05-06", target.getText().toString());
	}
}
