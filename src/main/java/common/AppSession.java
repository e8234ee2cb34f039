package common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.List;

/**
 * The app's persistent session state: premium, privacy consent, counters for ads and the rating
 * prompt, and the stylish text history. Every instance reads and writes the same preferences.
 */
public class AppSession {
    private final SharedPreferences prefs;

    public AppSession(Context context) {
        prefs = context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
    }

    public boolean isPurchased() {
        return prefs.getBoolean("purchased", false);
    }

    // Called by the purchase flow once a verified purchase of the premium product is seen.
    public void enablePremium() {
        prefs.edit().putBoolean("purchased", true).apply();
    }

    public boolean isBillingSupported() {
        return prefs.getBoolean("billingSupported", true);
    }

    public boolean isPrivacyAccepted() {
        return prefs.getBoolean("privacyAccepted", false);
    }

    public void setPrivacyAccepted(boolean accepted) {
        prefs.edit().putBoolean("privacyAccepted", accepted).apply();
    }

    public int getAdShowCount() {
        return prefs.getInt("adShowCount", 0);
    }

    public void saveAdCount(int count) {
        prefs.edit().putInt("adShowCount", count).apply();
    }

    public int getOpenCount() {
        return prefs.getInt("openCount", 0);
    }

    // Called once each time the app opens on its main menu; the rating prompt reads the count.
    public void incrementOpenCount() {
        prefs.edit().putInt("openCount", getOpenCount() + 1).apply();
    }

    public int getRateStatus() {
        return prefs.getInt("rateStatus", 0);
    }

    public void setRateStatus(int status) {
        prefs.edit().putInt("rateStatus", status).apply();
    }

    // Stickers saved since the last rewarded video offer.
    public int getStickerCount() {
        return prefs.getInt("stickerCount", 0);
    }

    public void setStickerCount(int count) {
        prefs.edit().putInt("stickerCount", count).apply();
    }

    public int getAdCounter() {
        return prefs.getInt("adCounter", 0);
    }

    public void setAdCounter(int count) {
        prefs.edit().putInt("adCounter", count).apply();
    }

    /**
     * Puts the text at the front of the history list, without a second copy, and stores the list.
     */
    public void addToHistory(String text, List<String> history) {
        history.remove(text);
        history.add(0, text);
        prefs.edit().putString("history", new JSONArray(history).toString()).apply();
    }
}
