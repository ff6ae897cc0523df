package com.ixnebex.adapter;

import com.ixnebex.bean.QuestionListInfo_bean;

/**
 * Receives items the user confirmed for deletion. The adapter never removes them from its own
 * list.
 */
public interface QuestionInfo_adapter$Del {

    public abstract void Remove(QuestionListInfo_bean questionlistinfo_bean);
}
