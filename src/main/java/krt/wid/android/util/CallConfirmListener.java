/*
 * Confirm-button handler for CallUtil's dialog: it dials the stored number through
 * CallUtil.dialPhone, then dismisses the dialog it was built with.
 */
package krt.wid.android.util;

import android.content.Context;
import android.view.View;

import krt.wid.android.view.MessageDialog;

class CallConfirmListener implements View.OnClickListener {
    private final Context context;
    private final String num;
    private final MessageDialog md;

    CallConfirmListener(Context context, String num, MessageDialog md) {
        this.context = context;
        this.num = num;
        this.md = md;
    }

    @Override
    public void onClick(View view) {
        CallUtil.dialPhone(context, num);
        md.dismiss();
    }
}
