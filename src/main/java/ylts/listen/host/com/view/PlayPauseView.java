/*
 * Draws a round button filling the smaller side of the view. On top of it sits the icon: two pause
 * bars while isPlay is true, a play triangle otherwise. play and pause only flip the flag and
 * redraw, and the color setters redraw too. Icon sizes scale from r, which is the circle radius
 * divided by 2.5.
 */
package ylts.listen.host.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放/暂停按钮：圆形底色上画图标，播放中画暂停的两竖，暂停时画播放的三角
 */
public class PlayPauseView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint drawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean isPlay;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.WHITE);
        drawablePaint.setColor(Color.BLACK);
        // Clickable from construction, so the view takes taps without the layout having to enable
        // them.
        setClickable(true);
    }

    public void setCircleColor(int color) {
        // The alpha is saved and put back because setColor replaces it with the new color's alpha.
        // This way a setCircleAlpah value survives later color changes.
        int alpha = circlePaint.getAlpha();
        circlePaint.setColor(color);
        circlePaint.setAlpha(alpha);
        invalidate();
    }

    public void setCircleAlpah(int alpha) {
        circlePaint.setAlpha(alpha);
        invalidate();
    }

    public void setDrawableColor(int color) {
        drawablePaint.setColor(color);
        invalidate();
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * 切到播放中（显示暂停图标）
     */
    public void play() {
        isPlay = true;
        invalidate();
    }

    /**
     * 切到暂停（显示播放图标）
     */
    public void pause() {
        isPlay = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the smaller side. A 100x80 view gives radius 40 and r 16.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float r = radius / 2.5f;
        if (isPlay) {
            // Each bar is 0.6r wide and 2r tall, with outer edges at 0.8r from the center, leaving
            // a 0.4r gap. With r 16 the bars span cx-12.8..cx-3.2 and cx+3.2..cx+12.8.
            float barWidth = r * 0.6f;
            canvas.drawRect(cx - r * 0.8f, cy - r, cx - r * 0.8f + barWidth, cy + r, drawablePaint);
            canvas.drawRect(cx + r * 0.8f - barWidth, cy - r, cx + r * 0.8f, cy + r, drawablePaint);
        } else {
            // The shared Path is cleared on each draw so triangles do not pile up across frames.
            path.reset();
            // The triangle's flat side sits at 0.6r left of center and its tip at r right of
            // center, which makes it 1.6r wide and 2r tall.
            path.moveTo(cx - r * 0.6f, cy - r);
            path.lineTo(cx + r, cy);
            path.lineTo(cx - r * 0.6f, cy + r);
            path.close();
            canvas.drawPath(path, drawablePaint);
        }
    }
}
