/*
 * Stand-in for the chat SDK's message (the SDK is not served by any registry): a text or a video
 * file, sent by the signed-in account or received from another one.
 */
package com.hyphenate.chat;

public class EMMessage {

	public enum Type {
		TXT, VIDEO
	}

	public enum Direct {
		SEND, RECEIVE
	}

	private final Type type;
	private final Direct direct;
	String from;
	String to;
	private final String content;
	private final int length;
	private final long msgTime = System.currentTimeMillis();
	boolean unread;

	private EMMessage(Type type, Direct direct, String peer, String content, int length) {
		this.type = type;
		this.direct = direct;
		this.content = content;
		this.length = length;
		String me = EMClient.getInstance().getCurrentUser();
		from = direct == Direct.SEND ? me : peer;
		to = direct == Direct.SEND ? peer : me;
		unread = direct == Direct.RECEIVE;
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(Type.TXT, Direct.SEND, username, content, 0);
	}

	/**
	 * The SDK's version also takes a thumbnail path.
	 */
	public static EMMessage createVideoSendMessage(String videoFilePath, int timeLength, String username) {
		return new EMMessage(Type.VIDEO, Direct.SEND, username, videoFilePath, timeLength);
	}

	/**
	 * A text that arrived from another account; it stays unread until its conversation is marked read.
	 */
	public static EMMessage createTxtReceiveMessage(String content, String from) {
		return new EMMessage(Type.TXT, Direct.RECEIVE, from, content, 0);
	}

	public Type getType() {
		return type;
	}

	public Direct direct() {
		return direct;
	}

	/**
	 * The text of a TXT message.
	 */
	public String getMessage() {
		// The SDK keeps the text, video file and length on the message body from getBody(); in
		// this stub the message returns them itself.
		return content;
	}

	/**
	 * The file of a VIDEO message.
	 */
	public String getLocalUrl() {
		return content;
	}

	/**
	 * The length of a VIDEO message in seconds.
	 */
	public int getVideoLength() {
		return length;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
