/*
 * Orders contacts newest first by comparing DateUtils.GetlongTime of each bean's time with the
 * arguments swapped.
 */
package com.ixnebex.adapter;

import com.ixnebex.bean.MaillistInfo_bean;
import com.ixnebex.util.DateUtils;

import java.util.Comparator;

class MaillistInfoAdapterRefreshComparator implements Comparator<MaillistInfo_bean> {

    @Override
    public int compare(MaillistInfo_bean lhs, MaillistInfo_bean rhs) {
        // 按时间降序排列
        Long timeString0 = DateUtils.GetlongTime(lhs.getTime());
        Long timeString1 = DateUtils.GetlongTime(rhs.getTime());
        // With lhs at 100 and rhs at 200 the result is positive, so 200 sorts ahead.
        return Long.valueOf(timeString1).compareTo(timeString0);
    }

    MaillistInfoAdapterRefreshComparator(MaillistInfoAdapter maillistInfoAdapter) {
        adapter = maillistInfoAdapter;
    }

    final MaillistInfoAdapter adapter;
}
