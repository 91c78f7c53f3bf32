package app.callbacks;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * The word-list screen (WordsActivity, FavouriteActivity) as seen by WordsAdapter and its row
 * listeners.
 */
public interface RefreshListener {
    int getExistCount();

    void deleteWordFromQuickList(int rowId);

    void updateList();

    void showMessage(String message, boolean fromAudioMatch);

    void askInputToUserAudio(ImageView micImage, String expectedWord);

    void cancelListener();

    void setCurrentPlayer(MediaPlayer mediaPlayer);
}
