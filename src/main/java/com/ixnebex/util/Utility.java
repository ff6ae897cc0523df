/*
 * Static helpers for an Android app: date arithmetic on "yyyy-MM-dd" strings, phone and e-mail
 * checks, device and system queries, view text and span helpers, asset copying, mapping labels to
 * numeric codes, and a network call that builds a group-to-friends map. Most methods are
 * synchronized static, so callers on different threads run them one at a time on the Utility class
 * lock. Each date method builds its own SimpleDateFormat per call, and isNotEmpty is the common
 * guard most of them call first. GetFriendList is asynchronous: it returns at once, and the map
 * reaches the application singleton only when a successful response arrives.
 */
package com.ixnebex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.MyApplication;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class Utility {

	/**
	 * 到期日期往后推八个月
	 * @param mContext
	 * @param pregnant 必须大于0
	 * @return String 推后的日期，无法计算时为null
	 */
	public synchronized static String AddMonth(Context mContext,int pregnant){
		// The expiry date comes from the stored user, and the result is null when it is empty or
		// unparseable or when pregnant <= 0. pregnant only gates the call; the shift is always
		// eight months. Calendar clamps the day to the month's end, so "2020-06-30" becomes
		// "2021-02-28".
		String retStr = null;
		SimpleDateFormat myFmt2 = null;
		Date ExpireDate = null;
		String expiretime = SharePreferenceUtils.getInstance(mContext).getUser()
				.getExpiretime();
		if(!isNotEmpty(expiretime)||pregnant<=0){
			return retStr;
		}else{
			myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				ExpireDate = myFmt2.parse(expiretime);
				Calendar calendar = Calendar.getInstance();
			    calendar.setTime(ExpireDate);
			    calendar.add(calendar.MONTH, 8);
			    ExpireDate = calendar.getTime();
			    retStr=myFmt2.format(ExpireDate);
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
				
		}
		return retStr;
	}
	
	/**
	 * @param time
	 * @return String
	 * @Description:后一天
	 */
	public synchronized static String GetDateTomorrow(String time) {
		// Calendar carries the day into the next month and year, so "2021-12-31" gives
		// "2022-01-01". Empty or unparseable input returns null. The default lenient parsing turns
		// "2021-02-30" into 2021-03-02, so the result is "2021-03-03".
		Date nowdate = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		if (isNotEmpty(time)) {
			try {
				nowdate = df.parse(time);
				calendar.setTime(nowdate);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				time = df.format(calendar.getTime());
				return time;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 判断日期是否晚于当前时间
	 */
	public synchronized static boolean compare_date(String time) {
		// The parsed date is midnight at the start of that day, while now includes the time of
		// day, so today's date gives false and only later dates give true. Empty or unparseable
		// input also gives false.
		if (Utility.isNotEmpty(time)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date now = Calendar.getInstance().getTime();
			Date date = null;
			try {
				date = sdf.parse(time);
				return date.after(now);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * @return String
	 * @Description:取上个月
	 */
	public synchronized static String GetTodayLastMonth() {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(calendar1.getTime());
		// Subtracting a month clamps the day as well: on 2021-03-31 the result is "2021-02-28".
		calendar1.add(calendar1.MONTH, -1);
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
		String str = myFmt2.format(calendar1.getTime());
		return str;
	}

	/**
	 * 查找str在codes中的位置，返回位置加num后的编号
	 * @param str
	 * @param codes
	 * @param num
	 * @return 找不到或为"全部"时返回空串
	 */
	public synchronized static String GetCode(String str, String[] codes, int num){
		// The "全部" test sits inside the loop, but because codes is non-empty it returns "" on the
		// first pass before any element is compared. Otherwise the first equal element wins: codes
		// {"a","b","c"}, str "b", num 1 gives "2". A null element reached before a match throws.
		if (codes != null && codes.length > 0 && Utility.isNotEmpty(str)) {
			for (int i = 0; i < codes.length; i++) {
				if ("全部".equals(str)) {
					return "";
				} else if (codes[i].equals(str)) {
					return new StringBuilder(String.valueOf(i + num)).toString();
				}
			}
		}
		return "";
	}

	/**
	 * @return String 将当前日期转换为String
	 * @Description:获取当前系统时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * @param context
	 * @param phoneNumber
	 * @return void
	 * @Description:拨打电话
	 */
	public synchronized static void Call(Context context, String phoneNumber) {
		// ACTION_CALL dials straight away instead of opening the dialer, so the app needs the
		// call-phone permission. An empty number shows a toast and starts nothing.
		if (isNotEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			context.startActivity(intent);
		} else {
			SmartToast.showText(context, "暂时无法拨打");
		}
	}

	/**
	 * 获取应用版本名
	 */
	public synchronized static String getVersion(Activity mContext) {
		String str = null;
		PackageInfo pinfo = null;
		try {
			pinfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// Stays null if the package lookup throws.
			str = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 验证电话号码
	 * @param phone
	 * @return
	 */
	public synchronized static boolean isPhone(String phone){
		// matches() needs the whole string to fit: a leading 1, a two-character prefix from the
		// listed classes, then exactly eight digits, so 11 characters in all. A null argument
		// throws from matcher().
		String str = "^1(([3|8][0-9])|(4[5,7])|(5[0-3,5-9])|(7[0,6-8]))\\d{8}$";
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * 验证邮箱
	 * @param email
	 * @return
	 */
	public synchronized static boolean isEmail(String email){
		// The local part starts with an alphanumeric and needs at least one more, with single '-',
		// '|' or '.' separators between characters, so "a.b@x-y.com" matches but a one-character
		// local part does not. Domain labels allow one inner hyphen, and the last label needs two
		// or more letters.
		String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	/**
	 * 将dp值转换为px值
	 */
	public synchronized static int dp2px(int a, Context context) {
		float dp = a;
		float scale = context.getResources().getDisplayMetrics().density;
		// The cast truncates: 5 dp at density 1.5 gives 7.5 and returns 7.
		return (int) (dp * scale);
	}

	/**
	 * 判断是否有摄像头
	 */
	public synchronized static boolean hasCamera(Context mContext) {
		return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @Title: hideSoftKeyboard
	 * @return void
	 */
	public synchronized static void hideSoftKeyboard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, or
		// when no view has focus, because the window token comes from the focused view.
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (activity.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String wantVal = null;
		// Returns null for null arguments, a failed package lookup, an app with no meta-data
		// bundle, or a key that is not present.
		if (context != null && metaKey != null) {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				if (null != ai) {
					metaData = ai.metaData;
				}
				if (null != metaData) {
					wantVal = metaData.getString(metaKey);
				}
			} catch (PackageManager.NameNotFoundException e) {
				AppLog.Logd("error " + e.getMessage());
			}
		}
		return wantVal;
	}

	/**
	 * 判断当前是否为WiFi连接
	 */
	public synchronized static boolean isWifi(Context context) {
		boolean isWifi = false;
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network counts: cellular or no connection gives false.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
        	isWifi = true;
        }
		return isWifi;
	}

	/**
	 * 将source中匹配pattern的部分标为红色
	 */
	public synchronized static SpannableString markMatchesRed(String pattern, String source,
			Context context) {
		// pattern is compiled as a regular expression on every call, so callers must escape
		// literal text themselves. Every non-overlapping match is coloured: pattern "ab" on
		// "abcab" marks [0,2) and [3,5).
		SpannableString spannableString = new SpannableString(source);
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(spannableString);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			spannableString.setSpan(new ForegroundColorSpan(Color.RED), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * @param str
	 * @return boolean 非空时返回true
	 * @Description:判断是否为空字符
	 */
	public static boolean isNotEmpty(String str) {
		// Only "" and a single space count as empty; two spaces or a tab return true.
		if (str == null) {
			return false;
		} else if (str.equals("") | str.equals(" ")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 关闭系统键盘
	 * 
	 * @Title: CloseBoard
	 * @return void
	 */
	public synchronized static void closeBoard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// toggleSoftInput flips the keyboard's current visibility rather than forcing a state,
			// so the outcome depends on whether it was showing.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 获取手机IMEI码
	 * 
	 * @Title: GetPhoneIMEI
	 * @param mContext
	 * @return String
	 */
	public synchronized static String GetPhoneIMEI(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the read-phone-state permission. getImei below returns the same value
		// without synchronization.
		return tm.getDeviceId();
	}

	//获取IMEI
	public static String getImei(Context context){
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);		  
		final String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * @param path
	 * @return boolean
	 * @Description:判断路径是否存在
	 */
	public synchronized static boolean fileIsExists(String path) {
		// The catch also covers a null path, because new File(null) throws NullPointerException.
		boolean flag = false;
		try {
			File f = new File(path);
			if (!f.exists()) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * @param mActivity
	 * @return int
	 * @Description:获取手机状态栏的高度
	 */
	public static int getStatusBarHeight(Context mActivity) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int state_height = 0;
		try {
			// The status bar height's resource id is read by reflection from the platform's
			// internal dimen class and then resolved to pixels. Any failure leaves the result 0,
			// so callers must be ready for that value.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			state_height = mActivity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state_height;
	}

	/**
	 * @param rs_bean
	 * @param Name
	 * @return String
	 * @Description:获取系统id
	 */
	public synchronized static String getSystemId(
			ArrayList<ReportSystem_bean> rs_bean, String Name) {
		// Returns getXtid of the first bean whose getXtmc equals Name, or "" when none does. A
		// null Name or list throws.
		for (int i = 0; i < rs_bean.size(); i++) {
			if (Name.equals(rs_bean.get(i).getXtmc())) {
				return rs_bean.get(i).getXtid();
			}
		}
		return "";
	}

	/**
	 * @param text
	 * @param view
	 * @return void
	 * @Description:根据是否为空设置TextView
	 */
	public synchronized static void SetText(String text, TextView view) {
		// Empty text, including a single space, clears the view instead of leaving its old text.
		if (isNotEmpty(text)) {
			view.setText(text);
		} else {
			view.setText("");
		}
	}

	/**
	 * 复制指定assets目录下的文件到指定目录
	 * @param context
	 * @param fileName 文件名
	 * @param destPath     存放的目录名
	 * @param assetPath   文件所在发路径
	 */
	public synchronized static void copy(Context context,String fileName, String destPath, String assetPath) {
		InputStream myInput;
		FileOutputStream myOutput;
		// fileName only names the output; the bytes are read from assetPath.
		String filePath = destPath + "/" + fileName;
		File destFile = new File(destPath);
		if (!destFile.exists()) {
			// mkdir creates one directory level only, so destPath's parent must already exist.
			destFile.mkdir();
		}
        try {
            myInput = context.getResources().getAssets().open(assetPath);
            myOutput = new FileOutputStream(filePath);

            byte[] buffer = new byte[1024 * 7];
            int length;

            // The loop stops when read returns 0 or -1. Any exception is only printed, and a
            // partly written file may remain.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.close();
            myInput.close();
        	} catch (Exception e) {
        		e.printStackTrace();
        		 
        	}
		
	}
	
	public static Drawable getDrawble(Context context,int id){
		Drawable drawable = context.getResources().getDrawable(id);
		// Bounds are set to the minimum size because setCompoundDrawables uses a drawable's
		// existing bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}
	
	/**
	 * @Description 把退出原因转换为编号
	 */
	public static String getLogoutCause(String logoutCause) {
		// Null, empty and unrecognised causes all give "0", and the codes skip 7 and 8: "迁出" gives
		// "5", "其他" gives "9".
		String out = "0";
		if (logoutCause == null || logoutCause.equals("")) {
		} else {
			if (logoutCause.equals("超出育龄期")) {
				out = "1";
			} else if (logoutCause.equals("孕产期死亡")) {
				out = "2";
			} else if (logoutCause.equals("正常死亡")) {
				out = "3";
			} else if (logoutCause.equals("流入人员离开")) {
				out = "4";
			} else if (logoutCause.equals("迁出")) {
				out = "5";
			}else if (logoutCause.equals("重卡")) {
				out = "6";
			} else if (logoutCause.equals("其他")) {
				out = "9";
			} else {
				out = "0";
			}
		}
		return out;
	}
	
	//获取地区
	public synchronized static String getAreaName(String dwdm, Context context){
		// The default name is returned when the code is empty or no DepartMent record is found;
		// otherwise the record's getDwmc value is used.
		String area = "安徽省";
		if(Utility.isNotEmpty(dwdm)){
			DepartMent part=new DepartMentDbUtils(context).getDept(dwdm);
			if(part !=null){
				area=part.getDwmc();
			}
		}
		return area;
	}
	
	/**
	 * 获取好友列表
	 */
	public synchronized static void GetFriendList(final Context context) {
		final HashMap<Group_bean, ArrayList<Friend_bean>> maps = new HashMap<Group_bean, ArrayList<Friend_bean>>();
		RequestParam pParam = new RequestParam();

		// 构造URL
		HttpURL url = new HttpURL();

		url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("400103");
		String authtoken = null;
		// The request is authenticated with the token of the stored user, passed as a query
		// parameter next to serviceId.
		authtoken = SharePreferenceUtils.getInstance(context).getUser().getAuthtoken();
		url.setmGetParamPrefix("authtoken").setmGetParamValus(authtoken);
		pParam.setmHttpURL(url);

		RequestManager.getRequestData(context, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object data) {
				try {
					JSONObject jsonObject = new JSONObject(data.toString());
					// optInt returns 0 for a missing key, so a response without returncode is
					// treated as a success.
					if (jsonObject.optInt("returncode") == 0) {
						JSONArray datalistArray = jsonObject
								.optJSONArray("datalist");
						if (datalistArray != null && datalistArray.length() > 0) {
							for (int i = 0; i < datalistArray.length(); i++) {
								Group_bean group =new Group_bean();
								group.setJlid(datalistArray.optJSONObject(i)
										.optString("jlid"));
								group.setName(datalistArray.optJSONObject(i)
										.optString("name"));
								JSONArray friendArray = datalistArray
										.optJSONObject(i).optJSONArray(
												"friendlist");
								ArrayList<Friend_bean> friends =new ArrayList<Friend_bean>();
								Gson gson = new Gson();
								if (friendArray != null && friendArray.length() > 0) {
									for (int j = 0; j < friendArray.length(); j++) {
										// A null entry in friendlist makes toString throw. The
										// outer catch then drops the whole response, and no map is
										// published.
										Friend_bean friend=gson.fromJson(friendArray.optJSONObject(j).toString(), Friend_bean.class);
										friends.add(friend);
									}
								}
								maps.put(group, friends);
							}
							// The map is published only when returncode is 0 and datalist is
							// non-empty; in every other case, including network errors, whose
							// listener is empty, the previously stored map stays.
							MyApplication.getInstance().setFriendMap(maps);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError mError) {
				
			}

		}, pParam);
	}
}
