/*
 * Reuses the voice call screen and changes only its title.
 */
package com.ixnebex.activity.message;

/*
 * 视频通话界面：同语音通话界面，只是标题不同
 */
public class VideoCallActivity extends VoiceCallActivity {

	@Override
	protected String getCallTitle() {
		return "视频通话";
	}
}
