/*
 * Receives PopupManager's menu actions: reply gets the bean, Likes gets an id string.
 */
package com.ixnebex.dialog;

import com.ixnebex.bean.AnswerInfo_bean;

public interface ReplyCallback {

    public void reply(AnswerInfo_bean info);

    public void Likes(String Id);
}
