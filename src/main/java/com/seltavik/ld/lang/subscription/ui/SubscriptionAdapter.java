/*
 * Shows purchasable products as cards in a RecyclerView, one per SubscriptionItem, and marks a
 * card as bought from flags in SharedPreferences. The constructor takes translated labels from
 * ActionBarHomeActivity and opens the preference file through the host's context. The caller must
 * assign items, and getItemCount() reports zero until it does. onCreateViewHolder() inflates the
 * single card layout and wraps its binding in a SubscriptionViewHolder. onBindViewHolder() fills
 * in the texts, chooses the icon and background by product id, and swaps the buy section for the
 * purchased section when that product's flags hold.
 */
package com.seltavik.ld.lang.subscription.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

import app.binding.SubActivityUpgradeCardviewBinding;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import app.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.listeners.ClickActionListener;

import app.purchase.SubscriptionCardClickListener;
import app.purchase.SubscriptionViewModel;

public final class SubscriptionAdapter extends RecyclerView.Adapter {
    public interface SubscriptionListener {
    }
    /**
     * Translation map keyed by label names such as "lblBePro" and "lblSettingPurchased"; it is
     * read on every bind.
     */
    public final HashMap<String, String> labels;
    public final Context context;
    /**
     * Supplies the context for prefs and the targetLanguageCode that forms the per-language
     * product id.
     */
    public final SubscriptionViewModel host;
    /**
     * Read on every bind, so a changed purchase flag shows once the card is bound again.
     */
    public final SharedPreferences prefs;
    /**
     * getItemViewType() returns this for every position, so onCreateViewHolder() receives it as viewType and inflates it
     * directly.
     */
    public final int layoutId = R.layout.sub_activity_upgrade_cardview;

    public SubscriptionListener listener;
    public ArrayList<SubscriptionItem> items;

    public SubscriptionAdapter(SubscriptionViewModel host, Context context) {
        this.host = host;
        this.context = context;
        labels = ActionBarHomeActivity.getTranslations();
        // The file is opened through host.context rather than the context argument; mode 0 is
        // MODE_PRIVATE.
        prefs = host.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder() only creates SubscriptionViewHolder
        // instances.
        SubscriptionViewHolder holder = (SubscriptionViewHolder) viewHolder;
        holder.binding.purchasedText.setText(labels.get("lblSettingPurchased"));
        // requireNonNull throws NullPointerException if the map lacks "lblBePro". Every "!" is
        // stripped, so "Go Pro!" becomes "Go Pro".
        holder.binding.beProButton.setText(Objects.requireNonNull(labels.get("lblBePro")).replaceAll("!",""));
        holder.binding.beProButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bepro_button));
        // The listener keeps the position as it was at bind time, together with this adapter.
        holder.binding.beProButton.setOnClickListener(new SubscriptionCardClickListener(this,position));
        holder.binding.detailsButton.setOnClickListener(new ClickActionListener(7, holder));

        // getItemCount() counts items, so this normally holds. Past the end, only the shared labels and
        // listeners are set.
        if (position < items.size()) {
            holder.binding.titleText.setText(items.get(position).title);
            holder.binding.descriptionText.setText(items.get(position).description);
            holder.binding.priceText.setText(items.get(position).price);
            // Product ids are compared case-insensitively. An id matching none of the three
            // branches keeps only the shared labels set above.
            if (items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                holder.binding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.crown));
                holder.binding.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.unlock_all_bg));
                // Shows the premium card as purchased only if isBasePurchased, isPremium and
                // to_check_remove_ads_inapp are all true and, in addition, either the two counts
                // match or inapp_for_full_target_package is true. With counts 5 and 5 and the
                // three flags true, the card shows as purchased. With counts 5 and 4 and the
                // package flag false, the buy button stays. Both counts default to 0, so when
                // neither key is stored they count as equal.
                if ((prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0) || prefs.getBoolean("inapp_for_full_target_package", false)) && prefs.getBoolean("isBasePurchased", false) && prefs.getBoolean("isPremium", false) && prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                    holder.binding.buyLayout.setVisibility(View.GONE);
                    holder.binding.purchasedLayout.setVisibility(View.VISIBLE);
                    // View.setForeground exists only from API 23, so older devices keep the
                    // purchased layout without the overlay.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        holder.binding.cardLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.card_trans));
                }
            } else if (items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                holder.binding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.diamond));
                holder.binding.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.unlock_word_bg));
                com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = ActionBarHomeActivity.interstitialAd;
                // For the remove-ads card, isPremium alone is enough.
                if (prefs.getBoolean("isPremium", false)) {
                    holder.binding.buyLayout.setVisibility(View.GONE);
                    holder.binding.purchasedLayout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        holder.binding.cardLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.card_trans));
                }
            } else if (items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + host.targetLanguageCode)) {
                holder.binding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.star));
                holder.binding.cardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.unlock_language_bg));
                com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd = ActionBarHomeActivity.interstitialAd;
                // Same count-or-package test as in the premium case, without the other flags.
                if (prefs.getBoolean("inapp_for_full_target_package", false) || prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0)) {
                    holder.binding.buyLayout.setVisibility(View.GONE);
                    holder.binding.purchasedLayout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        holder.binding.cardLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.card_trans));
                }
            }
        }

        // run the pending bindings now, or request a rebind if they are already running
        holder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id from getItemViewType(). attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(viewType, parent, false);
        // The binding is looked up by layout id. The cast holds because getItemViewType() always returns the
        // upgrade card layout.
        SubActivityUpgradeCardviewBinding cardBinding = (SubActivityUpgradeCardviewBinding) DataBindingUtil.bind(view);
        return new SubscriptionViewHolder(cardBinding);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return layoutId;
    }

    /**
     * Keeps the binding so onBindViewHolder() reaches the card's views without looking them up.
     */
    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public final SubActivityUpgradeCardviewBinding binding;
        public SubscriptionViewHolder(SubActivityUpgradeCardviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
