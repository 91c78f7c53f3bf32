/*
 * Crops a bitmap to a circle. It first cuts the largest centred square out of the source, then
 * paints that square through a clamped bitmap shader as a filled, anti-aliased circle onto a new
 * bitmap of the same size. Intermediate bitmaps are recycled once they are no longer read. The
 * method returns null when a bitmap cannot be created.
 */
package app.db;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.ImageTransformation;

public final class CircleCropTransformation implements ImageTransformation {
    @Nullable
    @Override
    public final Bitmap transform(@NonNull Bitmap resource) {
        // The square side is the shorter edge, and the offsets centre it. For example, 400x300
        // gives size 300 and offsets (50, 0).
        int size = Math.min(resource.getWidth(), resource.getHeight());

        Bitmap squaredBitmap = Bitmap
                .createBitmap(
                        resource,
                        (resource.getWidth() - size) / 2,
                        (resource.getHeight() - size) / 2,
                        size,
                        size
                );
        if (squaredBitmap != null) {
            // When the source is already square, createBitmap can return the source itself, so
            // recycling here would free the pixels the shader reads later.
            if (squaredBitmap != resource) {
                resource.recycle();
            }

            Bitmap bitmap =
                    Bitmap.createBitmap(size, size, resource.getConfig());
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                BitmapShader shader =
                        new BitmapShader(
                                squaredBitmap,
                                Shader.TileMode.CLAMP,
                                Shader.TileMode.CLAMP
                        );
                paint.setShader(shader);
                paint.setAntiAlias(true);

                // A 300-pixel square gives radius 150, centred at (150, 150), so the circle just
                // touches all four edges.
                float radius = size / 2f;
                canvas.drawCircle(radius, radius, radius, paint);

                squaredBitmap.recycle();
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Holds no resources between calls, so there is nothing to free.
     */
    @Override
    public final void release() {
    }
}
