/*
 * Expandable list adapter with exactly one group, titled groupTitle, whose children are the
 * entries of the children array. The group view stores its capitalized title in selectedGroup and
 * forces group 0 open. It styles the header by comparing that title with the capitalized lblText,
 * lblImage and lblAudio labels. Child views use the same selectedGroup to choose a highlight
 * background and alternate two row colours. Child rows therefore depend on getGroupView having run
 * first, because selectedGroup is null until then.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.subscription.SubscriptionManager;


import com.ma.ldlang.europe2.R;

import app.util.ContextColorHelper;

import java.util.HashMap;
import app.util.DrawableUtils;

public final class GameExpandableAdapter extends BaseExpandableListAdapter{
    
    /**
     * children.
     */
    public String[] children;
    
    /**
     * childInflater.
     */
    public LayoutInflater childInflater;
    
    /**
     * context.
     */
    public Context context;
    
    /**
     * groupTitle.
     */
    
    public String groupTitle;
    
    /**
     * groupInflater.
     */
    public LayoutInflater groupInflater;
    
    /**
     * labels.
     */
    public HashMap<String, String> labels;
    
    /**
     * selectedGroup.
     */
    public String selectedGroup;
    
    /**
    * @param gameActivity: context.
    * @param string: title.
    * @param strings : children.
    * @param labelsForGame : labels for game.
    */
    public GameExpandableAdapter(FragmentActivity gameActivity, String string, String[] strings, HashMap labelsForGame) {
        // The labels map must hold lblText, lblImage and lblAudio, which both view methods compare
        // against.
        this.context = gameActivity;
        this.groupTitle = string;
        this.children = strings;
        this.labels = labelsForGame; 
        // Two inflaters come from the same service, one used for group views and one for child
        // views.
        this.groupInflater = (LayoutInflater) gameActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.childInflater = (LayoutInflater) gameActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new HashMap<>();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // The group position is ignored, so every group would share these children; with one group
        // this is the whole list.
        final String child = (String) children[childPosition];
        
        System.out.println(" childposition :" + groupPosition);
        if (convertView == null) {

            convertView = childInflater.inflate(R.layout.game_elv_child, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_game_name);
        RelativeLayout relativeLayout = (RelativeLayout) convertView
                .findViewById(R.id.rl_elv_child);
        relativeLayout.setBackgroundResource(R.drawable.white_boarder);
        // Odd positions get listcolor2 and even ones listcolor1: child 0 gets listcolor1, child 1
        // gets listcolor2, and so on.
        if (childPosition%2 == 1)
            convertView
                    .setBackgroundResource(R.color.listcolor2);
        else
            convertView
                    .setBackgroundResource(R.color.listcolor1);
        
        textView.setText(SubscriptionManager.capitalizeFirstLetter(child));
        // If selectedGroup matches no label, a recycled row keeps whatever text background it had
        // before.
        if(selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels.get("lblText")))){
            textView.setBackgroundResource(R.drawable.highlight_selected_text_item_game);
        }else if(selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels.get("lblImage")))){
            textView.setBackgroundResource(R.drawable.highlight_selected_image_item_game);
        }else if(selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels.get("lblAudio")))){
            textView.setBackgroundResource(R.drawable.highlight_selected_audio_item_game);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the same count for any group position.
        return children.length;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children[childPosition];
    }

    @Override
    public Object getGroup(int paramInt) {
        return groupTitle;
    }

    @Override
    public int getGroupCount() {
        // Fixed at one group, which getGroupView expands.
        return 1;
    }

    @Override
    public long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getGroupView(int groupPosition, boolean paramBoolean, View convertView,
            ViewGroup parent) {

        final String group = (String) getGroup(groupPosition);
        // Written here and read by getChildView for its highlight choice.
        selectedGroup = SubscriptionManager
                .capitalizeFirstLetter(group);
        if (convertView == null) {

            convertView = groupInflater.inflate(R.layout.game_elv_header, null);
        }

        // The parent must be an ExpandableListView. Expanding group 0 on every bind keeps the
        // single group open.
        ExpandableListView eListView = (ExpandableListView) parent;
        eListView.expandGroup(0);

        RelativeLayout rlHeader = (RelativeLayout) convertView.findViewById(R.id.rl_elv_header);

        
        
        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

        ImageView headerImage = (ImageView) convertView.findViewById(R.id.header_image);

        textView.setText(selectedGroup);

        // The text branch sets only the icon and leaves the header background from the layout or
        // from a recycled view.
        if (selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels.get("lblText")))) {

            headerImage.setBackground(DrawableUtils.getDrawable(context, R.drawable.text));

        } else if (selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels
                .get("lblImage")))) {

            // The setBackgroundResource call below replaces this colour with the drawable.
            rlHeader.setBackgroundColor(ContextColorHelper.getColor(context, R.color.image_game));
            headerImage.setBackground(DrawableUtils.getDrawable(context, R.drawable.image));

            rlHeader.setBackgroundResource(R.drawable.image_game_header);

        } else if (selectedGroup.equals(SubscriptionManager.capitalizeFirstLetter(labels
                .get("lblAudio")))) {

            rlHeader.setBackgroundColor(ContextColorHelper.getColor(context, R.color.audio_game));
            headerImage.setBackground(DrawableUtils.getDrawable(context, R.drawable.audio));

            rlHeader.setBackgroundResource(R.drawable.audio_game_header);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
