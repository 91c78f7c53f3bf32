package app.image;

import android.graphics.Bitmap;

/**
 * Changes a loaded image before ImageRequest shows it. When a new bitmap is returned, the source
 * must have been recycled.
 */
public interface ImageTransformation {
    Bitmap transform(Bitmap source);

    /** Frees what the transformation itself holds. */
    void release();
}
