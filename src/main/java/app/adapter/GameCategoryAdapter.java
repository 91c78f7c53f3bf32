/*
 * RecyclerView adapter for game categories. Each bound row shows the category name with its first
 * letter capitalised, a fixed background, and a green arrow when it is the highlighted row.
 * Highlighting follows selectedPosition, where -1 means none, and autoSelectFirst lets row 0 take
 * the highlight while nothing is selected. Each row gets a StapleItemClickListener carrying this
 * adapter and the row position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import app.subscription.SubscriptionManager;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.model.CategoryItem2;
import app.util.DrawableUtils;

public final class GameCategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem2> categories;
    /**
     * Starts false in the constructor; when set, row 0 is highlighted for as long as
     * selectedPosition is still -1.
     */
    public boolean autoSelectFirst;
    public Context context;
    public LayoutInflater inflater;
    /**
     * -1 means no row is selected; any other value is compared with the bound position.
     */
    public int selectedPosition = -1;
    public OnCategoryClickListener listener;

    public GameCategoryAdapter(androidx.fragment.app.FragmentActivity fragmentContext,
                               ArrayList<CategoryItem2> categories,
                               OnCategoryClickListener listener) {
        this.categories = categories;
        this.autoSelectFirst = false;
        this.context = fragmentContext;
        this.listener = listener;
        this.inflater = LayoutInflater.from(fragmentContext);
    }

    public interface OnCategoryClickListener {}

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_games, parent, false);
        return new GameCategoryViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameCategoryViewHolder holder = (GameCategoryViewHolder) viewHolder;
        String raw = categories.get(position).name;
        String displayName = SubscriptionManager.capitalizeFirstLetter(raw);
        System.out.println("category name :- " + displayName + " _ " + categories.get(position).name);

        holder.nameView.setText(displayName);

        if (position % 2 == 0) {
            holder.rootLayout.setBackgroundResource(R.color.list_bg_white_black);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.list_bg_white_black);
        }

        // Example: with autoSelectFirst true and selectedPosition -1, only position 0 gets the
        // green arrow; once selectedPosition is 3, only position 3 matches.
        if (position == selectedPosition || (autoSelectFirst && position == 0 && selectedPosition == -1)) {
            holder.arrowView.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.arrow_green));
        }

        holder.rootLayout.setOnClickListener(new StapleItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the row's layout, name and arrow views once at creation, so binding does not repeat
     * the lookups.
     */
    public final class GameCategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView nameView;
        public ImageView arrowView;

        public GameCategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_main_layout);
            nameView = itemView.findViewById(R.id.tv_game_name);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
