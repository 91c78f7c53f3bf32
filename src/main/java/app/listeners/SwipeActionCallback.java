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

import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.europe2.R;

/**
 * Swipe callback. A right swipe reveals a green edit background and a left swipe a red delete
 * background.
 */
public abstract class SwipeActionCallback extends androidx.recyclerview.widget.o.d_2 {
    public Context context;
    public Drawable deleteIcon;
    public Drawable editIcon;
    public Paint paint = new Paint();

    public SwipeActionCallback(androidx.fragment.app.q_2 activity) {
        Color.parseColor("#b80f0a");
        Color.parseColor("#388E3C");
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Context context = activity;
        this.context = context;
        new ColorDrawable();
        deleteIcon = s6.a_2.f(context, R.drawable.delete);
        editIcon = s6.a_2.f(context, R.drawable.edit);
        deleteIcon.getIntrinsicWidth();
        deleteIcon.getIntrinsicHeight();
        editIcon.getIntrinsicHeight();
        editIcon.getIntrinsicWidth();
    }

    /**
     * Renders at the drawable's intrinsic size in ARGB_8888. A drawable with no intrinsic size
     * (-1) makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(int resId, Context context) {
        Drawable drawable = s6.a_2.f(context, resId);
        if (Build.VERSION.SDK_INT <= 21) drawable = f1.a_2.g(drawable).mutate();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void c(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // While swiping, paint the revealed background with the edit or delete icon
        if (actionState == 1) {
            View view = viewHolder.a;
            // Icon inset is a third of the item height. A 90px item gives a 30px inset and a 30x30
            // icon.
            float iconMargin = (((float) view.getBottom()) - ((float) view.getTop())) / 3.0f;
            // Positive dX is a swipe to the right, with the edit icon at the left edge.
            if (dX > 0.0f) {
                paint.setColor(Color.parseColor("#A3CFA4"));
                canvas.drawRect(new RectF((float) view.getLeft(), (float) view.getTop(), dX, (float) view.getBottom()), paint);
                RectF rectF = new RectF(((float) view.getLeft()) + iconMargin, ((float) view.getTop()) + iconMargin, (((float) view.getLeft()) + (2.0f * iconMargin)), ((float) view.getBottom()) - iconMargin);
                Bitmap bitmapEdit = drawableToBitmap(R.drawable.edit, this.context);
                canvas.drawBitmap(bitmapEdit, (Rect) null, rectF, paint);
            } else if (dX < 0.0f) {
                paint.setColor(Color.parseColor("#ECABAB"));
                canvas.drawRect(new RectF((((float) view.getRight()) + dX), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom()), paint);
                RectF rectF2 = new RectF((((float) view.getRight()) - (2.0f * iconMargin)), ((float) view.getTop()) + iconMargin, ((float) view.getRight()) - iconMargin, ((float) view.getBottom()) - iconMargin);
                Bitmap bitmapDelete = drawableToBitmap(R.drawable.delete, this.context);
                canvas.drawBitmap(bitmapDelete, (Rect) null, rectF2, paint);
            }
        }
        View view2 = viewHolder.a;
        // The raise happens once per active gesture. When the tag already holds an elevation, only
        // the translation is applied.
        if (!isCurrentlyActive || view2.getTag(R.id.item_touch_helper_previous_elevation) != null) {
            view2.setTranslationX(dX);
            view2.setTranslationY(dY);
            return;
        }
        // Raise the active item above its siblings and remember its old elevation
        Float previousElevation = Float.valueOf(m1.a0_2.i_2.i(view2));
        int childCount = recyclerView.getChildCount();
        float maxElevation = 0.0f;
        // Takes the largest value among the other children. With siblings at 2 and 4, the active
        // item gets 5.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt != view2) {
                float elevation = m1.a0_2.i_2.i(childAt);
                if (elevation > maxElevation) {
                    maxElevation = elevation;
                }
            }
        }
        m1.a0_2.i_2.s(view2, maxElevation + 1.0f);
        view2.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
        view2.setTranslationX(dX);
        view2.setTranslationY(dY);
    }
}
