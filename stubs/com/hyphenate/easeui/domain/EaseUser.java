/*
 * Stand-in for the chat UI kit's user (the SDK is not served by any registry): an account with a
 * nickname and an avatar address.
 */
package com.hyphenate.easeui.domain;

/**
 * Nick and avatar have setters only in this stub, while the SDK's user also reads them back.
 */
public class EaseUser {

	private final String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
