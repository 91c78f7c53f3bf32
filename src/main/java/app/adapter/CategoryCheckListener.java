/*
 * Handles a tap on one category row: it flips the row's checkbox and the matching
 * Category.isSelected flag, then recounts the selected categories and writes word-of-the-day
 * settings through the adapter's shared preferences editor. If all are selected, the host's
 * select-all box is checked and the 'all' label is stored with category id 0. If more than one is
 * selected, the personalized label is stored with id 0. If exactly one is selected, that
 * category's id, label and English name are stored. If none is selected, only a no-category flag
 * is set. In every case except none, the daily notification is rescheduled when notifications are
 * enabled.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;

import altetia.WodNotificationScheduler;

public final class CategoryCheckListener implements View.OnClickListener {
    public final CategorySelectionAdapter adapter;
    public final CheckBox checkBox;
    /**
     * Index into adapter.categories, fixed when the row was bound.
     */
    public final int position;

    public CategoryCheckListener(CategorySelectionAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row, not the checkbox, receives the tap, so the box is toggled by hand; the model
        // flag must change with it because getView rebuilds each box from isSelected.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            adapter.categories.get(position).isSelected= Boolean.FALSE;
        } else {
            checkBox.setChecked(true);
            adapter.categories.get(position).isSelected= Boolean.TRUE;
        }
        System.out.println("count : "+adapter.selectedCount+" "+adapter.categories);
        int selectedCount = 0;
        String wodCatName = null;
        String wodCatLabel = null;
        int wodCatId = 0;
        // When several categories are selected, the loop keeps the last selected one's id, label
        // and English name. These values are only stored when exactly one is selected. For
        // example, [A selected, B not, C selected] gives a count of 2 and C's fields.
        for(int i=0;i<adapter.categories.size();i++){
            if(adapter.categories.get(i).isSelected){
                selectedCount++;
                wodCatId = adapter.categories.get(i).id;
                wodCatLabel = adapter.categories.get(i).name;
                wodCatName = adapter.categories.get(i).englishName;
            }
        }
        if(selectedCount == adapter.categories.size()){
            adapter.callback.setSelectAllChecked(true);
            adapter.prefsEditor.putBoolean("sp_show_wod_notification", true);
            adapter.prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", adapter.labels.get("lblNotificationButtonAll"));
            adapter.prefsEditor.putString("wordOfTheDayCategoryName", "");
            adapter.prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
            adapter.prefsEditor.putInt("wordOfTheDayCategoryId", 0);
            adapter.prefsEditor.putBoolean("categoryclicked", true);
            adapter.prefsEditor.putBoolean("wod_non_category_selected", false);adapter.prefsEditor.apply();
            adapter.prefsEditor.commit();
            // The scheduler runs when enableNotification is true or has never been set.
            if(adapter.prefs.getBoolean("enableNotification", true)) {
                WodNotificationScheduler wip = new WodNotificationScheduler(adapter.context);
                wip.scheduleWordOfTheDay();
            }
        }else {
            adapter.callback.setSelectAllChecked(false);
            if(selectedCount > 1){
                adapter.prefsEditor.putBoolean("sp_show_wod_notification", true);
                adapter.prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", adapter.labels.get("lblPersonalized"));
                adapter.prefsEditor.putString("wordOfTheDayCategoryName", "");
                adapter.prefsEditor.putInt("wordOfTheDayCategoryId", 0);
                adapter.prefsEditor.putBoolean("categoryclicked", true);
                adapter.prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                adapter.prefsEditor.putBoolean("wod_non_category_selected", false);adapter.prefsEditor.apply();
                adapter.prefsEditor.commit();
                if(adapter.prefs.getBoolean("enableNotification", true)) {
                    WodNotificationScheduler wip = new WodNotificationScheduler(adapter.context);
                    wip.scheduleWordOfTheDay();
                }
            }else if(selectedCount == 1){
                adapter.prefsEditor.putBoolean("sp_show_wod_notification", true);
                adapter.prefsEditor.putInt("wordOfTheDayCategoryId", wodCatId);
                adapter.prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", wodCatLabel);
                adapter.prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                adapter.prefsEditor.putString("wordOfTheDayCategoryName", wodCatName);
                adapter.prefsEditor.putBoolean("wod_non_category_selected", false);adapter.prefsEditor.apply();
                adapter.prefsEditor.putBoolean("categoryclicked", true);
                adapter.prefsEditor.commit();
                if(adapter.prefs.getBoolean("enableNotification", true)) {
                    WodNotificationScheduler wip = new WodNotificationScheduler(adapter.context);
                    wip.scheduleWordOfTheDay();
                }
            }else if(selectedCount == 0){
                // With nothing selected, the stored category id, label and show flag are left as
                // they were, and no reschedule happens.
                adapter.prefsEditor.putBoolean("wod_non_category_selected", true);adapter.prefsEditor.apply();
            }
        }
    }
}
