/*
 * Shows a five-page swipeable guide of full-screen images on first launch and forwards to Welcome
 * afterwards. The pages are inflated once, filled through ImageLoader from drawable resources, and
 * handed to the pager by an inline adapter that reuses those same view objects. A flag in the
 * "fpsysytem" preferences decides the path. When the flag is already set, the activity starts
 * Welcome and finishes at once. Otherwise it sets the flag so the next launch skips the guide, and
 * tapping the fifth page leads on to Welcome.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnebex.R;
import com.ixnebex.view.CustomViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Holds the guide pages in display order; the adapter reads it by position, so its size is the
	 * page count.
	 */
	ArrayList<View>viewContainter;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		CustomViewPager tabpager = (CustomViewPager)findViewById(R.id.tabpager);
		viewContainter = new ArrayList<View>();
		ImageView v1 = (ImageView)LayoutInflater.from(this).inflate(R.layout.guidimg, null);
		ImageView v2 = (ImageView)LayoutInflater.from(this).inflate(R.layout.guidimg, null);
		ImageView v3 = (ImageView)LayoutInflater.from(this).inflate(R.layout.guidimg, null);
		ImageView v4 = (ImageView)LayoutInflater.from(this).inflate(R.layout.guidimg, null);
		ImageView v5 = (ImageView)LayoutInflater.from(this).inflate(R.layout.guidimg, null);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_1, v1);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_2, v2);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_3, v3);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_4, v4);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guide_5, v5);
		viewContainter.add(v1);
		viewContainter.add(v2);
		viewContainter.add(v3);
		viewContainter.add(v4);
		viewContainter.add(v5);
		tabpager.setAdapter(new PagerAdapter(){

			@Override
			public int getCount() {
				return viewContainter.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view==object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// This only detaches the view from the pager; it stays in the list so
				// instantiateItem can add it again when the user swipes back.
				container.removeView(viewContainter.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewContainter.get(position));
				return viewContainter.get(position);
			}
		});
		// Only the last page reacts to taps, which ends the guide.
		v5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Welcome.class));
				MainActivity.this.finish();
			}
		});
        SharedPreferences prefs = getSharedPreferences("fpsysytem", Context.MODE_PRIVATE);  
        boolean isVisited = prefs.getBoolean("isvisited", false);  
        // The pager is already built at this point, but a returning user leaves before seeing it.
        if (isVisited) {
    		startActivity(new Intent(MainActivity.this, Welcome.class));
    		MainActivity.this.finish();
        }else{
        	Editor edit = prefs.edit();
        	edit.putBoolean("isvisited", true);
        	// commit writes the flag to storage before returning, unlike apply.
        	edit.commit();
        }
	}
}
