package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for new_sub_activity_upgrade_language. Only DataBinderMapperImpl names it; no code
 * inflates that layout, so it holds the root alone.
 */
public final class NewSubActivityUpgradeLanguageBinding extends ViewDataBinding {

    public long dirtyFlags = -1L;

    public NewSubActivityUpgradeLanguageBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // Clears the pending flag; this layout binds no variables
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
