/*
 * Span that applies a given typeface object both when drawing and when measuring, so measured
 * widths match what is drawn. Where the text's previous typeface had bold or italic that the new
 * one lacks, it imitates them on the paint.
 */
package app.listeners;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class TypefaceSpan2 extends TypefaceSpan {

    public final Typeface typeface;

    // Fakes the bold or italic style the old typeface had but the new one lacks.
    public static void applyTypefaceStyle(Paint paint, Typeface typeface) {
        Typeface oldStyle = paint.getTypeface();
        // Keeps the old style bits the new typeface lacks. For example, an old BOLD_ITALIC with a
        // new ITALIC leaves only BOLD to fake, and a null old typeface counts as plain.
        int oldStyleValue = (oldStyle == null ? 0 : oldStyle.getStyle()) & ~typeface.getStyle();
        if ((Typeface.BOLD & oldStyleValue) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((Typeface.ITALIC & oldStyleValue) != 0) {
            // A negative skew slants glyphs to the right, imitating italics.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint, this.typeface);
    }

    public TypefaceSpan2(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }
}
