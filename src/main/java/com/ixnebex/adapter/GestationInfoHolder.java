/*
 * Caches the thirteen TextViews of one gestation-record row for GestationInfoAdapter.
 */
package com.ixnebex.adapter;

import android.widget.TextView;

class GestationInfoHolder {
	TextView txt_hc,txt_rsc,txt_hyzcsx,txt_hysj,txt_rsjg,txt_rszzsj,txt_rszzjg,txt_rszzd,txt_bz,txt_cjrq,txt_cjr,txt_gxrq,txt_gxr;
}
