/*
 * Common view holder for the guest login screens, so code can use either layout variant through
 * one type. Each field is a view that a subclass constructor looks up in its inflated layout and
 * passes in a fixed argument order. The fields are final, so each is set once and keeps pointing
 * at the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseGuestLoginBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final TextView createAccountText;
    public final ConstraintLayout createAccountLayout;

    /**
     * Each step, edubank and then quick list, has its own progress bar, text and check image,
     * passed in that order.
     */
    public final ProgressBar edubankProgress;
    public final TextView edubankText;
    public final ImageView edubankYes;

    public final ProgressBar guestProgress;

    public final TextView loginEmail;
    public final ConstraintLayout loginEmailLayout;

    public final TextView loginGuest;
    public final ConstraintLayout loginGuestLayout;

    /**
     * loginLayout, loginSkipLayout and progressLayout are RelativeLayout containers, while the
     * email, guest and create-account wrappers are ConstraintLayouts. Subclasses must cast their
     * slots to match these types.
     */
    public final RelativeLayout loginLayout;

    public final TextView loginSkip;
    public final RelativeLayout loginSkipLayout;

    public final TextView orText;

    public final RelativeLayout progressLayout;

    public final ProgressBar quickListProgress;
    public final TextView quickListText;
    public final ImageView quickListYes;

    // null in layouts without a separator
    public final View separator;

    public final View mainBackground;

    public final TextView welcomeMessage;
    public final TextView welcomeTitle;
    public final TextView welcomeTitle1;

    /**
     * Each argument is assigned to the field of the same name, so a subclass must pass views in
     * exactly this order. Swapping two neighbours of the same type, such as loginEmail and
     * loginGuest (both TextView), still compiles but binds the wrong views.
     */
    public BaseGuestLoginBinding(View root
        , ConstraintLayout rootLayout
        , TextView createAccountText
        , ConstraintLayout createAccountLayout
        , ProgressBar edubankProgress
        , TextView edubankText
        , ImageView edubankYes
        , ProgressBar guestProgress
        , TextView loginEmail
        , ConstraintLayout loginEmailLayout
        , TextView loginGuest
        , ConstraintLayout loginGuestLayout
        , RelativeLayout loginLayout
        , TextView loginSkip
        , RelativeLayout loginSkipLayout
        , TextView orText
        , RelativeLayout progressLayout
        , ProgressBar quickListProgress
        , TextView quickListText
        , ImageView quickListYes
        , View separator
        , View mainBackground
        , TextView welcomeMessage
        , TextView welcomeTitle
        , TextView welcomeTitle1
    ) {
        // Passes no binding component and zero observed local fields. The subclasses accordingly
        // report no field changes.
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.createAccountText = createAccountText;
        this.createAccountLayout = createAccountLayout;
        this.edubankProgress = edubankProgress;
        this.edubankText = edubankText;
        this.edubankYes = edubankYes;
        this.guestProgress = guestProgress;
        this.loginEmail = loginEmail;
        this.loginEmailLayout = loginEmailLayout;
        this.loginGuest = loginGuest;
        this.loginGuestLayout = loginGuestLayout;
        this.loginLayout = loginLayout;
        this.loginSkip = loginSkip;
        this.loginSkipLayout = loginSkipLayout;
        this.orText = orText;
        this.progressLayout = progressLayout;
        this.quickListProgress = quickListProgress;
        this.quickListText = quickListText;
        this.quickListYes = quickListYes;
        this.separator = separator;
        this.mainBackground = mainBackground;
        this.welcomeMessage = welcomeMessage;
        this.welcomeTitle = welcomeTitle;
        this.welcomeTitle1 = welcomeTitle1;
    }

}
