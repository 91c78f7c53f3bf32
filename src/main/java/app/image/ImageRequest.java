package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * One image load made by ImageLoader: tag and transform it, then load it into a view.
 */
public final class ImageRequest {
    public final RequestCreator request;

    ImageRequest(RequestCreator request) {
        this.request = request;
    }

    public void tag(String tag) {
        request.tag(tag);
    }

    public void transform(final ImageTransformation transformation) {
        request.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return transformation.transform(source);
            }

            @Override
            public String key() {
                return transformation.getClass().getName();
            }
        });
    }

    /** Loads the image into the view; the callback, when given, hears whether that worked. */
    public void into(ImageView view, final ImageCallback callback) {
        if (callback == null) {
            request.into(view);
            return;
        }
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError();
            }
        });
    }
}
