/*
 * Holds the five child views of a friend row so FriendAdapter looks each one up only once.
 */
package com.ixnebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnebex.view.CircleImageView;

class FriendViewHolder {
	CircleImageView img_head;
	TextView user_name, txt_content, btn_add;
	ImageView ico_name;
}
