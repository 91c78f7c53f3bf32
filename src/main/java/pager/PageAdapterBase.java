/*
 * Abstract base for a pager adapter. Subclasses must supply getCount and isViewFromObject and
 * override instantiateItem and destroyItem, which otherwise throw UnsupportedOperationException.
 * The update, selection and data-change hooks do nothing by default.
 */
package pager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapterBase {
    /**
     * Observer registry for data changes; nothing in this class notifies it.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object obj);

    public void setPrimaryItem(Object object) {
    }

    public void beginUpdate() {
    }

    public void startUpdate(ViewGroup adapterView) {
    }

    public void endUpdate() {
    }

    public void onDataChanged() {
    }
}
