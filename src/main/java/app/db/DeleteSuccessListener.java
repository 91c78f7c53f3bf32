package app.db;

public final class DeleteSuccessListener implements q7.f_2 {

    public DeleteSuccessListener() {
    }

    @Override
    public final void a(Object res) {
        System.out.println("Data successfully deleted.");
    }
}
