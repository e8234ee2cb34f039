// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// Holds the native ad image type; the stand-ins never create a native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
