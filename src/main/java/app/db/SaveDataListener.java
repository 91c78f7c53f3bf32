package app.db;

import android.content.Context;

import java.io.PrintStream;

public final class SaveDataListener implements q7.d_2 {
    public final Context context;
    public final String key;

    public SaveDataListener(Context context, String key){
        this.context = context;
        this.key = key;
    }

    @Override
    public final void a(q7.i_2 task) {
        Context context;
        String str;
        context = this.context;
        str = this.key;
        if (task.u()) {
            System.out.println("Data saved for firebase");
            UserDatabase.getInstance(context).markCategorySynced(str);
            return;
        }
        PrintStream printStream = System.out;
        printStream.println("Data not saved :" + task.p());
    }
}
