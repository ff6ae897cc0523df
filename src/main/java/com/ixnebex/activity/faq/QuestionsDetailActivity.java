/*
 * Shows one question from the FAQ section and lets the user answer, like, pick a satisfied answer
 * or delete it. requestBaseData loads the question, its images and any satisfied answers, builds
 * the answer adapter, then calls getList for the first page of answers. Text replies go through
 * PostComments and voice replies through MultiUploadThread; both read replyId to decide which
 * answer they target. Likes, the satisfied pick and deletion each send one GET request and then
 * patch the shared answer lists or reload. The question comes from the "Id" intent extra, and
 * every request also sends the stored user's authtoken.
 */
package com.ixnebex.activity.faq;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ComprehensiveSearchChildActivity;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.adapter.Image_adapter;
import com.ixnebex.adapter.QuestionReply_adapter;
import com.ixnebex.adapter.QuestionReply_adapter.Like;
import com.ixnebex.bean.AnswerInfo_bean;
import com.ixnebex.bean.Image_bean;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.bean.QuestionDetailInfo_bean;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.dialog.PopupManager;
import com.ixnebex.dialog.ReplyCallback;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.MultiUploadThread;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.ixnebex.view.MyGridView;
import com.ixnebex.view.MyListView;
import com.ixnebex.view.message.EaseVoiceRecorderView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapters' Like listener and the popup's ReplyCallback, so taps inside list rows
 * come back to Dz, Likes and reply.
 */
public class QuestionsDetailActivity extends BaseActivity implements android.view.View.OnClickListener, Like,
		ReplyCallback {
	/**
	 * Page index that getList sends as "pageindex". The more button increments it, a failed
	 * request steps it back down, and any full reload resets it to 1.
	 */
	int page = 1;

	@ViewInject(R.id.img_head)
	CircleImageView img_head;
	@ViewInject(R.id.txt_name)
	TextView txt_name;
	@ViewInject(R.id.img_sex)
	ImageView img_sex;
	@ViewInject(R.id.txt_title)
	TextView txt_title;
	@ViewInject(R.id.txt_date)
	TextView txt_date;
	@ViewInject(R.id.txt_content)
	TextView txt_content;
	@ViewInject(R.id.gridview)
	MyGridView gridview;
	@ViewInject(R.id.main)
	LinearLayout main;
	@ViewInject(R.id.rl_del)
	RelativeLayout rl_del;

	PopupManager pop;

	@ViewInject(R.id.listview_myda)
	private MyListView listview_myda;
	@ViewInject(R.id.ll_myda)
	LinearLayout ll_myda;
	@ViewInject(R.id.listview)
	MyListView listview;
	@ViewInject(R.id.ll_reply)
	LinearLayout ll_reply;
	@ViewInject(R.id.btn_more)
	TextView btn_more;
	@ViewInject(R.id.txt_reply)
	EditText txt_reply;
	@ViewInject(R.id.top)
	RelativeLayout top;

	@ViewInject(R.id.rl_)
	RelativeLayout rl_;

	@ViewInject(R.id.reply_name)
	private TextView reply_name;

	@ViewInject(R.id.voice_recorder)
	EaseVoiceRecorderView voice_recorder;

	@ViewInject(R.id.btn_recording)
	private TextView btn_recording;
	
	@ViewInject(R.id.rl_speak)
	private RelativeLayout rl_speak;
	@ViewInject(R.id.rl_write)
	private RelativeLayout rl_write;
	
	
	/**
	 * Answers from getList, accumulated page after page; PostComments also inserts new replies at
	 * the front.
	 */
	ArrayList<AnswerInfo_bean> answers = new ArrayList<AnswerInfo_bean>();
	/**
	 * Images of the question; stays null until the details response carries an "imagelist".
	 */
	ArrayList<Image_bean> images;
	/**
	 * Satisfied answers parsed from the details response's "answerlist"; entries are appended, so
	 * it is cleared before each reload.
	 */
	ArrayList<AnswerInfo_bean> satisfiedAnswers = new ArrayList<>();

	/**
	 * Question details; set only when requestBaseData succeeds, so the head tap relies on that
	 * load having finished.
	 */
	QuestionDetailInfo_bean bean;
	QuestionReply_adapter satisfiedAdapter;
	QuestionReply_adapter answerAdapter;
	/**
	 * Shared blocking dialog; it is not cancelable, so every response and error path below
	 * dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * 点击回复回来的Id
	 * */
	String replyId;

	/**
	 * Built on the main thread, so handleMessage runs there and may touch views. It is handed to
	 * the voice upload thread and reacts only to a Bundle whose "result" is "000".
	 */
	@android.annotation.SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String str = bundle.getString("result");
				if (Utility.isNotEmpty(str)) {
					// 提交成功
					if (str.equals("000")) {
						// Resets the reply target and reloads answers from page 1, so the new
						// voice answer shows up in server order.
						rl_.setVisibility(View.GONE);
						replyId = null;
						answers.clear();
						page = 1;
						getList();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionsdetail);
		startBaseReqTask(this);
		pop = new PopupManager(this);
		pop.setReplyCallback(this);
		// Mode 2 marks the satisfied list; Dz uses the same type to pick which list to update.
		satisfiedAdapter = new QuestionReply_adapter(this, satisfiedAnswers, 2, this);
		listview_myda.setAdapter(satisfiedAdapter);
		// Plain answer rows open the popup menu beside the tapped row; top's measured height is
		// passed so the menu can be placed under the title bar. The button label depends on
		// hassupport: 1 gives "取消赞", anything else "点赞".
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
				AnswerInfo_bean bean = (AnswerInfo_bean) view.getAdapter().getItem(i);
				int[] location = new int[2];
				view1.getLocationOnScreen(location);
				String buttonStr = "点赞";
				if (bean.getHassupport() == 1) {
					buttonStr = "取消赞";
				}
				pop.showMenu(view1, location, top.getMeasuredHeight(), bean, buttonStr);
			}
		});
		// Every grid cell opens the viewer over the whole images list; the viewer gets the tapped
		// view, not the position.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				pop.showImageViewer(view, images);
			}
		});

		// Touches are forwarded to the recorder view, which decides whether to consume them and
		// calls back once a recording is complete.
		btn_recording.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return voice_recorder.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
					@Override
					public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
						// The voice file is wrapped as a single ImageItem so it can go through the
						// multi-file uploader.
						List<ImageItem> mlist = new ArrayList<>();
						ImageItem item = new ImageItem();
						item.sourcePath = voiceFilePath;
						mlist.add(item);
						// Sends the question Id, the recording length and the current replyId, so
						// a voice message answers the same target as a typed reply would. The
						// upload runs on a new thread and reports back through handler.
						MultiUploadThread multiUploadThread = new MultiUploadThread(mlist, 
								 handler,
								SharePreferenceUtils.getInstance(QuestionsDetailActivity.this).getUser().getAuthtoken(), getIntent().getStringExtra("Id"),
								voiceTimeLength,replyId);
						new Thread(multiUploadThread).start();
					}
				});
			}
		});
		// Created at the end of onCreate; it is only used from request callbacks and click
		// handlers, which run after this point.
		progressDialog = new ProgressDialog(QuestionsDetailActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
	}

	/**
	 * Loads the question details. On success it fills the header, the images and the satisfied
	 * answers, creates answerAdapter and then calls getList. That order matters, because getList
	 * refreshes answerAdapter.
	 */
	@Override
	public void requestBaseData() {
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300102");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					// A returncode other than 0 and a parse error both end loading without filling
					// the page; getList is not called in those cases.
					if (jsonObject.optInt("returncode") == 0) {
						Gson gson = new Gson();
						bean = gson.fromJson(jsonObject.optJSONObject("datainfo").toString(),
								QuestionDetailInfo_bean.class);
						JSONArray array = jsonObject.optJSONArray("answerlist");
						JSONArray array1 = jsonObject.optJSONArray("imagelist");
						txt_title.setText(bean.getTitle());
						txt_name.setText(bean.getName());
						txt_content.setText(bean.getContent());
						txt_date.setText(bean.getTime());
						String uid = SharePreferenceUtils.getInstance(QuestionsDetailActivity.this).getUser().getUid();
						// The delete control is shown only when the question's uid matches the
						// logged-in user's uid.
						if (bean.getUid().equals(uid)) {
							rl_del.setVisibility(View.VISIBLE);
						} else {
							rl_del.setVisibility(View.GONE);
						}
						ImageLoader.getInstance().displayImage(bean.getHeadpic(), img_head,
								ImageLoaderUtil.noHead);
						if (bean.getXb().equals("男")) {
							img_sex.setImageDrawable(Utility.getDrawble(QuestionsDetailActivity.this,
									R.drawable.man_blue));
						} else {
							img_sex.setImageDrawable(Utility.getDrawble(QuestionsDetailActivity.this,
									R.drawable.woman_red));
						}
						// 加载图片
						if (array1 != null) {
							// A new list replaces any earlier images, so a reload does not
							// duplicate the grid.
							images = new ArrayList<>();
							for (int i = 0; i < array1.length(); i++) {
								Image_bean image_bean = gson.fromJson(array1.optJSONObject(i).toString(),
										Image_bean.class);
								images.add(image_bean);
								gridview.setAdapter(new Image_adapter(QuestionsDetailActivity.this, images));
							}
						}
						// 解析满意答案
						if (array != null && array.length() > 0) {
							// The entries are added to satisfiedAnswers, not to answers; the
							// normal answer list is filled only by getList.
							for (int i = 0; i < array.length(); i++) {
								AnswerInfo_bean bean = gson.fromJson(array.optJSONObject(i).toString(),
										AnswerInfo_bean.class);
								satisfiedAnswers.add(bean);
							}
							satisfiedAdapter.refresh(satisfiedAnswers);
							ll_myda.setVisibility(View.VISIBLE);
							// When a satisfied answer already exists, the answer adapter runs in
							// mode 0 and gets no owner uid.
							answerAdapter = new QuestionReply_adapter(QuestionsDetailActivity.this, answers, 0,
									QuestionsDetailActivity.this);
						} else {
							ll_myda.setVisibility(View.GONE);
							// When there is no satisfied answer, mode 1 also receives the question
							// owner's uid; the adapter's Myda callback set below can lead to
							// setSatisfied.
							answerAdapter = new QuestionReply_adapter(QuestionsDetailActivity.this, answers, 1,
									QuestionsDetailActivity.this, bean.getUid());
						}
						listview.setAdapter(answerAdapter);
						// After the confirm dialog, setSatisfied sends the chosen answer id;
						// cancel does nothing.
						answerAdapter.SetMyda(new QuestionReply_adapter.Myda() {
							@Override
							public void My(final String ans_id) {
								new AlertDialogBuilder(QuestionsDetailActivity.this)
										.create()
										.setTitle("操作提示")
										.setMessage("是否设为满意答案，设置后不可更改")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												setSatisfied(ans_id);
											}
										}).setNegativeButton("取消", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// nothing
											}
										}).show();
							}
						});
						// Starts page loading only after answerAdapter exists, because getList's
						// success path refreshes it.
						getList();
					} else {
						// Removing any queued LOADING_SUCCESS before sending keeps only one
						// pending, whichever path ends the load.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mLoadHandler.removeMessages(LOADING_SUCCESS);
					mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
			}
		}, params);
	}

	/**
	 * 点赞或者取消
	 * */
	private void supportAnswer(final String answerId, final ArrayList<AnswerInfo_bean> list,
			final QuestionReply_adapter adapter2) {
		// Toggles a like on one answer, then patches the local list instead of reloading. The
		// server is asked with only "aid"; whether the result is a like or an unlike is read from
		// the local hassupport flag.
		progressDialog.setMessage("正在刷新，请稍等...");
		progressDialog.show();
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300006");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("aid").setmGetParamValus(answerId);
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					if (jsonObject.optInt("returncode") == 0) {
						if (list != null) {
							AnswerInfo_bean bean = null;
							int index = 0;
							// Finds the row by jlid. If no row matches, bean stays null and
							// nothing changes, even though index defaults to 0.
							for (int i = 0; i < list.size(); i++) {
								if (answerId.equals(list.get(i).getJlid())) {
									index = i;
									bean = list.get(i);
									break;
								}
							}
							if (bean != null) {
								// hassupport 0 becomes 1 and adds one to the count, for example 4
								// becomes 5.
								if (bean.getHassupport() == 0) {
									bean.setHassupport(1);
									bean.setSupportcout(bean.getSupportcout() + 1);
									SmartToast.showText(QuestionsDetailActivity.this, "点赞成功");
								} else {
									bean.setHassupport(0);
									// Unliking never goes below zero: a count of 1 gives 0, and a
									// count of 0 also stays 0 instead of -1.
									if (bean.getSupportcout() - 1 > 0) {
										bean.setSupportcout(bean.getSupportcout() - 1);
									} else {
										bean.setSupportcout(0);
									}
									SmartToast.showText(QuestionsDetailActivity.this, "取消成功");
								}
								// Putting the bean back at the same index keeps its row in place
								// before the adapter refreshes.
								list.remove(index);
								list.add(index, bean);
								adapter2.refresh(list);
							}
						}
					} else {
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
			}
		}, params);
	}

	/*
	 * 评论
	 */
	private void PostComments(final String string, String aid) {
		// Sends a typed reply as query parameters. With aid empty or null, the reply goes to the
		// question itself; otherwise it targets that answer.
		progressDialog.setMessage("正在回复，请稍等...");
		progressDialog.show();
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300004");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));
		// replyId is null until reply() sets it, so top-level replies leave "aid" out completely.
		if (Utility.isNotEmpty(aid)) {
			httpURL.setmGetParamPrefix("aid").setmGetParamValus(aid);
		}
		httpURL.setmGetParamPrefix("content").setmGetParamValus(string);
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					if (jsonObject.optInt("returncode") == 0) {
						Gson gson = new Gson();
						AnswerInfo_bean bean = gson.fromJson(jsonObject.optJSONObject("datainfo").toString(),
								AnswerInfo_bean.class);
						if (bean != null) {
							// The new answer goes to the front; both branches end with it at index
							// 0.
							if (answers.size() > 0) {
								answers.add(0, bean);
							} else {
								answers.add(bean);
							}
							// Only when the reply section was hidden is it shown and the more
							// button set from the list size. After a first reply the size is 1,
							// which is at most 10, so the button stays hidden.
							if (ll_reply.getVisibility() == View.GONE) {
								ll_reply.setVisibility(View.VISIBLE);
								if (answers.size() <= 10) {
									btn_more.setVisibility(View.GONE);
								} else {
									btn_more.setVisibility(View.VISIBLE);
								}
							}
							answerAdapter.refresh(answers);
							txt_reply.setText("");
							rl_.setVisibility(View.GONE);
							replyId = null;
							SmartToast.showText(QuestionsDetailActivity.this, "回复成功");
						}
					} else {
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
			}
		}, params);
	}

	/**
	 * 获取回答列表
	 */
	final void getList() {
		// Fetches one page of answers for the current page value and appends it to answers. An
		// empty page 1 hides the reply section; an empty later page leaves what is already shown.
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300103");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));
		// page is sent as text, e.g. "2" after one tap on the more button.
		httpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ArrayList<AnswerInfo_bean> list = new ArrayList<>();
				// Ends the page loading state as soon as any response arrives, before it is
				// parsed.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					if (jsonObject.optInt("returncode") == 0) {
						JSONArray array = jsonObject.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								Gson gson = new Gson();
								AnswerInfo_bean bean = gson.fromJson(array.optJSONObject(i).toString(),
										AnswerInfo_bean.class);
								list.add(bean);
							}
						}
					} else {
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
					// list is never null here; the size check decides. An error returncode leaves
					// it empty and takes the same path as an empty page.
					if (list != null && list.size() > 0) {
						ll_reply.setVisibility(View.VISIBLE);
						answers.addAll(list);
						answerAdapter.refresh(answers);
					}else {
						// An empty first page hides the whole reply section; an empty later page
						// only means there is nothing more to add.
						if (page<=1) {
							ll_reply.setVisibility(View.GONE);
						}
					}
					// The more button depends on this page's count, not the total: 10 items hide
					// it and 11 show it.
					if (list.size() <= 10) {
						btn_more.setVisibility(View.GONE);
					} else {
						btn_more.setVisibility(View.VISIBLE);
					}
					progressDialog.dismiss();
					main.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				progressDialog.dismiss();
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
				// Undoes the increment from the more button, so page 3 failing returns to 2 and
				// the next tap asks for 3 again. Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
			}
		}, params);
	}

	/**
	 * 设置为满意答案
	 */
	final void setSatisfied(String Id) {
		// Marks an answer as satisfied. On success both lists are emptied and page reset before
		// the whole screen reloads, because the details response refills satisfiedAnswers by
		// appending.
		progressDialog.setMessage("正在刷新，请稍等...");
		progressDialog.show();
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300005");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("aid").setmGetParamValus(Id);
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					if (jsonObject.optInt("returncode") == 0) {
						SmartToast.showText(QuestionsDetailActivity.this, "设置成功");
						// Clearing before the reload keeps rows from appearing twice once the
						// details and first page arrive again.
						satisfiedAnswers.clear();
						answers.clear();
						page = 1;
						startBaseReqTask(QuestionsDetailActivity.this);
					} else {
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
			}
		}, params);
	}

	/**
	 * 删除
	 */
	final void delete() {
		// Deletes the current question, sent as type "1" with the question Id as "jlid".
		progressDialog.setMessage("正在删除，请稍等...");
		progressDialog.show();
		RequestParam params = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Question.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("300007");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("type").setmGetParamValus("1");
		httpURL.setmGetParamPrefix("jlid").setmGetParamValus(getIntent().getStringExtra("Id"));
		params.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Dismissed first, because on success the activity finishes right away.
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					if (jsonObject.optInt("returncode") == 0) {
						// The FAQ list is refreshed through its static instance only while one
						// exists, then this screen closes.
						if (FAQMainActivity.mActivity != null) {
							FAQMainActivity.mActivity.Refresh();
						}
						finish();
					} else {
						SmartToast.showText(QuestionsDetailActivity.this, jsonObject.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				progressDialog.dismiss();
				SmartToast.showText(QuestionsDetailActivity.this, R.string.error_network);
			}
		}, params);
	}

	/**
	 * Type 2 comes from the satisfied adapter and updates satisfiedAnswers; any other type updates
	 * the main answer list.
	 */
	@Override
	public void Dz(String answerId, int type) {
		if (type != 2) {
			supportAnswer(answerId, answers, answerAdapter);
		} else if (type == 2) {
			supportAnswer(answerId, satisfiedAnswers, satisfiedAdapter);
		}
	}

	/**
	 * Popup like or unlike for a plain answer row; it always targets the main answer list.
	 */
	@Override
	public void Likes(String answerId) {
		supportAnswer(answerId, answers, answerAdapter);
	}

	/**
	 * Clicks bound through the ViewInject OnClick annotation; ids not listed here never reach this
	 * method.
	 */
	@OnClick({ R.id.btn_delreply, R.id.btn_speak, R.id.btn_write, R.id.btn_reply, R.id.rl_del, R.id.btn_RaiseQuestions,
			R.id.back, R.id.img_head, R.id.btn_serch, R.id.btn_more })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head:
			// Uses bean.getUid(), so it needs the details to have loaded.
			startActivity(new Intent(this, PeopleInfoActivity.class).putExtra("Id", bean.getUid()));
			break;
		case R.id.back:
			finish();
			break;
		case R.id.btn_RaiseQuestions:
			// Passes the "Reoportfrom" extra on unchanged to the new question screen.
			ArrayList form = (ArrayList) getIntent().getSerializableExtra("Reoportfrom");
			startActivity(new Intent(this, RaiseQuestionsActivity.class).putExtra("Reoportfrom", form));
			break;
		case R.id.btn_serch:
			startActivity(new Intent(this, ComprehensiveSearchChildActivity.class).putExtra("type", 2));
			break;
		case R.id.rl_del:
			new AlertDialogBuilder(this).create().setTitle("提示").setMessage("是否删除这个提问")
					.setPositiveButton("继续", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							delete();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 什么都不做
						}
					}).show();
			break;
		case R.id.btn_more:
			// The dialog shown here is dismissed by getList on success or error.
			progressDialog.setMessage("正在加载，请稍等...");
			progressDialog.show();
			page++;
			getList();
			break;
		case R.id.btn_reply:
			String string = txt_reply.getText().toString();
			// Empty input only shows a hint. Otherwise the keyboard is closed and the current
			// replyId decides whether the reply goes to an answer or to the question.
			if (Utility.isNotEmpty(string)) {
				Utility.closeBoard(this);
				PostComments(string, replyId);
			} else {
				SmartToast.showText(this, "请输入回复内容");
			}
			break;
		// Drops the "@name" target so the next reply goes to the question itself.
		case R.id.btn_delreply:
			rl_.setVisibility(View.GONE);
			replyId = null;
			break;
		// Speak and write swap the two input rows; exactly one of them is visible after either
		// tap.
		case R.id.btn_speak:
			rl_speak.setVisibility(View.VISIBLE);
			rl_write.setVisibility(View.GONE);
			break;
		case R.id.btn_write:
			rl_speak.setVisibility(View.GONE);
			rl_write.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void reply(AnswerInfo_bean bean) {
		rl_.setVisibility(View.VISIBLE);
		reply_name.setText("@" + bean.getName());
		replyId = bean.getJlid();
	}
}
