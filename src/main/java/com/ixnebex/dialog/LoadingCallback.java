/*
 * Empty interface; LoadingDialog keeps one instance in a static field.
 */
package com.ixnebex.dialog;

public interface LoadingCallback {
}
