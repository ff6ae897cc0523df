/*
 * Uploads a list of local files as one multipart POST on a background thread and reports the
 * server's reply through a Handler. The constructor chosen sets the mode: the six-argument one
 * sets type 2, so run sends the length and optional aid. The five-argument one sets type 1, so run
 * sends the given serviceId. If the list is null or empty, the constructor sets no field and run
 * does nothing. The reply text, or null on failure, comes back as a message with arg1 set to 11.
 */
package com.ixnebex.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnebex.bean.FormFile;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.util.ImageUtils;
import com.ixnebex.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiUploadThread implements Runnable {

	private List<ImageItem> mDataList;
	private Handler mHandler;
	private String serviceId;
	private String authtoken;
	private String qid;
	private int len;
	/**
	 * Stays 0 until a constructor accepts a non-empty list; run treats 2 as voice and any other
	 * value as a plain file upload.
	 */
	private int type = 0;
	private String aid;

	// 多文件上传:语音
	public MultiUploadThread(List<ImageItem> mDataList, Handler mHandler, String authtoken, String qid, int len, String aid) {
		if (mDataList != null && !mDataList.isEmpty()) {
			this.mDataList = mDataList;
			this.mHandler = mHandler;
			this.authtoken = authtoken;
			this.qid = qid;
			this.len = len;
			this.aid = aid;
			type = 2;
		}
	}

	// 多文件上传:图片
	public MultiUploadThread(List<ImageItem> mDataList, Handler mHandler, String authtoken, String qid, String serviceId) {
		if (mDataList != null && !mDataList.isEmpty()) {
			this.mDataList = mDataList;
			this.mHandler = mHandler;
			this.authtoken = authtoken;
			this.qid = qid;
			this.serviceId = serviceId;
			type = 1;
		}
	}

	@Override
	public void run() {

		if (mDataList != null && mDataList.size() > 0) {

			FormFile[] formFiles = new FormFile[mDataList.size()];
			List<FormFile> list = new ArrayList<FormFile>();

			for (int i = 0; i < mDataList.size(); i++) {
				// Entries without a sourcePath are skipped, so fewer files than list items may be
				// sent.
				if (Utility.isNotEmpty(mDataList.get(i).sourcePath)) {

					ImageUtils.Write(new File(mDataList.get(i).sourcePath), mDataList.get(i).sourcePath);
					String file = mDataList.get(i).sourcePath;
					// Text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; with no slash
					// lastIndexOf is -1 and the whole path is kept.
					String newName = file.substring(file.lastIndexOf("/") + 1, file.length());
					File files = new File(file);
					list.add(new FormFile(files.getName(), files, newName, "application/octet-stream"));

				}
			}
			// The array was sized to the full list, so when entries were skipped the trailing
			// slots stay null and are passed on as they are.
			formFiles = list.toArray(formFiles);

			String data = null;
			if (type == 2) {
				data = uploadVoice(formFiles, authtoken, qid, len, aid);
			} else {
				data = uploadFile(formFiles, authtoken, qid, serviceId);
			}

			// The reply is put under "result" in the message's Bundle, falling back to obj only if
			// no Bundle is returned.
			Message localMessage = mHandler.obtainMessage();
			if (localMessage != null) {
				Bundle b = localMessage.getData();
				if (b != null) {
					b.putString("result", data);
					localMessage.setData(b);
				} else {
					localMessage.obj = data;
				}

				localMessage.arg1 = 11;
				mHandler.sendMessage(localMessage);
			}
		}
	}

	/**
	 * Sends serviceId and authtoken, plus qid only when it is not empty; the Handler is passed on
	 * to post. Any exception is printed and yields null.
	 */
	public String uploadFile(FormFile[] uploadfile, String authtoken, String qid, String serviceId) {

		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("serviceId", serviceId);
			params.put("authtoken", authtoken);
			if (Utility.isNotEmpty(qid))
				params.put("qid", qid);

			String jsonData = SocketHttpRequester.post("http://203.0.113.10:8108/api/UploadFile.ashx?", params, uploadfile, mHandler);

			return jsonData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same endpoint as uploadFile but with a fixed serviceId; len is sent as decimal text, e.g. 12
	 * becomes "12". qid is always put, while aid is added only when not empty.
	 */
	public String uploadVoice(FormFile[] uploadfile, String authtoken, String qid, int len, String aid) {

		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("serviceId", "309902");
			params.put("authtoken", authtoken);
			params.put("qid", qid);
			params.put("len", len + "");
			if (Utility.isNotEmpty(aid))
				params.put("aid", aid);

			String jsonData = SocketHttpRequester.post("http://203.0.113.10:8108/api/UploadFile.ashx?", params, uploadfile, mHandler);

			return jsonData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
