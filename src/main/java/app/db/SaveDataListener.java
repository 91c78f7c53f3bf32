/*
 * Completion handler for a Firebase save of one category's data. On success it marks the category
 * with the given key as synced in the user database. On failure it only prints the task's
 * exception, so the category stays unsynced.
 */
package app.db;

import android.content.Context;

import java.io.PrintStream;

public final class SaveDataListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final Context context;
    public final String key;

    public SaveDataListener(Context context, String key){
        this.context = context;
        this.key = key;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        Context context;
        String str;
        context = this.context;
        str = this.key;
        if (task.isSuccessful()) {
            System.out.println("Data saved for firebase");
            UserDatabase.getInstance(context).markCategorySynced(str);
            return;
        }
        PrintStream printStream = System.out;
        printStream.println("Data not saved :" + task.getException());
    }
}
