/*
 * Upgrade-button handler that dismisses the checker's dialog and starts an ApkDownloader for
 * updateInfo's download URL into apkDir; it relies on onUpdateResult having stored updateInfo.
 */
package krt.wid.android.util;

import android.view.View;

class UpdateDialogListener implements View.OnClickListener {
    private final UpdateChecker checker;

    UpdateDialogListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(View v) {
        checker.dialog.dismiss();
        checker.downloader = new lx.lib.update_lib.ApkDownloader(checker.context,
                checker.updateInfo.getDownloadUrl(), checker.apkDir, null);
        checker.downloader.download();
    }
}
