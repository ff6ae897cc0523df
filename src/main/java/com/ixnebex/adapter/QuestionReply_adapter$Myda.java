package com.ixnebex.adapter;

public interface QuestionReply_adapter$Myda {

    /**
     * Called with the jlid of the answer whose cb_myda box was clicked.
     */
    public abstract void My(String s);
}
