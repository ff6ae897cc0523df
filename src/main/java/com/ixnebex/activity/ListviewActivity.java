/*
 * A generic picker that shows one list, chosen by the int "type" extra, and returns the tapped
 * item as the "Vaule" extra with RESULT_OK. Types 1, 2, 3, 6 and 7 use fixed string arrays. Types
 * 4 and 8 read a ReportSystem_bean list from "Reoportfrom", and type 5 reads a ReportType_bean
 * list from the same key. itemType records which kind was loaded, so the click handler casts the
 * adapter item to the matching class.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnebex.R;
import com.ixnebex.adapter.String_adapter;
import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.bean.ReportType_bean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 *1.注销原因
 *2.是否注销
 *3.报表类型
 *4.来自系统(有后台信息)
 *5.系统报表(有后台信息)
 *6.选择类别
 *7.全部、已审核、 未审核
 *8.问题分类
 */
public class ListviewActivity extends BaseActivity {
	private static final String[] CauseList = { "未注销", "超出育龄期", "孕产期死亡", "正常死亡","流入人员离开", "迁出", "重卡", "其他" };
	private static final String[] Islogoutlist = { "全部", "未注销", "已注销" };
	private static final String[] ReoportTypelist = { "月表", "季表", "半年表", "统计年表", "公历统计年表" };
	private static final String[] InfoTypelist = { "全部", "出生", "避孕", "妊娠", "新婚", "婚姻终止" };
	private static final String[] Examinelist = { "全部", "已审核", "未审核" };
	@ViewInject(R.id.listview)
	private ListView listView;
	private String_adapter mAdapter;
	/**
	 * Defaults to 0 when the extra is missing. That value falls to the default branch, which sets
	 * no title or adapter.
	 */
	private int type = 0;
	private ArrayList<ReportType_bean> mList;
	private ArrayList<ReportSystem_bean> arrayList;
	/**
	 * 0 means plain strings, 1 means ReportSystem_bean, 2 means ReportType_bean. It must agree
	 * with the adapter built in onCreate.
	 */
	int itemType=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		type=getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			setTitleText("注销原因");
			mAdapter = new String_adapter(this, CauseList);
			break;
		case 2:
			setTitleText("是否注销");
			mAdapter = new String_adapter(this, Islogoutlist);
			break;
		case 3:
			setTitleText("报表类型");
			mAdapter = new String_adapter(this, ReoportTypelist);
			break;
		case 4:
		// Types 4 and 8 load the same bean list and differ only in their title.
		case 8:
			if(type==8){
			  setTitleText("问题分类");
			}else{
			  setTitleText("来自系统");
			}
			// Set before the list is checked, so it stays 1 even when no adapter is built.
			itemType =1;
			arrayList=(ArrayList<ReportSystem_bean>) getIntent().getSerializableExtra("Reoportfrom");
			// The adapter is built only for a non-empty list; a missing or empty extra leaves
			// mAdapter null.
			if (arrayList!=null&&arrayList.size()>0) {
				mAdapter = new String_adapter(this, arrayList,1);
			}
			break;
		case 5:
			itemType =2;
			setTitleText("系统报表");
			mList=(ArrayList<ReportType_bean>) getIntent().getSerializableExtra("Reoportfrom");
			if(mList!=null&&mList.size()>0){
				mAdapter = new String_adapter(this, mList);
			}
			break;
		case 6:
			setTitleText("选择类别");
			mAdapter = new String_adapter(this, InfoTypelist);
			break;
		case 7:
			setTitleText("审核情况");
			mAdapter = new String_adapter(this, Examinelist);
			break;
		default:
			break;
		}
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Example: type 5 sets itemType to 2, so tapping row 0 casts getItem(0) to
				// ReportType_bean and returns that bean under "Vaule".
				switch (itemType) {
				case 1:
					ReportSystem_bean bean = (ReportSystem_bean) parent.getAdapter().getItem(position);
					intent.putExtra("Vaule",bean);
					break;
				case 2:
					ReportType_bean bean1 = (ReportType_bean) parent.getAdapter().getItem(position);
					intent.putExtra("Vaule",bean1);
					break;
				default:
					String value = (String)parent.getAdapter().getItem(position);
					intent.putExtra("Vaule",value);
					break;
				}
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	@Override
	public void requestBaseData() {
	}
}
