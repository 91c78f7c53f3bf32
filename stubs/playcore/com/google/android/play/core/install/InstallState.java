// Stand-in for Play Core's com.google.android.play.core.install.InstallState (never reported here: no update runs).
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
