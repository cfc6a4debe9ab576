// Part of the ad SDK stand-ins (CSJ and GroMore, not served): the placeholder ad view and the main-thread callbacks; nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /** Runs an SDK callback later on the main thread, as the SDKs report loads and renders. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void postDelayed(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /**
     * A solid grey block with the word "AD" (at least widthPx x heightPx): onShow when it is attached to a
     * window, onClick on a tap, and, when onClose is given, a "×" in its corner that calls it.
     */
    public static View create(Context context, int widthPx, int heightPx, Runnable onShow, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumWidth(widthPx);
        view.setMinimumHeight(heightPx);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.DKGRAY);
        word.setGravity(Gravity.CENTER);
        view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u00D7");
            close.setTextColor(Color.DKGRAY);
            close.setPadding(16, 0, 16, 0);
            close.setOnClickListener(v -> onClose.run());
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onClick != null) view.setOnClickListener(v -> onClick.run());
        if (onShow != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onShow.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
