/*
 * Draws a download-state ring in the largest square centered in the view: an optional background
 * fill, a grey track, and an arc from twelve o'clock covering percent of the circle. A state icon
 * sits in the middle at half the ring's size. The four download state methods all go through
 * update, which clamps the percent, loads the icon and asks for a redraw.
 */
package ylts.listen.host.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * 下载进度环：中间是表示状态的图标，外圈按百分比（0-100）画进度
 */
public class ColorfulRingProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float percent;
    private Drawable icon;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp converted to pixels and is shared by the track and the arc. At density
        // 2 it is 6px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        // The fill is transparent until setBgColor is called, so by default only the track, the
        // arc and the icon show.
        bgPaint.setColor(Color.TRANSPARENT);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE0E0E0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF6145);
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /**
     * 未下载
     */
    public void downloadInit(@DrawableRes int iconRes) {
        // The init and wait states both reset the arc to 0 and differ only in the icon passed in.
        update(0, iconRes);
    }

    /**
     * 等待下载
     */
    public void downloadWait(@DrawableRes int iconRes) {
        update(0, iconRes);
    }

    /**
     * 下载中
     */
    public void downloadResume(float percent, @DrawableRes int iconRes) {
        update(percent, iconRes);
    }

    /**
     * 已暂停
     */
    public void downloadPause(float percent, @DrawableRes int iconRes) {
        update(percent, iconRes);
    }

    public float getPercent() {
        return percent;
    }

    private void update(float percent, int iconRes) {
        // Clamps the value into 0..100, so 120 draws a full ring and -5 draws none.
        this.percent = Math.max(0, Math.min(100, percent));
        this.icon = ContextCompat.getDrawable(getContext(), iconRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The rect is inset by half the stroke so the stroke stays inside the square. For a 100x80
        // view with a 6px stroke, size is 80 and the rect runs from 13,3 to 87,77, so the stroke
        // spans x 10..90 and y 0..80.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        ringRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(ringRect, bgPaint);
        canvas.drawOval(ringRect, ringPaint);
        // An angle of -90 starts the arc at the top and a positive sweep runs clockwise. At 25
        // percent the sweep is 90 degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(ringRect, -90, 360 * percent / 100, false, progressPaint);
        if (icon != null) {
            // The icon is a centered square half the ring size. In the 100x80 example it is 40px
            // with its top-left corner at 30,20.
            int iconSize = (int) (size / 2);
            int l = (getWidth() - iconSize) / 2;
            int t = (getHeight() - iconSize) / 2;
            icon.setBounds(l, t, l + iconSize, t + iconSize);
            icon.draw(canvas);
        }
    }
}
