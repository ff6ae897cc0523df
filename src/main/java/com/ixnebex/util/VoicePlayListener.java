package com.ixnebex.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

/**
 * Plays a voice reply from its address; a second tap while it plays stops it. The progress bar
 * shows while the voice loads.
 */
public class VoicePlayListener implements View.OnClickListener {

	private static MediaPlayer mPlayer;
	private ImageView mIcon;
	private String mVoiceUrl;
	private ProgressBar mBar;
	private Context mContext;

	public VoicePlayListener(ImageView icon, String voiceUrl, ProgressBar bar, Context context) {
		mIcon = icon;
		mVoiceUrl = voiceUrl;
		mBar = bar;
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		if (mPlayer != null) {
			boolean playing = mPlayer.isPlaying();
			mPlayer.release();
			mPlayer = null;
			if (playing) {
				return;
			}
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(mVoiceUrl);
		} catch (IOException e) {
			SmartToast.showText(mContext, "语音无法播放");
			return;
		}
		mBar.setVisibility(View.VISIBLE);
		mIcon.setEnabled(false);
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mBar.setVisibility(View.GONE);
				mIcon.setEnabled(true);
				mp.start();
			}
		});
		mPlayer.prepareAsync();
	}
}
