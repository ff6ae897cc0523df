/*
 * Lets the user switch chat notifications, sound and vibration on and off, writing each change
 * straight into the ChatSettings object held by AppSession. onCreate must first copy the stored
 * flags onto the three switches, because onClick picks the new value from each switch's current
 * state rather than from the model. The master switch also shows or hides the sound and vibrate
 * rows and the txt view. It leaves the sound and vibrate flags untouched.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnebex.AppSession;
import com.ixnebex.R;
import com.ixnebex.message.ChatSettings;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * 消息提醒设置界面
 */
public class NotificationSettingActivity extends BaseActivity  implements View.OnClickListener {

	@ViewInject(R.id.rl_switch_sound)
    private RelativeLayout rl_switch_sound;
	@ViewInject(R.id.rl_switch_vibrate)
    private RelativeLayout rl_switch_vibrate;
	@ViewInject(R.id.switch_notification)
    private EaseSwitchButton notifiSwitch;
	@ViewInject(R.id.switch_sound)
    private EaseSwitchButton soundSwitch;
	@ViewInject(R.id.switch_vibrate)
    private EaseSwitchButton vibrateSwitch;
	
	@ViewInject(R.id.txt)
	private TextView txt;
	
	/**
	 * Set in onCreate, and written by every branch of onClick.
	 */
	private ChatSettings settingsModel;
	
	@OnClick({R.id.rl_switch_notification,R.id.rl_switch_sound,R.id.rl_switch_vibrate})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Turning this switch off hides the sound and vibrate rows but keeps their flags.
		// Switching it back on therefore shows them with their earlier settings.
		case R.id.rl_switch_notification:
			 // 设置免打扰
             if (notifiSwitch.isSwitchOpen()) {
                 notifiSwitch.closeSwitch();
                 rl_switch_sound.setVisibility(View.GONE);
                 rl_switch_vibrate.setVisibility(View.GONE);
                 txt.setVisibility(View.GONE);
                 settingsModel.setNotifyBySoundAndVibrate(false);
             } else {
                 notifiSwitch.openSwitch();
                 rl_switch_sound.setVisibility(View.VISIBLE);
                 rl_switch_vibrate.setVisibility(View.VISIBLE);
                 txt.setVisibility(View.VISIBLE);
                 settingsModel.setNotifyBySoundAndVibrate(true);
             }
             break;
		// Sound and vibrate each toggle only their own flag, independent of the master switch.
		case R.id.rl_switch_sound:
			// 声音设置
            if (soundSwitch.isSwitchOpen()) {
                soundSwitch.closeSwitch();
                settingsModel.setPlayToneEnabled(false);
            } else {
                soundSwitch.openSwitch();
                settingsModel.setPlayToneEnabled(true);
            }
			break;
			
		case R.id.rl_switch_vibrate:
			// 震动设置
            if (vibrateSwitch.isSwitchOpen()) {
                vibrateSwitch.closeSwitch();
                settingsModel.setVibrateEnabled(false);
            } else {
                vibrateSwitch.openSwitch();
                settingsModel.setVibrateEnabled(true);
            }
			break;
			
		default:
			break;
		}
		
	}
	
	

	@Override
	public void requestBaseData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificationsetting);
		setTitleText("消息提醒");
		
		// The master switch and the row visibility follow isVibrateAndPlayToneEnabled. The two
		// sub-switches follow their own flags even while their rows are hidden.
		settingsModel = AppSession.getInstance().getChatSettings();
		
		// 设置初始时状态
		 if (settingsModel.isVibrateAndPlayToneEnabled()) {
             notifiSwitch.openSwitch();
             rl_switch_sound.setVisibility(View.VISIBLE);
             rl_switch_vibrate.setVisibility(View.VISIBLE);
             txt.setVisibility(View.VISIBLE);
         } else {
             notifiSwitch.closeSwitch();
             rl_switch_sound.setVisibility(View.GONE);
             rl_switch_vibrate.setVisibility(View.GONE);
             txt.setVisibility(View.GONE);
         }
         
         if (settingsModel.isPlayToneEnabled()) {
             soundSwitch.openSwitch();
         } else {
             soundSwitch.closeSwitch();
         }

         if (settingsModel.isVibrateEnabled()) {
             vibrateSwitch.openSwitch();
         } else {
             vibrateSwitch.closeSwitch();
         }
	}
}
