package com.ixnebex.view;

/**
 * Content of a PullToRefreshLayout: tells whether a pull down (refresh) or a pull up (load more)
 * may start now.
 */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
