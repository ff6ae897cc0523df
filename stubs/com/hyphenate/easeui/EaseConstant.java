/*
 * Stand-in for the chat SDK's UI constants (the SDK is not served by any registry).
 */
package com.hyphenate.easeui;

/**
 * Defines no constants in this stub, unlike the SDK's class, which holds the kit's shared keys.
 */
public class EaseConstant {
}
