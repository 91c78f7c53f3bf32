package app.db;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.UpdateCallback;

public final class UserDataUpdateListener2 implements q7.d_2 {
    public final ArrayList documents;
    public final UpdateCallback callback;

    public UserDataUpdateListener2(ArrayList documents, UpdateCallback callback) {
        this.documents = documents;
        this.callback = callback;
    }

    @Override
    public final void a(q7.i_2 task) {
        ArrayList arrayList = this.documents;
        UpdateCallback callback = this.callback;
        if (task.u()) {
            System.out.println("Data updated to new user");
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((com.google.firebase.firestore.a_2) it.next()).b().k(new DeleteCompleteListener());
            }
            callback.onSuccess();
            return;
        }
        System.out.println("Data updated to new user :: FAILED");
        callback.onFailure(task.p());
    }
}
