// Stand-in for net.steamcrafted.materialiconlib.MaterialIconView (MaterialIconLib, not served): shows its app:materialIcon as a plain glyph.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mGlyph = "";

    public MaterialIconView(Context context) {
        this(context, null);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("materialIcon".equals(attrs.getAttributeName(i))) {
                mGlyph = glyph(attrs.getAttributeValue(i));
            }
        }
    }

    /**
     * Only skip_previous and skip_next map to fixed glyphs, and any other name is drawn as its own
     * text, whereas the library draws every icon from its icon font.
     */
    private static String glyph(String icon) {
        if ("skip_previous".equals(icon)) return "\u23EE";
        if ("skip_next".equals(icon)) return "\u23ED";
        return icon == null ? "" : icon;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        mPaint.setTextSize(Math.min(w, h) * 0.8f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(mGlyph, getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
