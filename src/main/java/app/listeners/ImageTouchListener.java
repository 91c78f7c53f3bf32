/*
 * Handles one-finger panning and tap detection for a TouchImageView. Every event first goes to the
 * view's gesture detector, and then the raw action code updates the view's shared touchMode,
 * lastPoint, startPoint and matrix. Down starts pan mode, a move translates the matrix by the
 * finger delta, and up or pointer-up ends the mode. After each event, the matrix is applied and
 * the view is redrawn.
 */
package app.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.seltavik.ld.lang.activity.TouchImageView;

public final class ImageTouchListener implements android.view.View.OnTouchListener
{
	public final TouchImageView imageView;
	
	public ImageTouchListener(TouchImageView imageView) {
		this.imageView=imageView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		imageView.gestureDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            // These are MotionEvent action codes: 0 down, 2 move, 1 up and 6 pointer up.
            case 0:
            	imageView.lastPoint.set(curr);
            	imageView.startPoint.set(imageView.lastPoint);
            	imageView.touchMode= 1;
                break;

            case 2:
                if (imageView.touchMode == 1) {

                    float deltaX = curr.x - imageView.lastPoint.x;
                    float deltaY = curr.y - imageView.lastPoint.y;
                    // For example, origWidth 400 at saveScale 2 gives 800, so panning along x
                    // stays allowed in a 600-wide view; at scale 1, the 400 fits and deltaX is
                    // zeroed.
                    float scaleWidth = imageView.origWidth
                                    * imageView.saveScale;
                    float scaleHeight = imageView.origHeight
                                    * imageView.saveScale;
                    // No panning along an axis where the scaled image fits in the view
                    if (scaleWidth <= imageView.viewWidth) {
                        deltaX = 0;

                    }
                    if (scaleHeight <= imageView.viewHeight) {
                        deltaY = 0;
                    }
                    imageView.matrix.postTranslate(deltaX, deltaY);

                    imageView.fixTranslation();
                    imageView.lastPoint.set(curr.x, curr.y);
                }
                break;

            case 1:

            	imageView.touchMode = 0;
                int xDiff = (int) Math.abs(curr.x
                        - imageView.startPoint.x);
                int yDiff = (int) Math.abs(curr.y
                        - imageView.startPoint.y);
                // A release that moved less than 3 pixels from the start point on both axes counts
                // as a click, for example a drift of 2 px across and 1 px down.
                if (xDiff < 3 && yDiff < 3) {
                	imageView.performClick();
                }

                break;
            // A second finger lifting ends pan mode but never triggers a click.
            case 6:
            	imageView.touchMode = 0;

        }

        imageView.setImageMatrix(imageView.matrix);

        imageView.invalidate();
        // Returning true consumes every event, so the move and up events that follow keep arriving
        // here.
        return true;
	}
}
