/*
 * Default screen size of 480 by 800, plus an offset, over EaseConstant.
 */
package com.ixnebex.code;

import com.hyphenate.easeui.EaseConstant;

public class DisplayConfig extends EaseConstant {
	public static int maxWidth = 480;//默认的宽度
    public static int maxHeight = 800;//默认的高度
    public static int offset = 0;
}
