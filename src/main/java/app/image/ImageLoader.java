package app.image;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads word images, from the extracted image folder or from the image server, through Picasso.
 * Requests carry a tag so that a screen can cancel its pending loads when it closes.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    public final Picasso picasso;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader(Picasso.get());
        }
        return instance;
    }

    public ImageRequest load(File file) {
        return new ImageRequest(picasso.load(file));
    }

    public ImageRequest load(String url) {
        return new ImageRequest(picasso.load(url));
    }

    /** Cancels every pending request that was given this tag. */
    public void cancelTag(String tag) {
        picasso.cancelTag(tag);
    }
}
