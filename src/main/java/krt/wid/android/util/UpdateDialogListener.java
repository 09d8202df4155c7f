package krt.wid.android.util;

import android.view.View;

class UpdateDialogListener implements View.OnClickListener {
    private final UpdateChecker context;

    UpdateDialogListener(UpdateChecker context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.dialog.dismiss();
        context.downloader = new lx.lib.update_lib.ApkDownloader(context.context,
                context.updateInfo.getDownloadUrl(), context.apkDir, null);
        context.downloader.download();
    }
}
