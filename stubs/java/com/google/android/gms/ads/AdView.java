// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// A banner view that stays empty: a load reports failure to its listener, no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AdView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * The unit id is ignored and the lifecycle calls are empty here; the SDK's view acts on them.
     */
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener adListener) { listener = adListener; }
    public void loadAd(AdRequest request) { AdLoads.fail(() -> listener); }
    public void destroy() {}
    public void pause() {}
    public void resume() {}
}
