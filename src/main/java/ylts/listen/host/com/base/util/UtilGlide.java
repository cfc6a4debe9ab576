package ylts.listen.host.com.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载，基于Glide
 */
public class UtilGlide {

    /**
     * context为null时用ImageView自己的Context
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context == null ? imageView.getContext() : context).load(url).into(imageView);
    }

    public static void loadImg(String url, ImageView imageView) {
        loadImg(imageView.getContext(), url, imageView);
    }

    /**
     * 用户头像，裁成圆形
     */
    public static void loadHeadImg(Context context, String url, ImageView imageView) {
        Glide.with(context == null ? imageView.getContext() : context).load(url).circleCrop().into(imageView);
    }

    /**
     * 主播头像，裁成圆形
     */
    public static void loadAnchorImg(Context context, String url, ImageView imageView) {
        loadHeadImg(context, url, imageView);
    }
}
