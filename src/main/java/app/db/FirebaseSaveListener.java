package app.db;

/**
 * Only prints the outcome. Neither branch retries or tells a caller.
 */
public final class FirebaseSaveListener implements q7.d_2 {
    @Override
    public final void a(q7.i_2 completedTask) {
        if (completedTask.u()) {
            System.out.println("Data saved for firebase");
        } else {
            System.out.println("Data not saved :" + completedTask.p());
        }
    }

}
