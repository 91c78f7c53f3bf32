package app.db;

public final class DeleteCompleteListener implements q7.f_2 {

    @Override
    public final void a(Object res) {
        System.out.println("Data successfully deleted.");
    }
}
