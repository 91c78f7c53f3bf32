// Stand-in for Cloud Storage for Firebase's com.google.firebase.storage.UploadTask: copies a file into the local
// bucket on a background thread, then reports progress and completion on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskExecutors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FirebaseStorage-upload");
            thread.setDaemon(true);
            return thread;
        }
    });

    UploadTask(final FirebaseStorage storage, final String path, final Uri uri) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                TaskSnapshot snapshot = null;
                Exception error = null;
                try {
                    File target = new File(storage.bucketFolder(), path);
                    File parent = target.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Could not create " + parent);
                    }
                    long bytes = 0;
                    // Reads the Uri's path as a plain file, whereas the real SDK opens the Uri
                    // through the content resolver, so content Uris work there.
                    try (InputStream in = new FileInputStream(uri.getPath()); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            bytes += n;
                        }
                    }
                    snapshot = new TaskSnapshot(bytes);
                } catch (Exception e) {
                    error = new StorageException(e);
                }
                final TaskSnapshot result = snapshot;
                final Exception failure = error;
                TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported once, after the whole copy and only on success; the
                        // real task reports it repeatedly as bytes are sent.
                        if (result != null) {
                            progress(result);
                        }
                        finish(result, failure);
                    }
                });
            }
        });
    }

    public class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }
    }
}
