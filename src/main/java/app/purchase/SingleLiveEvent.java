/*
 * Wraps MutableLiveData so that each set value reaches observers at most once, through a shared
 * pending flag that setValue raises and the first wrapped observer to receive the value clears.
 */
package app.purchase;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

// Delivers each set value to a single observer only once.
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared by all wrapped observers; compareAndSet lets exactly one of them consume each
     * setValue.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }
    @Override
    public final void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
