// Stand-in for com.youth.banner.loader.ImageLoader (youth banner 1.x, not served; 2.2.2 has no loader package): puts a banner item's image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
