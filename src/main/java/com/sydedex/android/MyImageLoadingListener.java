/*
 * Fades a view in over 500 milliseconds once an image has loaded into it. A null bitmap leaves the
 * view untouched, and the other load callbacks keep SimpleImageLoadingListener's behaviour.
 */
package com.sydedex.android;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片载入完成后淡入显示
 */
public class MyImageLoadingListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
