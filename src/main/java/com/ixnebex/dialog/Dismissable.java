/*
 * Declares one void, no-argument dissmiss method for implementers to close with.
 */
package com.ixnebex.dialog;

//等待界面关闭
public interface Dismissable {
    void dissmiss();
}
