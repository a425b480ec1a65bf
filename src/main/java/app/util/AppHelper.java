/*
 * Static helpers: one reused loading dialog, app version lookup, JSON parsing and asset reading,
 * current date and time strings, and the choice of subscription plan details from a remote-config
 * response by keywords in the app name. The dialog lives in one static field, so showLoadingDialog
 * and dismissLoadingDialog work as a pair, and a second show before a dismiss does nothing.
 */
package app.util;


import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.app.academic.writer.R;
import com.google.gson.Gson;
import com.billing.model.remoteConfig.PlanDetailsData;
import com.billing.model.remoteConfig.SubDataResp;

import text.TextHelper;

import cc.cloudist.acplibrary.ACProgressFlower;


import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppHelper {

    public static String tag = "a";

    /**
     * Holds the dialog now on screen, or null; showLoadingDialog creates one only when this is
     * null and dismissLoadingDialog resets it, so the field also serves as the showing flag.
     */
    public static ACProgressFlower loadingDialog;

    /**
     * While a dialog is up, later calls keep the old dialog and its old message; the context is
     * used only for the first dialog after each dismiss.
     */
    public static void showLoadingDialog(Context context, String message) {
        if (loadingDialog == null) {
            ACProgressFlower.Builder builder = new ACProgressFlower.Builder(context);
            builder.direction = 100;
            builder.themeColor = Color.WHITE;
            builder.text = message;
            builder.fadeColor = Color.DKGRAY;

            loadingDialog = new ACProgressFlower(builder, null);
            loadingDialog.show();
        }
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog build a fresh dialog with a new
            // context and message.
            loadingDialog = null;
        }
    }

    /**
     * Looks up this app's own package, and returns an empty string when the package manager cannot
     * find it.
     */
    public static String getAppVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }




    public static <T> T fromJson(String json, Class<T> typeOfT) {
        // A null json string yields null without creating a Gson instance; otherwise Gson maps the
        // JSON onto typeOfT.
        return json == null ? null : new Gson().fromJson(json, typeOfT);
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // The pattern gives a two-digit day, the month abbreviation in the device's default locale
        // and a four-digit year, joined by hyphens.
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date);

        return formattedDate;

    }




    public static String getCurrentTime() {
        // Uses a 24-hour clock with seconds, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * The ".json" extension is appended here, so callers pass the base name only: "plans" opens
     * the asset "plans.json". Returns null on IOException.
     */
    public static String readJsonFromAssets(Activity activity, String fileName) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(fileName + ".json");
            // The buffer is sized from available() and filled by one read call, and its bytes are
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }



    /**
     * Returns an empty list when dataResp is null; otherwise it returns the plan_details list held
     * by the matching section of the response itself, not a copy, so changes to it show in the
     * response.
     */
    public static ArrayList<PlanDetailsData> getPlanDetails(Activity activity, SubDataResp dataResp) {
        ArrayList<PlanDetailsData> mPlanDetailsList = new ArrayList<>();
        if (dataResp != null) {
                    // The keyword tests on the app_name string run in order, and the first match
                    // wins: a name with both "art" and "prompt" gets app_ai_art_prompt, "novel" is
                    // tested before "story", and a name with both "academic" and "essay" gets
                    // app_ai_academic.
                    if (TextHelper.containsText(activity, R.string.app_name, "code")) {
                mPlanDetailsList = dataResp.app_ai_code.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "joke")) {
                mPlanDetailsList = dataResp.app_ai_joke.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "lyric")) {
                mPlanDetailsList = dataResp.app_sp_ai_lyric.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "e-book")) {
                mPlanDetailsList = dataResp.app_ai_ebook.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "academic")) {
                mPlanDetailsList = dataResp.app_ai_academic.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "product")) {
                mPlanDetailsList = dataResp.app_ai_product.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "translator")) {
                mPlanDetailsList = dataResp.app_ai_translator.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "course")) {
                mPlanDetailsList = dataResp.app_ai_course.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "newsletter")) {
                mPlanDetailsList = dataResp.app_ai_newsletter.plan_details;
            }
            else if (TextHelper.containsText(activity, R.string.app_name, "art") || TextHelper.containsText(activity, R.string.app_name, "image")) {
                mPlanDetailsList = dataResp.app_ai_art_prompt.plan_details;
            }  else if (TextHelper.containsText(activity, R.string.app_name, "prompt")) {
                mPlanDetailsList = dataResp.app_ai_prompt.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "advisor")) {
                mPlanDetailsList = dataResp.app_ai_advice.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "budget")) {
                mPlanDetailsList = dataResp.app_ai_budget.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "prayer")) {
                mPlanDetailsList = dataResp.app_ai_prayer.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "legal")) {
                mPlanDetailsList = dataResp.app_ai_legal_doc.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "tweet")) {
                mPlanDetailsList = dataResp.app_sp_ai_tweet.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "website")) {
                mPlanDetailsList = dataResp.app_gp_ai_website.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "idea")) {
                mPlanDetailsList = dataResp.app_ai_idea.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "affirmation")) {
                mPlanDetailsList = dataResp.app_ai_affirmation.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "novel")) {
                mPlanDetailsList = dataResp.app_ai_novel.plan_details;
            }  else if (TextHelper.containsText(activity, R.string.app_name, "story")) {
                mPlanDetailsList = dataResp.app_ai_story.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "cover")) {
                mPlanDetailsList = dataResp.app_ai_cover_letter.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "blog")) {
                mPlanDetailsList = dataResp.app_ai_blog.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "bio")) {
                mPlanDetailsList = dataResp.app_ai_bio.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "video")) {
                mPlanDetailsList = dataResp.app_gp_ai_video.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "rewrite")) {
                mPlanDetailsList = dataResp.app_cp_ai_rewrite.plan_details;
            } else if (TextHelper.containsText(activity, R.string.app_name, "essay")) {
                mPlanDetailsList = dataResp.app_cp_ai_essay_writer.plan_details;
            }
             else {
                // A name that matches none of the keywords falls back to app_default.
                mPlanDetailsList = dataResp.app_default.plan_details;
            }
        }
        return mPlanDetailsList;
    }
}
