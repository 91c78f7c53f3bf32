package app.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The hint shown once on a game screen: the screen is dimmed except the target view, and the
 * hint text is shown beside it. The tap that closes the hint is handed to the listener with the
 * target view, so the screen can go on with the next step of the hint.
 */
public final class HintDialog {
    /** Hears the tap that closed the hint. */
    public interface ClickHandler {
        void onHintClick(View view);
    }

    public static final class Builder {
        public final Context context;
        public String text;
        /** Where the text goes: 2 puts it beside the target view, below it or above it. */
        public int gravity;
        /** 1: only a tap on the target view closes the hint. Any other value: any tap does. */
        public int dismissType;
        public View targetView;
        public ClickHandler listener;

        /** The context must be the Activity whose screen the hint covers. */
        public Builder(Context context) {
            this.context = context;
        }

        public HintDialog build() {
            return new HintDialog(this);
        }
    }

    public final Activity activity;
    public final String text;
    public final int gravity;
    public final int dismissType;
    public final View targetView;
    public final ClickHandler listener;
    public HintOverlay overlay;

    public HintDialog(Builder builder) {
        this.activity = (Activity) builder.context;
        this.text = builder.text;
        this.gravity = builder.gravity;
        this.dismissType = builder.dismissType;
        this.targetView = builder.targetView;
        this.listener = builder.listener;
    }

    public void show() {
        if (overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new HintOverlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    public final class HintOverlay extends FrameLayout {
        public final Paint dimPaint = new Paint();
        public final Rect targetRect = new Rect();
        public final TextView textView;

        public HintOverlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            dimPaint.setColor(Color.argb(170, 0, 0, 0));
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.WHITE);
            textView.setPadding(padding, padding, padding, padding);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        /** The target's bounds in this overlay's coordinates; empty without a target. */
        public void updateTargetRect() {
            targetRect.setEmpty();
            if (targetView != null && targetView.isShown()) {
                int[] own = new int[2];
                int[] target = new int[2];
                getLocationInWindow(own);
                targetView.getLocationInWindow(target);
                int left = target[0] - own[0];
                int top = target[1] - own[1];
                targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            updateTargetRect();
            int width = getWidth();
            int height = getHeight();
            int textWidth = textView.getWidth();
            int textHeight = textView.getHeight();
            float x;
            float y;
            if (targetRect.isEmpty()) {
                x = (width - textWidth) / 2f;
                y = (height - textHeight) / 2f;
            } else {
                x = Math.max(0, Math.min(targetRect.left, width - textWidth));
                y = targetRect.bottom + textHeight <= height ? targetRect.bottom : targetRect.top - textHeight;
            }
            textView.setX(x);
            textView.setY(Math.max(0, y));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            updateTargetRect();
            int width = getWidth();
            int height = getHeight();
            if (targetRect.isEmpty()) {
                canvas.drawRect(0, 0, width, height, dimPaint);
                return;
            }
            // Dim everything around the target so that it stays visible.
            canvas.drawRect(0, 0, width, targetRect.top, dimPaint);
            canvas.drawRect(0, targetRect.bottom, width, height, dimPaint);
            canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, dimPaint);
            canvas.drawRect(targetRect.right, targetRect.top, width, targetRect.bottom, dimPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            updateTargetRect();
            boolean onTarget = targetRect.contains((int) event.getX(), (int) event.getY());
            if (dismissType == 1 && !targetRect.isEmpty() && !onTarget) {
                return true;
            }
            dismiss();
            if (listener != null) {
                listener.onHintClick(targetView != null ? targetView : this);
            }
            return true;
        }
    }
}
