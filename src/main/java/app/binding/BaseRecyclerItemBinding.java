/*
 * Holds the icon, nested list and two text lines of a list item layout so code can reach them
 * through one type. A subclass supplies the views once through the constructor, and they never
 * change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerItemBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView primaryText;
    public final TextView secondaryText;

    public BaseRecyclerItemBinding(View root
        , ImageView iconView
        , RecyclerView recyclerView
        , TextView primaryText
        , TextView secondaryText
    ) {
        super(null, root, 0);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
