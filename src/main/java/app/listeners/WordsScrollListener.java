package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.WordsActivity;

import java.io.PrintStream;

public final class WordsScrollListener extends RecyclerView.OnScrollListener {

    public final WordsActivity activity;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        PrintStream printStream;
        String str;
        // States 0, 1 and 2 are idle, dragging and settling. Only a user drag calls
        // cancelListener; a settling fling or programmatic scroll does not.
        if (i == 0) {
            printStream = System.out;
            str = "The RecyclerView is not scrolling";
            printStream.println(str);
        } else if (i == 1) {
            System.out.println("Scrolling now");
            this.activity.cancelListener();
        } else if (i == 2) {
            printStream = System.out;
            str = "Scroll Settling";
            printStream.println(str);
        }
    }

    public WordsScrollListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }
}
