package com.galsato.rainsounds.rainmusic.relaxrainsounds.retrofit;

import android.content.Context;

import com.sounds.soundapp.quailsounds.R;

/**
 * STAND-IN for the ad server that this package's calls would reach; that server is not rebuilt.
 * It gives one ad offline: the placeholder image shipped in stubs/res and the store link of the
 * app's own package.
 */
public class AdServer {
    public static MyAds getAds(Context context) {
        return new MyAds("android.resource://" + context.getPackageName() + "/" + R.drawable.ad_placeholder,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
