// Stand-in for the base library's ImageLoader: hands the load on to Glide.
package com.wrq.library.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
