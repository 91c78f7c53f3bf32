/*
 * Enables a button only when the edited text differs from an expected string. On each change it
 * compares the whole text without regard to case. It enables the target view and colours it
 * title_color when the text differs, and disables and greys it when the text matches. The before
 * and after hooks do nothing.
 */
package app.game;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.util.ContextColorHelper;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.ma.ldlang.europe2.R;

public final class StaplesPhoneTextWatcher implements TextWatcher {

    public final StaplesPhoneFragment fragment;
    public final String expectedText;
    public final TextView textView;

    public StaplesPhoneTextWatcher(StaplesPhoneFragment fragment, String expectedAnswer, TextView prevTextView) {
        this.fragment = fragment;
        this.expectedText = expectedAnswer;
        this.textView = prevTextView;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {

    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean enabled;
        // Example with expected "Food": typing "food" counts as equal, so the view is greyed and
        // disabled; typing "Foods" enables it.
        if (!s.toString().equalsIgnoreCase(expectedText)) {
            textView.setTextColor(ContextColorHelper.getColor(fragment.activity, R.color.title_color));
            enabled = true;
        } else {
            textView.setTextColor(fragment.getResources().getColor(R.color.grey));
            enabled = false;
        }
        // Clickable and enabled are set together, so a greyed view ignores taps.
        textView.setClickable(enabled);
        textView.setEnabled(enabled);
    }


}
