// Stand-in for the base library's ImageHelper: all three loads hand on to Glide through ImageLoader.
package com.wrq.library.helper;

import android.widget.ImageView;

public class ImageHelper {
    public static void loadImage(String url, ImageView view) {
        ImageLoader.loadImage(url, view);
    }

    public static void load(String url, ImageView view) {
        ImageLoader.loadImage(url, view);
    }

    /** The callers' background views are ImageViews, so the picture is set as their image. */
    public static void loadBackground(String url, ImageView view) {
        ImageLoader.loadImage(url, view);
    }
}
