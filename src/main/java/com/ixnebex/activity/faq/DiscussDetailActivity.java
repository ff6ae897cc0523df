/*
 * Shows one question's detail screen and the replies under it. requestBaseData loads the question
 * header and then calls getList, which appends one page of replies to the shared answers list that
 * backs answerAdapter. Users can post a text reply (PostComments), record a voice reply that a
 * background thread uploads and reports back through handler, toggle a like on a reply (Like), or
 * delete their own question (Del). replyId holds the reply being answered and is cleared after
 * each successful post. Every request identifies the question by the "Id" intent extra.
 */
package com.ixnebex.activity.faq;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ComprehensiveSearchChildActivity;
import com.ixnebex.adapter.Image_adapter;
import com.ixnebex.adapter.QuestionReply_adapter;
import com.ixnebex.bean.AnswerInfo_bean;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.bean.Image_bean;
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

/** 讨论详情 */
public class DiscussDetailActivity extends BaseActivity implements View.OnClickListener, QuestionReply_adapter.Like, ReplyCallback {
	@ViewInject(R.id.top)
	RelativeLayout top;
	@ViewInject(R.id.txt_title)
	TextView txt_title;
	@ViewInject(R.id.txt_name)
	TextView txt_name;
	@ViewInject(R.id.txt_content)
	TextView txt_content;
	@ViewInject(R.id.txt_date)
	TextView txt_date;
	@ViewInject(R.id.listview)
	private MyListView listview;
	/**
	 * Backed by answers; every change to answers is followed by refresh(answers) so the list
	 * redraws.
	 */
	QuestionReply_adapter answerAdapter;
	/**
	 * Set only when requestBaseData gets returncode 0; Like updates local state only after this
	 * has been loaded.
	 */
	QuestionDetailInfo_bean bean;
	PopupManager pop;
	@ViewInject(R.id.btn_more)
	TextView btn_more;
	@ViewInject(R.id.gridview)
	MyGridView gridview;
	/**
	 * Rebuilt on each successful detail load and handed to the image viewer on grid taps; null
	 * until then.
	 */
	ArrayList<Image_bean> images;// 图片集合
	/**
	 * Accumulates replies across pages; locally posted replies are inserted at index 0.
	 */
	ArrayList<AnswerInfo_bean> answers = new ArrayList<AnswerInfo_bean>();
	@ViewInject(R.id.rl_)
	RelativeLayout rl_;
	/**
	 * 回复对象
	 */
	@ViewInject(R.id.reply_name)
	private TextView reply_name;
	/**
	 * jlid of the reply being answered, or null when replying to the question itself; sent as
	 * "aid" for text replies and passed to the upload thread for voice replies.
	 */
	String replyId;
	@ViewInject(R.id.img_head)
	CircleImageView img_head;
	@ViewInject(R.id.img_sex)
	ImageView img_sex;
	@ViewInject(R.id.rl_del)
	RelativeLayout rl_del;
	@ViewInject(R.id.ll_reply)
	LinearLayout ll_reply;
	@ViewInject(R.id.main)
	LinearLayout main;
	/** 语音点击按钮 */
	@ViewInject(R.id.btn_recording)
	private TextView btn_recording;// 语音按钮
	@ViewInject(R.id.rl_write)
	private RelativeLayout rl_write;// 文字模块
	@ViewInject(R.id.rl_speak)
	private RelativeLayout rl_speak;// 语音模块
	/**
	 * 语音录制动画布局
	 */
	@ViewInject(R.id.voice_recorder)
	EaseVoiceRecorderView voice_recorder;
	/**
	 * Replaced with a fresh one-item list for each finished recording.
	 */
	List<ImageItem> mDataList;// 语音集合
	/**
	 * 回复内容
	 */
	@ViewInject(R.id.txt_reply)
	EditText txt_reply;
	/**
	 * Shared by paging, posting, liking and deleting; it is made non-cancelable in onCreate, so it
	 * stays up until a callback dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * 1-based page index sent as "pageindex"; raised by the more button and lowered again if that
	 * load fails.
	 */
	int page = 1;

	/** 回调handler */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String result = bundle.getString("result");
				if (Utility.isNotEmpty(result)) {
					if (result.equals("000")) {
						rl_.setVisibility(View.GONE);
						replyId = null;
						// Clearing answers and resetting page before getList reloads from page
						// one, so the new voice reply shows up without duplicating rows already
						// loaded.
						answers.clear();
						page = 1;
						getList();
					}
				}
			}
		}

	};

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_discussdetail);
		startBaseReqTask(this);
		pop = new PopupManager(this);
		// The popup's reply action comes back to this activity's reply method.
		pop.setReplyCallback(this);
		answerAdapter = new QuestionReply_adapter(this, answers, 2, this);
		listview.setAdapter(answerAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnswerInfo_bean bean = (AnswerInfo_bean) parent.getAdapter().getItem(position);
				// The row's on-screen position and the title bar height are passed to showMenu
				// together with the tapped reply.
				int[] a = new int[2];
				view.getLocationOnScreen(a);
				String str = "点赞";
				// A hassupport of 1 means the user already liked this reply, so the menu offers to
				// cancel the like instead.
				if (bean.getHassupport() == 1) {
					str = "取消赞";
				}
				pop.showMenu(view, a, top.getMeasuredHeight(), bean, str);
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pop.showImageViewer(view, images);
			}
		});

		// 语音监听
		btn_recording.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The recorder view consumes the touch events; the callback runs only once a
				// recording is finished, with its file path and length.
				return voice_recorder.onPressToSpeakBtnTouch(view, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

					@Override
					public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
						// 语音录制完成
						mDataList = new ArrayList<ImageItem>();
						ImageItem mitem = new ImageItem();
						mitem.sourcePath = voiceFilePath;
						mDataList.add(mitem);
						// The upload runs on a new thread with the auth token, question id, voice
						// length and the current replyId; its outcome arrives through handler.
						MultiUploadThread mThread = new MultiUploadThread(mDataList, handler, SharePreferenceUtils
								.getInstance(DiscussDetailActivity.this).getUser().getAuthtoken(),
								getIntent().getStringExtra("Id"), voiceTimeLength, replyId);
						new Thread(mThread).start();

					}
				});
			}
		});

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
	}

	@Override
	public void reply(AnswerInfo_bean bean) {
		rl_.setVisibility(View.VISIBLE);
		reply_name.setText("@" + bean.getName());
		replyId = bean.getJlid();
	}

	@Override
	public void requestBaseData() {

		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300102");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));

		param.setmHttpURL(url);

		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					int code = obj.optInt("returncode");
					if (code == 0) {
						Gson gson = new Gson();
						bean = gson.fromJson(obj.optJSONObject("datainfo").toString(), QuestionDetailInfo_bean.class);
						JSONArray array = obj.optJSONArray("imagelist");
						txt_title.setText(bean.getTitle());
						txt_name.setText(bean.getName());
						txt_content.setText(bean.getContent());
						txt_date.setText(bean.getTime());
						String uId = SharePreferenceUtils.getInstance(DiscussDetailActivity.this).getUser().getUid();
						// The delete control appears only when the question's uid matches the
						// logged-in user's uid.
						if (bean.getUid().equals(uId)) {
							rl_del.setVisibility(View.VISIBLE);
						} else {
							rl_del.setVisibility(View.GONE);
						}

						ImageLoader.getInstance().displayImage(bean.getHeadpic(), img_head,
								ImageLoaderUtil.noHead);
						// Only the exact value "男" selects the man_blue icon; any other value
						// shows woman_red.
						if (bean.getXb().equals("男")) {
							img_sex.setImageDrawable(Utility.getDrawble(DiscussDetailActivity.this, R.drawable.man_blue));
						} else {
							img_sex.setImageDrawable(Utility.getDrawble(DiscussDetailActivity.this, R.drawable.woman_red));
						}
						if (array != null) {
							images = new ArrayList<Image_bean>();

							for (int i = 0; i < array.length(); i++) {
								Gson gson2 = new Gson();
								Image_bean item = gson2.fromJson(array.optJSONObject(i).toString(), Image_bean.class);
								images.add(item);
								gridview.setAdapter(new Image_adapter(DiscussDetailActivity.this, images));

							}
						}
						getList();
					} else {
						// Removing first keeps at most one LOADING_SUCCESS message queued even if
						// several paths send it.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(DiscussDetailActivity.this, obj.optString("returnmessage"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					mLoadHandler.removeMessages(LOADING_SUCCESS);
					mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(DiscussDetailActivity.this, R.string.error_network);
			}
		}, param);
	}

	/** 获取回复列表 */
	 final void getList() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300103");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));
		url.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				List<AnswerInfo_bean> arrays = new ArrayList<AnswerInfo_bean>();
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject obj = new JSONObject(response.toString());
					int code = obj.optInt("returncode");
					if (code == 0) {
						JSONArray array = obj.optJSONArray("datalist");
						if (array != null) {
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									Gson gson = new Gson();
									AnswerInfo_bean bean = gson.fromJson(array.optJSONObject(i).toString(),
											AnswerInfo_bean.class);
									arrays.add(bean);
								}

							}
						}
					} else {
						SmartToast.showText(DiscussDetailActivity.this, obj.optString("returnmessage"));
					}
					// An empty result hides the reply section only on the first page; on later
					// pages the rows already shown stay visible.
					if (arrays != null && arrays.size() > 0) {
						ll_reply.setVisibility(View.VISIBLE);
						answers.addAll(arrays);
						answerAdapter.refresh(answers);
					} else {
						if(page<=1){
						ll_reply.setVisibility(View.GONE);
						}
					}
					// The more button shows only when a page returns more than 10 items: 10 items
					// hides it, 11 shows it.
					if (arrays.size() <= 10) {
						btn_more.setVisibility(View.GONE);
					} else {
						btn_more.setVisibility(View.VISIBLE);
					}
					progressDialog.dismiss();
					// The main layout becomes visible only after a reply page has parsed, so the
					// screen first appears once both requests are done.
					main.setVisibility(View.VISIBLE);

				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				progressDialog.dismiss();
				SmartToast.showText(DiscussDetailActivity.this, R.string.error_network);
				// Rolling page back on error makes the next more tap retry the same page: a failed
				// page 3 sets page to 2, and the next tap asks for 3 again.
				if (page > 1) {
					page--;
				}
			}
		}, param);
	}

	@Override
	public void Dz(String Id, int type) {
		Like(Id);
	}

	@Override
	public void Likes(String Id) {
		Like(Id);
	}

	/**
	 * xUtils binds every listed view id to this method.
	 */
	@OnClick({ R.id.back, R.id.btn_RaiseQuestions, R.id.btn_write, R.id.btn_speak, R.id.rl_del, R.id.btn_serch,
			R.id.btn_reply, R.id.btn_more, R.id.btn_delreply })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reply:
			String str = txt_reply.getText().toString();
			// Empty input is rejected before any request; otherwise the keyboard is closed and the
			// text is posted to replyId.
			if (Utility.isNotEmpty(str)) {
				Utility.closeBoard(this);
				PostComments(str, replyId);
			} else {
				SmartToast.showText(this, "请输入回复内容");
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.btn_delreply:
			// Cancels the reply target, so the next post goes to the question itself.
			rl_.setVisibility(View.GONE);
			replyId = null;
			break;
		case R.id.btn_speak:
			// btn_speak and btn_write switch between the voice and text input panels.
			rl_speak.setVisibility(View.VISIBLE);
			rl_write.setVisibility(View.GONE);
			break;
		case R.id.btn_write:
			rl_speak.setVisibility(View.GONE);
			rl_write.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_RaiseQuestions:
			// 发起提问
			ArrayList items = (ArrayList) getIntent()
					.getSerializableExtra("Reoportfrom");
			Intent intent = new Intent(DiscussDetailActivity.this, RaiseQuestionsActivity.class).putExtra(
					"Reoportfrom", items);
			startActivity(intent);
			break;
		case R.id.btn_serch:
			// 搜索
			Intent myIntent = new Intent(this, ComprehensiveSearchChildActivity.class);
			myIntent.putExtra("type", 2);
			startActivity(myIntent);
			break;
		case R.id.rl_del:
			// 删除提问
			new AlertDialogBuilder(this).create().setTitle("提示").setMessage("是否删除这个提问")
					.setPositiveButton("继续", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Del();

						}
					}).setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.btn_more:
			progressDialog.setMessage("正在加载，请稍等...");
			progressDialog.show();
			// page is raised before getList reads it; getList's error path lowers it again.
			page++;
			getList();
			break;
		default:
			break;
		}
	}

	/**
	 * @param content
	 *            具体评论内容
	 * @param aid
	 *            回复问题可为空，回复评论时不为空
	 **/
	private void PostComments(String content, String aid) {
		progressDialog.setMessage("正在回复，请稍等...");
		progressDialog.show();
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300004");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("qid").setmGetParamValus(getIntent().getStringExtra("Id"));
		if (Utility.isNotEmpty(aid)) {
			url.setmGetParamPrefix("aid").setmGetParamValus(aid);
		}

		url.setmGetParamPrefix("content").setmGetParamValus(content);

		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					int code = obj.optInt("returncode");
					if (code == 0) {

						Gson gson = new Gson();
						AnswerInfo_bean item = gson.fromJson(obj.optJSONObject("datainfo").toString(),
								AnswerInfo_bean.class);
						if (item != null) {
							if (answers.size() > 0) {
								answers.add(0, item);
							} else {
								answers.add(item);
							}
							// When the reply section was hidden because there were no replies yet,
							// it is shown and the more button is set from the total count in
							// answers.
							if (ll_reply.getVisibility() == View.GONE) {
								ll_reply.setVisibility(View.VISIBLE);
								if (answers.size() <= 10) {
									btn_more.setVisibility(View.GONE);
								} else {
									btn_more.setVisibility(View.VISIBLE);
								}
							}
							answerAdapter.refresh(answers);
							// Clearing the text, the target bar and replyId makes the next post go
							// to the question unless a reply is chosen again.
							txt_reply.setText("");
							rl_.setVisibility(View.GONE);
							replyId = null;
							SmartToast.showText(DiscussDetailActivity.this, "回复成功");
						}
					} else {
						SmartToast.showText(DiscussDetailActivity.this, obj.optString("returnmessage"));
					}
					// Dismissed after every parsed response, success or not; the catch and error
					// paths dismiss it too.
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				SmartToast.showText(DiscussDetailActivity.this, R.string.error_network);
			}
		}, param);
	}

	/** 赞 **/
	private void Like(final String Id) {
		progressDialog.setMessage("正在刷新，请稍等...");
		progressDialog.show();
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300006");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("aid").setmGetParamValus(Id);
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					int code = obj.optInt("returncode");
					if (code == 0) {
						if (bean != null) {
							AnswerInfo_bean item = null;
							int index = 0;
							for (int i = 0; i < answers.size(); i++) {
								if (Id.equals(answers.get(i).getJlid())) {
									item = answers.get(i);
									index = i;
									break;
								}
							}
							if (item != null) {
								if (item.getHassupport() == 0) {
									item.setHassupport(1);
									item.setSupportcout(item.getSupportcout() + 1);
									SmartToast.showText(DiscussDetailActivity.this, "点赞成功");
								} else {
									item.setHassupport(0);
									if (item.getSupportcout() - 1 > 0) {
										item.setSupportcout(item.getSupportcout() - 1);
									} else {
										item.setSupportcout(0);
									}
									SmartToast.showText(DiscussDetailActivity.this, "取消成功");
								}
								// item is the same object already held in the list, so removing
								// and re-adding at index keeps its position before the adapter
								// refresh.
								answers.remove(index);
								answers.add(index, item);
								answerAdapter.refresh(answers);
							}

						}
					} else {
						SmartToast.showText(DiscussDetailActivity.this, obj.optString("returnmessage"));

					}
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				SmartToast.showText(DiscussDetailActivity.this, R.string.error_network);
			}
		}, param);
	}

	/** 删除提问 **/
	final void Del() {
		progressDialog.setMessage("正在删除，请稍等...");
		progressDialog.show();
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300007");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("type").setmGetParamValus("1");
		url.setmGetParamPrefix("jlid").setmGetParamValus(getIntent().getStringExtra("Id"));

		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					// The dialog is dismissed as soon as the response parses, before returncode is
					// checked.
					progressDialog.dismiss();
					int code = obj.optInt("returncode");
					if (code == 0) {
						if (FAQMainActivity.mActivity != null) {
							FAQMainActivity.mActivity.Refresh();
						}
						finish();
					} else {
						SmartToast.showText(DiscussDetailActivity.this, obj.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				SmartToast.showText(DiscussDetailActivity.this, R.string.error_network);
			}
		}, param);
	}
}
