// Stand-in for the AdMob mediation adapter class of the Google Mobile Ads SDK, which no registry
// here serves. Only its class literal is used, as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
