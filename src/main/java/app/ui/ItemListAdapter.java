package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup list shown under an anchor view. A tap on a row closes the popup and is handed
 * to the click listener with the row's position and the item's id. The owner sets this adapter
 * as the window's dismiss listener, which passes the dismissal on to dismissListener.
 */
public final class ItemListAdapter implements PopupWindow.OnDismissListener {
    public interface ItemClickListener {
        void onItemClick(ItemListAdapter adapter, int position, int itemId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public final Context context;
    public final List<ListItem> items = new ArrayList<>();
    public final PopupWindow window;
    public final LinearLayout rows;
    public ItemClickListener itemClickListener;
    public OnDismissListener dismissListener;

    public ItemListAdapter(Context context) {
        this.context = context;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        window = new PopupWindow(context);
        window.setContentView(rows);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void addItem(final ListItem item) {
        final int position = items.size();
        items.add(item);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ItemListAdapter.this, position, item.id);
                }
                window.dismiss();
            }
        });
        rows.addView(row);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
