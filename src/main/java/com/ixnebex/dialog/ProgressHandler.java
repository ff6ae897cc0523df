/*
 * Refreshes a PercentProgressDialog's percent label from its progress bar each time a message
 * arrives; the message content itself is never read.
 */
package com.ixnebex.dialog;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

class ProgressHandler extends Handler
{
    final PercentProgressDialog owner;

    ProgressHandler(PercentProgressDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        int progress = owner.progressBar.getProgress();
        int max = owner.progressBar.getMax();
        // Converted to double so the ratio keeps its fraction: 30 of 120 gives 0.25, which
        // percentFormat then formats; a max of 0 yields NaN or Infinity.
        double dProgress = (double) progress / (double) max;
        if (owner.percentFormat != null)
        {
            String format = owner.percentFormat.format(dProgress);
            SpannableString tmp = new SpannableString(format);
            tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.percentText.setText(tmp);
        }
        else
            owner.percentText.setText("");
    }
}
