/*
 * Message screen hosting three tab fragments (conversations, mail list, contacts), switched
 * through a radio group that also chooses which header button is visible. Tabs are added to the
 * fragment_message container on first use and afterwards only hidden or shown, so each one keeps
 * its state. An area label opens a department picker preselected with currentCode. Confirming a
 * choice updates currentCode and the label, then refreshes the mail-list tab. On each view
 * creation, currentCode starts from the stored user's unit code.
 */
package com.ixnebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.fragment.message.ContactListFragment;
import com.ixnebex.fragment.message.ConversationListFragment;
import com.ixnebex.fragment.message.MaillistFragment;
import com.ixnebex.activity.message.NewFriendsMsgActivity;
import com.ixnebex.activity.message.SerchFriendActivity;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.Utility;

public class MessageMainFragment extends BaseFragment implements AreaSelectListener {
	private RadioGroup rg_main;
	private RadioButton btn_message;
	ImageView btn_addfriend,btn_msg;
	TextView btn_address;
	/**
	 * Each tab fragment is created once per MessageMainFragment instance and reused across
	 * switches.
	 */
	ConversationListFragment messageFragment = new ConversationListFragment();
	MaillistFragment maillistFragment = new MaillistFragment();
	ContactListFragment contactsFragment = new ContactListFragment();
	/**
	 * Null until the first tab is checked in onViewCreated.
	 */
	Fragment mCurrentFragment;
	/**
	 * Static, so every instance and any other class share one value. It is overwritten on each
	 * onViewCreated and on each confirmed picker choice.
	 */
	public static String currentCode ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_messagemain, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rg_main = (RadioGroup) view.findViewById(R.id.rg_main);
		btn_message = (RadioButton) view.findViewById(R.id.btn_message);
		btn_addfriend = (ImageView) view.findViewById(R.id.btn_addfriend);
		btn_address = (TextView) view.findViewById(R.id.btn_address);
		btn_msg = (ImageView) view.findViewById(R.id.btn_msg);
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.btn_message:
					changeFragment(mCurrentFragment,messageFragment);
					btn_msg.setVisibility(View.VISIBLE);
					btn_addfriend.setVisibility(View.GONE);
					btn_address.setVisibility(View.GONE);
					break;

				case R.id.btn_maillist:
					changeFragment(mCurrentFragment,maillistFragment);
					btn_addfriend.setVisibility(View.GONE);
					btn_address.setVisibility(View.VISIBLE);
					btn_msg.setVisibility(View.GONE);
					break;

				case R.id.btn_contacts:
					changeFragment(mCurrentFragment,contactsFragment);
					btn_addfriend.setVisibility(View.VISIBLE);
					btn_address.setVisibility(View.GONE);
					btn_msg.setVisibility(View.GONE);
					break;
				}
			}
		});

        // A new picker is built on every view creation, with this fragment receiving its
        // ButtonClick callbacks.
        proDialog = new DepartmentPickerDialog(getActivity(),
                R.style.WheelViewDialog);
        proDialog.setButtonClickListener(this);

		// Resets any earlier picker choice to the stored user's unit code whenever the view is
		// recreated.
		currentCode = SharePreferenceUtils.getInstance(getActivity()).getUser().getUnitcode();
        btn_address.setText(Utility.getAreaName(currentCode,getActivity()));
		// Must come after the listener is registered. Checking fires onCheckedChanged, which calls
		// changeFragment(null, messageFragment); that adds the conversation tab and skips the hide
		// because oldFragment is null.
		btn_message.setChecked(true);
		btn_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proDialog.show();
                // Called after show so the picker opens positioned on the current code.
                proDialog.selectByCode(currentCode);
            }
        });
		btn_addfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SerchFriendActivity.class));
			}
		});
		btn_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
			}
		});

	}

	/**
	 * mCurrentFragment is the visible tab; selecting it again does nothing. Uses getFragmentManager(), not
	 * the child manager.
	 */
	final void changeFragment(Fragment oldFragment, Fragment newFragment) {

		if (mCurrentFragment != newFragment) {

			mCurrentFragment = newFragment;

			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();

			// Hides every tab already added, so only the new tab can end up visible. The hide of
			// oldFragment below repeats one of these.
			hideFragment(transaction);

			if (!newFragment.isAdded()) {

				transaction.add(R.id.fragment_message, newFragment);

				if (oldFragment != null) {

					transaction.hide(oldFragment);
					
				}

			} else {

				// Reached only for a tab added earlier, which is then shown again instead of being
				// added twice.
				transaction.hide(oldFragment).show(newFragment);
			}

			// Does not throw if state was already saved, but the switch can be lost when the
			// activity is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	private void hideFragment(FragmentTransaction ft) {
		// Only tabs already in the manager are hidden; a new tab is added in the same transaction.
		if (messageFragment != null && messageFragment.isAdded()) {
			ft.hide(messageFragment);
		}
		if (maillistFragment != null && maillistFragment.isAdded()) {
			ft.hide(maillistFragment);
		}
		if (contactsFragment != null && contactsFragment.isAdded()) {
			ft.hide(contactsFragment);
		}
	}
	DepartmentPickerDialog proDialog;
    @Override
    public void requestData() {

    }

	public void ProvinceChange(int id, DepartMent center) {

	}

	@Override
	public void ButtonClick(String tag, String Name, String Code) {
		// Only tags ending in "OK" change the selection; any other button tag is ignored.
		if(tag.endsWith("OK")){
			currentCode = Code;
			btn_address.setText(Name);
			maillistFragment.Refresh(1);
		}
	}
}
