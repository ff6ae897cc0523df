package com.ixnebex.adapter;

import android.widget.TextView;

/**
 * Caches the nine record TextViews, which getView fills on every bind.
 */
class MarryInfoViewHolder {
    //姓名
    TextView txt_poxm;
    //婚姻状况
    TextView txt_pohyzk;
    //身份证号
    TextView txt_Idnum;
    //结婚日期
    TextView txt_jhrq;
    //婚姻终止日期
    TextView txt_hyzzrq;
    //上报日期
    TextView txt_sbsj;
    //上报人
    TextView txt_sbr;
    //更新日期
    TextView txt_gxrq;
    //更新人
    TextView txt_gxr;
}
