/*
 * Logs in-app update install progress to standard output. Each state callback first prints a fixed
 * line, then maps installStatus() to a line naming that status. Status 2 prints the DOWNLOADING
 * line twice: once from the early check and once from the switch.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.google.android.play.core.install.InstallState;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InAppUpdateStateListener implements InstallStateUpdatedListener {
    @Override
    public final void onStateUpdate(InstallState obj) {
        InstallState installState = (InstallState) obj;
        System.out.println("InAppUpdate : InstallStateUpdatedListener");
        // str starts as the INSTALLED text so that case 4 can print it without assigning it again.
        String str = "InAppUpdate : InstallStatus.INSTALLED";
        if (installState.installStatus() == 2) {
            // The byte counts are read here but their results are not used, so only the text line
            // reports the download.
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
            System.out.println("InAppUpdate : InstallStatus.DOWNLOADING");
        }
        switch (installState.installStatus()) {
            case 0:
                str = "InAppUpdate : InstallStatus.UNKNOWN";
                System.out.println(str);
                return;
            case 1:
                str = "InAppUpdate : InstallStatus.PENDING";
                System.out.println(str);
                return;
            case 2:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADING");
                return;
            case 3:
                str = "InAppUpdate : InstallStatus.INSTALLING";
                System.out.println(str);
                return;
            case 4:
                System.out.println(str);
                return;
            case 5:
                str = "InAppUpdate : InstallStatus.FAILED";
                System.out.println(str);
                return;
            case 6:
                str = "InAppUpdate : InstallStatus.CANCELED";
                System.out.println(str);
                return;
            case 11:
                str = "InAppUpdate : InstallStatus.DOWNLOADED";
                System.out.println(str);
                return;
            // Statuses outside 0 to 6 and 11, for example 7, print nothing beyond the first line.
            default:
                return;
        }
    }
}
