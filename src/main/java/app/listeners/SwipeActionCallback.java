/*
 * Provides a base ItemTouchHelper callback for list rows that can be swiped either way. Subclasses
 * must supply the movement flags and the move and swipe handlers; this class only paints what a
 * swipe reveals. A rightward drag fills the uncovered left strip with a background and an edit
 * icon. A leftward drag fills the right strip with a delete icon. Both icons are turned into fresh
 * bitmaps on every draw call through drawableToBitmap.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.europe2.R;

public abstract class SwipeActionCallback extends ItemTouchHelper.Callback {
    public Context context;
    public Drawable deleteIcon;
    public Drawable editIcon;
    /**
     * One Paint is shared by both directions; its color is set again before each background is
     * drawn.
     */
    public Paint paint = new Paint();

    /**
     * Keeps the activity as the context that onChildDraw later uses to load the icon resources.
     */
    public SwipeActionCallback(androidx.fragment.app.FragmentActivity activity) {
        Color.parseColor("#b80f0a");
        Color.parseColor("#388E3C");
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Context context = activity;
        this.context = context;
        new ColorDrawable();
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.delete);
        editIcon = ContextCompat.getDrawable(context, R.drawable.edit);
        deleteIcon.getIntrinsicWidth();
        deleteIcon.getIntrinsicHeight();
        editIcon.getIntrinsicHeight();
        editIcon.getIntrinsicWidth();
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap of its intrinsic size. createBitmap
     * throws for a width or height of zero or less, so resId must refer to a drawable with a fixed
     * intrinsic size.
     */
    public static Bitmap drawableToBitmap(int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // On API 21 and below, the drawable is wrapped for compat handling and mutated, so changes
        // to it do not affect other users of the same drawable state.
        if (Build.VERSION.SDK_INT <= 21) drawable = DrawableCompat.wrap(drawable).mutate();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // While swiping, paint the revealed background with the edit or delete icon
        if (actionState == 1) {
            View view = viewHolder.itemView;
            // The margin is a third of the row height, giving a square icon in the middle third.
            // Example: a 90 px row with left 0 gets margin 30, and the icon spans x 30 to 60 and
            // top+30 to bottom-30.
            float iconMargin = (((float) view.getBottom()) - ((float) view.getTop())) / 3.0f;
            if (dX > 0.0f) {
                paint.setColor(Color.parseColor("#A3CFA4"));
                canvas.drawRect(new RectF((float) view.getLeft(), (float) view.getTop(), dX, (float) view.getBottom()), paint);
                RectF rectF = new RectF(((float) view.getLeft()) + iconMargin, ((float) view.getTop()) + iconMargin, (((float) view.getLeft()) + (2.0f * iconMargin)), ((float) view.getBottom()) - iconMargin);
                Bitmap bitmapEdit = drawableToBitmap(R.drawable.edit, this.context);
                canvas.drawBitmap(bitmapEdit, (Rect) null, rectF, paint);
            } else if (dX < 0.0f) {
                paint.setColor(Color.parseColor("#ECABAB"));
                // dX is negative on a leftward swipe, so right + dX marks where the revealed strip
                // begins. Example: right 1080 and dX -200 fill x 880 to 1080; a 90 px row puts the
                // icon from x 1020 to 1050.
                canvas.drawRect(new RectF((((float) view.getRight()) + dX), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom()), paint);
                RectF rectF2 = new RectF((((float) view.getRight()) - (2.0f * iconMargin)), ((float) view.getTop()) + iconMargin, ((float) view.getRight()) - iconMargin, ((float) view.getBottom()) - iconMargin);
                Bitmap bitmapDelete = drawableToBitmap(R.drawable.delete, this.context);
                canvas.drawBitmap(bitmapDelete, (Rect) null, rectF2, paint);
            }
        }
        // Always delegates to the default implementation, which moves the row itself by dX after
        // the background is painted.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
