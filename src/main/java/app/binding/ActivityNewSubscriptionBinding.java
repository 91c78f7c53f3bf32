/*
 * Abstract binding for the upgrade screen that holds 24 view references and the
 * SubscriptionViewModel variable. A concrete subclass maps the inflated layout into slots and
 * passes the views to this constructor in a fixed order, which only stores them. Later the
 * subclass's setViewModel stores the model in mViewModel and schedules a rebind, and its
 * executeBindings reads that field to attach the click listeners.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.SubscriptionViewModel;

/**
 * Views of the upgrade screen (temp_new_sub_activity_upgrade_language) and its viewModel
 * variable; every field is final and set only here.
 */
public abstract class ActivityNewSubscriptionBinding extends ViewDataBinding {

    /**
     * Of these views, the subclass's bindings act only on purchaseCard and restoreText, giving
     * each a click listener; the rest are plain references for the screen's own code to use.
     */
    public final LinearLayout purchaseCard;
    public final TextView restoreText;
    public final Toolbar toolbar;
    public final TextView beProTitle;
    public final TextView oneTimePurchaseTitle;
    public final LinearLayout resizableLayout;
    public final RecyclerView subscriptionList;
    public final LinearLayout secondaryLayout;
    public final TextView subscriptionTitle;
    public final LinearLayout monthlySubscriptionLayout;
    public final TextView fullAppTitle;
    public final TextView subscriptionMessage;
    public final LinearLayout priceView;
    public final TextView priceText;
    public final TextView monthText;
    public final LinearLayout purchaseView;
    public final Button beProButton;
    public final LinearLayout subscribedView;
    public final TextView purchasedText;
    public final LinearLayout secondaryPanel;
    public final RelativeLayout transparentLayout;
    public final LinearLayout purchaseLayout;
    public final RelativeLayout progressLayout;
    public final TextView progressMessage;

    /**
     * Written by the subclass's setViewModel and read when bindings run; it stays null until a
     * model is set, and while it is null the two click listeners are cleared.
     */
    public SubscriptionViewModel mViewModel;

    /**
     * Subclasses pass the views in exactly this order.
     */
    public ActivityNewSubscriptionBinding(View root
        , LinearLayout purchaseCard
        , TextView restoreText
        , Toolbar toolbar
        , TextView beProTitle
        , TextView oneTimePurchaseTitle
        , LinearLayout resizableLayout
        , RecyclerView subscriptionList
        , LinearLayout secondaryLayout
        , TextView subscriptionTitle
        , LinearLayout monthlySubscriptionLayout
        , TextView fullAppTitle
        , TextView subscriptionMessage
        , LinearLayout priceView
        , TextView priceText
        , TextView monthText
        , LinearLayout purchaseView
        , Button beProButton
        , LinearLayout subscribedView
        , TextView purchasedText
        , LinearLayout secondaryPanel
        , RelativeLayout transparentLayout
        , LinearLayout purchaseLayout
        , RelativeLayout progressLayout
        , TextView progressMessage
    ) {
        // No DataBindingComponent and zero observed local fields are passed, so nothing here is
        // watched for changes; that is why the subclass's onFieldChange can return false for every
        // call.
        super(null, root, 0);
        this.purchaseCard = purchaseCard;
        this.restoreText = restoreText;
        this.toolbar = toolbar;
        this.beProTitle = beProTitle;
        this.oneTimePurchaseTitle = oneTimePurchaseTitle;
        this.resizableLayout = resizableLayout;
        this.subscriptionList = subscriptionList;
        this.secondaryLayout = secondaryLayout;
        this.subscriptionTitle = subscriptionTitle;
        this.monthlySubscriptionLayout = monthlySubscriptionLayout;
        this.fullAppTitle = fullAppTitle;
        this.subscriptionMessage = subscriptionMessage;
        this.priceView = priceView;
        this.priceText = priceText;
        this.monthText = monthText;
        this.purchaseView = purchaseView;
        this.beProButton = beProButton;
        this.subscribedView = subscribedView;
        this.purchasedText = purchasedText;
        this.secondaryPanel = secondaryPanel;
        this.transparentLayout = transparentLayout;
        this.purchaseLayout = purchaseLayout;
        this.progressLayout = progressLayout;
        this.progressMessage = progressMessage;
    }

    /**
     * Implementations must keep the model in mViewModel and mark the binding dirty so the
     * listeners are bound again; the subclass shown sets bit 0x1 and calls requestRebind.
     */
    public abstract void setViewModel(SubscriptionViewModel viewModel);

}
