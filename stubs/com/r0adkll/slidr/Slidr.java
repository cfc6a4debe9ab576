// Stand-in for com.r0adkll.slidr.Slidr (Slidr, not served): lets the user slide the activity's screen away to finish it.
package com.r0adkll.slidr;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;

public final class Slidr {

    private Slidr() {
    }

    /** Wraps the window's content in a panel that follows a downward drag and finishes the activity past the thresholds. */
    public static void attach(Activity activity, SlidrConfig config) {
        // Unlike Slidr, this returns no SlidrInterface and ignores the configured position; only a
        // downward drag that starts anywhere on the screen slides it away.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View oldScreen = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        SliderPanel panel = new SliderPanel(activity, config);
        panel.addView(oldScreen);
        decorView.addView(panel, 0);
    }

    static class SliderPanel extends FrameLayout {

        private final Activity activity;
        private final SlidrConfig config;
        private final int touchSlop;
        private final ArgbEvaluator evaluator = new ArgbEvaluator();
        private VelocityTracker velocityTracker;
        private float downX, downY;
        private boolean dragging;

        SliderPanel(Context context, SlidrConfig config) {
            super(context);
            this.activity = (Activity) context;
            this.config = config;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    dragging = false;
                    track(ev, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - downY;
                    dragging = dy > touchSlop && dy > Math.abs(ev.getRawX() - downX);
                    track(ev, false);
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev, ev.getActionMasked() == MotionEvent.ACTION_DOWN);
            View screen = getChildAt(0);
            float dy = Math.max(0, ev.getRawY() - downY);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    screen.setTranslationY(dy);
                    tintStatusBar(getHeight() == 0 ? 0 : dy / getHeight());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (dy > getHeight() * config.getDistanceThreshold()
                            || velocityTracker.getYVelocity() > config.getVelocityThreshold());
                    velocityTracker.recycle();
                    velocityTracker = null;
                    dragging = false;
                    if (finish) {
                        screen.animate().translationY(getHeight()).setDuration(150).withEndAction(() -> {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }).start();
                    } else {
                        screen.animate().translationY(0).setDuration(150).start();
                        tintStatusBar(0);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void track(MotionEvent ev, boolean restart) {
            if (restart || velocityTracker == null) {
                if (velocityTracker != null) velocityTracker.recycle();
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }

        private void tintStatusBar(float fraction) {
            activity.getWindow().setStatusBarColor(
                    (int) evaluator.evaluate(fraction, config.getPrimaryColor(), config.getSecondaryColor()));
        }
    }
}
