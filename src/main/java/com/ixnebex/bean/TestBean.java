package com.ixnebex.bean;

/**
 * 单例，保存一个计数
 */
public class TestBean {
    private static TestBean bean;
    /**
     * count is public and is read and written without the lock.
     */
    public int count;

    private TestBean(){

    }

    /**
     * Every call takes the class lock, and after the first call the same instance is always
     * returned.
     */
    public static TestBean getInstance(){
        synchronized (TestBean.class) {
            if (bean != null) {
                return bean;
            } else {
                bean = new TestBean();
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
