/*
 * Hosts one full-size ViewPager whose adapter reads the shared images list, so setImages only
 * changes data that start or update then publish. Callers set the loader, images and delay, then
 * call start. From then on the nextPage runnable, posted on this view, flips one page every
 * delayTime ms and wraps around. Detaching from the window cancels the loop. Reattaching restarts
 * it only if start was called. Each image view reports its position to the click listener.
 */
package ylts.listen.host.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImageLoader 负责把每一项画到 ImageView 上，start 之后每 delayTime 毫秒翻到下一页，最后一页之后回到第一页
 */
public class LoopBanner extends FrameLayout {

    /**
     * 点击第 position 张图
     */
    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private int delayTime = 3000;
    private boolean started;

    /**
     * The runnable reposts itself on every run, so the loop continues until removeCallbacks
     * cancels it. With zero or one image it only waits. With 3 images on page 2 it moves to
     * (2+1)%3 = 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            // delayTime is read at each post, so a setDelayTime call applies from the next tick.
            postDelayed(this, delayTime);
        }
    };

    public LoopBanner(Context context) {
        this(context, null);
    }

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * A null list empties the banner. The pager is not notified here, so start or update has to
     * follow before the changed count reaches the adapter.
     */
    public void setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void start() {
        viewPager.getAdapter().notifyDataSetChanged();
        started = true;
        // Removing first means repeated start calls leave a single pending runnable instead of
        // parallel chains that would flip faster.
        removeCallbacks(nextPage);
        postDelayed(nextPage, delayTime);
    }

    /**
     * 换一组图，从第一页重新开始
     */
    public void update(List<?> list) {
        setImages(list);
        viewPager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation. The timer is not reset, so the next flip
        // comes on the existing schedule.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A banner that was never started stays still when attached. A started one waits a full
        // delayTime before the first flip after reattaching.
        if (started) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops page flips while the view is off screen, and onAttachedToWindow
        // posts the loop again.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
            // live pages, so replaced images show at once.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Without a loader, a plain ImageView is used and left empty.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            // The lambda captures the position at creation. Since any data change rebuilds pages,
            // the reported position matches the current list.
            imageView.setOnClickListener(v -> {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
