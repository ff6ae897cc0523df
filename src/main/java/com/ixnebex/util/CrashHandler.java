/*
 * This singleton is installed by init as the process-wide default handler for uncaught exceptions,
 * keeping the handler it replaces. On a crash it shows a toast from a new looper thread, waits two
 * seconds, closes the activities tracked by ActivityManager and kills the process.
 */
package com.ixnebex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE = new CrashHandler();
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	Context context;

	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 自定义错误处理
	 **/
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// A toast needs a thread with a Looper, so this thread prepares one and loops while the
		// crashing thread sleeps.
		new Thread() {
			public void run() {
				Looper.prepare();
				SmartToast.makeText(context, "很抱歉,程序出现异常,即将退出...",
						1000).show();
				Looper.loop();
			}
		}.start();
		return true;
	}

	@SuppressLint("ShowToast")
	public void init(Context context) {
		this.context = context;
		// The previous handler is saved before replacing it, so uncaughtException can pass work
		// back to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so the previous handler runs
		// only for a null one. If that handler is also null, control falls to the exit path.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause gives the toast time to appear before the process is killed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				System.out.println(e.toString());
			}
			// 退出程序
			ActivityManager.getScreenManager().killAllActivity();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

}
