/*
 * Opens the tapped word's image in an ImageViewerDialog, passing a one-element path list under the
 * image key. It also sets sp_image_loaded in ActionBarHomeActivity's preferences; the dialog
 * clears that flag on dismiss.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import java.util.ArrayList;

public final class OpenImageClickListener implements View.OnClickListener {

    /**
     * holder.
     */
    public final WordsAdapter holder;

    /**
     * position.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        ArrayList<String> imagePaths = new ArrayList<String>();
        imagePaths.add(holder.words.get(position).imagePath);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image", imagePaths);

        ImageViewerDialog dialog = new ImageViewerDialog();
        dialog.setArguments(bundle);
        // The adapter's context must be an ActionBarHomeActivity, because its fragment manager
        // hosts the dialog.
        dialog.show(
                ((ActionBarHomeActivity) holder.context)
                        .getSupportFragmentManager(),
                "frag");
        SharedPreferences.Editor editor = ActionBarHomeActivity.preferences
                .edit();
        editor.putBoolean("sp_image_loaded", true);
        editor.commit();

    }

   public OpenImageClickListener(WordsAdapter wordsAdapter,
           int position2) {
       holder = wordsAdapter;
       position = position2;
   }

}
