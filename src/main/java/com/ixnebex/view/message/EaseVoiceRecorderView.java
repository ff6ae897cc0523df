package com.ixnebex.view.message;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnebex.util.SmartToast;

import java.io.File;

/**
 * Hint panel for voice replies: while the button handed to onPressToSpeakBtnTouch is held it shows
 * and records from the microphone to a file; on release it hides and passes the file and its
 * length in seconds to the callback. Recordings under one second are dropped.
 */
public class EaseVoiceRecorderView extends TextView {

	public interface EaseVoiceRecorderCallback {
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}

	private MediaRecorder recorder;
	private File file;
	private long startTime;

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("正在录音，松开发送");
		setTextColor(0xFFFFFFFF);
		setBackgroundColor(0xCC333333);
		setGravity(Gravity.CENTER);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setVisibility(View.INVISIBLE);
	}

	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			start();
			return true;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			int seconds = stop();
			if (seconds > 0) {
				callback.onVoiceRecordComplete(file.getAbsolutePath(), seconds);
			} else if (file != null) {
				file.delete();
				SmartToast.showText(getContext(), "录音时间太短");
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			stop();
			if (file != null) {
				file.delete();
			}
			return true;
		default:
			return false;
		}
	}

	private void start() {
		file = new File(getContext().getCacheDir(), "voice" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			file = null;
			SmartToast.showText(getContext(), "无法录音");
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		setVisibility(View.VISIBLE);
	}

	/**
	 * Ends the recording; gives its length in whole seconds, 0 if nothing usable was recorded.
	 */
	private int stop() {
		setVisibility(View.INVISIBLE);
		if (recorder == null) {
			return 0;
		}
		int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			seconds = 0;
		}
		recorder.release();
		recorder = null;
		return seconds;
	}
}
