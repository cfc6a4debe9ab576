// Stand-in for q.rorbin.badgeview.QBadgeView (BadgeView, not served): draws the number over its target at the gravity set, hidden at 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {

    private int mBadgeNumber;
    private int mBadgeGravity = Gravity.END | Gravity.TOP;
    private int mBackgroundColor = Color.RED;
    private int mTextColor = Color.WHITE;
    private View mTargetView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View.OnLayoutChangeListener mFollowTarget =
            (v, l, t, r, b, ol, ot, or, ob) -> layout(l, t, r, b);

    public QBadgeView(Context context) {
        super(context);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setVisibility(GONE);
    }

    /** The badge is laid over the target in its parent's overlay, following the target's bounds. */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == mTargetView) return this;
        if (mTargetView != null) {
            mTargetView.removeOnLayoutChangeListener(mFollowTarget);
            ((ViewGroup) mTargetView.getParent()).getOverlay().remove(this);
        }
        // This stub lays the badge over the target in the parent's overlay and moves it with the
        // target through a layout listener, so the view tree is left as it is; the library instead
        // takes the target out of its parent and puts the target and badge together in a container
        // view in its place.
        mTargetView = targetView;
        ((ViewGroup) targetView.getParent()).getOverlay().add(this);
        targetView.addOnLayoutChangeListener(mFollowTarget);
        layout(targetView.getLeft(), targetView.getTop(), targetView.getRight(), targetView.getBottom());
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeGravity() {
        return mBadgeGravity;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) return;
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int height = (int) (textHeight + 4 * getResources().getDisplayMetrics().density);
        int width = Math.max(height, (int) (mPaint.measureText(text) + height / 2f));
        Rect badge = new Rect();
        Gravity.apply(mBadgeGravity, width, height, new Rect(0, 0, getWidth(), getHeight()), badge, getLayoutDirection());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
