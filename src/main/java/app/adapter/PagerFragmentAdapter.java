package app.adapter;

import android.content.Context;

/**
 * Keeps the context and hands the manager to the superclass.
 */
public final class PagerFragmentAdapter extends androidx.fragment.app.d0_2 {
    public Context context;

    public PagerFragmentAdapter(Context context, androidx.fragment.app.z_2 manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public void c() {
    }
}
