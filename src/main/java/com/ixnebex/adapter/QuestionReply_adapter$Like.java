package com.ixnebex.adapter;

public interface QuestionReply_adapter$Like {

    /**
     * Called with the clicked answer's jlid and the adapter's type value.
     */
    public abstract void Dz(String s, int i);
}
