/*
 * Loads one interstitial ad if AppLinks.adsEnabled is true at construction and shows it from any
 * back or close hook once it has loaded. Later changes to adsEnabled do not affect a helper that
 * already exists.
 */
package utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The screens' interstitial ad: loaded when ads are enabled, shown on their back and close calls.
 */
public class ActivityHelper {
    private InterstitialAd interstitialAd;

    public ActivityHelper(Activity activity) {
        if (AppLinks.adsEnabled) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAd() {
        // Does nothing if ads were off or the ad has not loaded yet.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void onBack() {
        showAd();
    }

    public void onBackFromDetail() {
        showAd();
    }

    public void onBackFromEssay() {
        showAd();
    }

    public void onClose() {
        showAd();
    }
}
