/*
 * One callback that receives a reply's checkbox flag and three text fields.
 */
package com.ixnebex.dialog;

/**
 * 回复接口
 */
public interface ReplyListener {
	void onReplyListener(boolean isXxrk, String feedbackType, String replyContent, String bfhreaseon);
}
