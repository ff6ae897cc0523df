/*
 * Orders contacts by descending DateUtils.GetlongTime of their time strings, for the
 * MaillistInfoAdapter constructor.
 */
package com.ixnebex.adapter;

import com.ixnebex.bean.MaillistInfo_bean;
import com.ixnebex.util.DateUtils;

import java.util.Comparator;

/**
 * 按照时间从新到旧排序
 */
class MaillistInfoAdapterSortComparator implements Comparator<MaillistInfo_bean> {

    MaillistInfoAdapterSortComparator(MaillistInfoAdapter maillistInfoAdapter) {
        adapter = maillistInfoAdapter;
    }

    @Override
    public int compare(MaillistInfo_bean arg0, MaillistInfo_bean arg1) {
        // 比较时间
        Long timeString0 = DateUtils.GetlongTime(arg0.getTime());
        Long timeString1 = DateUtils.GetlongTime(arg1.getTime());
        // Comparing arg1 to arg0 reverses the order: values 300 and 500 give a positive result,
        // placing 500 first.
        return Long.valueOf(timeString1).compareTo(timeString0);

    }

    final MaillistInfoAdapter adapter;
}
