package app.image;

/**
 * Told by ImageRequest.into whether the image reached the view.
 */
public interface ImageCallback {
    void onSuccess();

    void onError();
}
