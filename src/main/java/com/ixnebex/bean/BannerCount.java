/*
 * Keeps a single shared int counter in one lazily created instance. getInstance builds it on first
 * use under the class lock. count starts at zero and is read or set through the accessors or
 * directly through the field.
 */
package com.ixnebex.bean;

/**
 * 单例，保存一个计数
 */
public class BannerCount {
    private static BannerCount bean;
    /**
     * count is public and is read and written without the lock.
     */
    public int count;

    private BannerCount(){

    }

    /**
     * Every call takes the class lock, and after the first call the same instance is always
     * returned.
     */
    public static BannerCount getInstance(){
        synchronized (BannerCount.class) {
            if (bean != null) {
                return bean;
            } else {
                bean = new BannerCount();
            }
        }
        return bean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
