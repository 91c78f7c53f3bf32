package com.ma.ldlang.europe2;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The app's package servers as the stand-in in stubs/packserver, started as its own program for a test class, with the
 * app pointed at it (system property packserver.url); and the system's part of a download, which Robolectric's
 * DownloadManager does not play.
 */
final class PackServers {
    private static Process server;
    static String url;

    private PackServers() {}

    static void start() throws IOException {
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/packserver/PackServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null) throw new IOException("the package server did not start");
        url = line.substring(line.indexOf("http://"));
        System.setProperty("packserver.url", url);
    }

    static void stop() {
        System.clearProperty("packserver.url");
        server.destroy();
    }

    /** Fetches the request's URI into its destination, marks it successful and sends DOWNLOAD_COMPLETE, as the system does. */
    static void download(DownloadManager.Request request) throws IOException {
        File destination = new File(shadowOf(request).getDestination().getPath());
        destination.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.pump(3000);
    }
}
