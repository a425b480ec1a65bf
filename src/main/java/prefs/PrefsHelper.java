/*
 * Thin wrapper over one SharedPreferences file holding three values: the premium status JSON, the
 * plan config JSON and the free message count. Every getter reads straight from prefs. Every save
 * goes through the single editor opened in the constructor and commits at once, so a value saved
 * here is readable by the next getter call.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.academic.writer.R;

/**
 * The app's SharedPreferences (the file named after app_name, which the screens also open directly):
 * the premium status JSON, the plan config JSON (remote config, with the bundled asset as fallback)
 * and the free message count. The screens read each value under several getter names; each other
 * name delegates to the one getter of its value.
 */
public class PrefsHelper {
    public static final String KEY_PREMIUM_STATUS = "premium_status";
    public static final String KEY_CONFIG = "remote_config";
    public static final String KEY_MSG_COUNT = "default_msg_count";
    /** Free messages of a new user, before anything is stored under default_msg_count. */
    public static final int DEFAULT_MSG_COUNT = 3;

    public SharedPreferences prefs;
    /**
     * The editor is created once and reused by every save; each save calls commit, so writes
     * finish synchronously and in call order.
     */
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        // The file name comes from the app_name string resource, so changing that resource points
        // the helper at a different file.
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** The stored premium status (PremiumStatus as JSON), null when none is stored. */
    public String getPremiumStatus() {
        return prefs.getString(KEY_PREMIUM_STATUS, null);
    }

    public void savePremiumStatus(String json) {
        // commit blocks until the value is written, unlike apply; passing null removes the key,
        // after which getPremiumStatus returns null again.
        editor.putString(KEY_PREMIUM_STATUS, json).commit();
    }

    public String getSavedStatus() {
        return getPremiumStatus();
    }

    public String getPremiumJson() {
        return getPremiumStatus();
    }

    public String getSettingsJson() {
        return getPremiumStatus();
    }

    public String getUserProfileJson() {
        return getPremiumStatus();
    }

    /** The plan config JSON (SubDataResp), null when none is stored. */
    public String getConfig() {
        return prefs.getString(KEY_CONFIG, null);
    }

    public String getSubDataJson() {
        return getConfig();
    }

    public void saveConfig(String json) {
        editor.putString(KEY_CONFIG, json).commit();
    }

    public void saveRemoteConfig(String json) {
        saveConfig(json);
    }

    /** The free messages left; AIResultActivity writes it back after each result. */
    public int getDefaultMsgCount() {
        // Before anything is stored the count is DEFAULT_MSG_COUNT, 3 on a first start; once a
        // value is written, including 0, that value wins.
        return prefs.getInt(KEY_MSG_COUNT, DEFAULT_MSG_COUNT);
    }

    public int getCredits() {
        return getDefaultMsgCount();
    }

    public int getUsageCount() {
        return getDefaultMsgCount();
    }

    public int getPlanId() {
        return getDefaultMsgCount();
    }

    public int getUserType() {
        return getDefaultMsgCount();
    }

    public int getPlanType() {
        return getDefaultMsgCount();
    }

    public int getSectionId() {
        return getDefaultMsgCount();
    }

    public int getDefaultMaxTokens() {
        return getDefaultMsgCount();
    }

    public int getFreeUses() {
        return getDefaultMsgCount();
    }

    public int getQuota() {
        return getDefaultMsgCount();
    }

    public int getDefaultIndex() {
        return getDefaultMsgCount();
    }

    public int getAvailableCount() {
        return getDefaultMsgCount();
    }

    public int getTemplateId() {
        return getDefaultMsgCount();
    }
}
