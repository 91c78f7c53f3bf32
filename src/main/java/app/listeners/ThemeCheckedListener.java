/*
 * Turns a radio group's check change into a performClick on the newly checked button, so that
 * button's own click listener runs, and then prints the checked id.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class ThemeCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((RadioButton) group.findViewById(checkedId)).performClick();
        System.out.println("Theme : CheckedId : " + checkedId);
    }
}
