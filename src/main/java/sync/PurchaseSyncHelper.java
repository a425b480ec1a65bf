/*
 * All plan state lives in three tables plus the prefs JSON, and the tasks share three private
 * steps. loadPlan reads the purchase row joined to its session row, savePlan updates or inserts
 * both rows, and saveStatus writes the premium flag to both prefs and settings. PurchaseSyncTask
 * builds the plan from the newest store purchase and the config's count. EmptySyncTask ends a
 * stored plan of a type the store no longer has, and PlanSyncTask saves a plan the caller changed.
 * Each task then calls the listener once, synchronously.
 */
package sync;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.Purchase;
import com.billing.model.remoteConfig.PlanDetailsData;
import com.billing.model.remoteConfig.SubDataResp;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import app.util.AppHelper;
import billing.PlanInfo;
import prefs.PrefsHelper;
import premium.PremiumStatus;
import repository.AppDatabase;

/**
 * Keeps the user's plan in step with the store: the plan bought (purchase table), the messages it
 * grants (session table) and the premium status, both the JSON in prefs and the settings row. Each
 * task runs in execute() on the calling thread and reports the plan to the listener.
 */
public class PurchaseSyncHelper {

    public interface Listener {
        void onPlanInfoLoaded(long userId, PlanInfo info);
    }

    /** The user id of a first start, before any status is stored. */
    public static final int DEFAULT_USER_ID = 1;

    public final Activity activity;
    public final Listener listener;

    public PurchaseSyncHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The stored premium status; a free status is stored first when there is none. */
    public static PremiumStatus loadStatus(Context context) {
        PrefsHelper prefs = new PrefsHelper(context);
        PremiumStatus status = AppHelper.fromJson(prefs.getPremiumStatus(), PremiumStatus.class);
        // A first start stores a free status with user id 1, so later calls read that record
        // instead of creating another.
        if (status == null) {
            status = new PremiumStatus();
            status.userId = DEFAULT_USER_ID;
            prefs.savePremiumStatus(new Gson().toJson(status));
        }
        return status;
    }

    /**
     * Overwrites userId and the flag on the stored status, then writes the same flag to the
     * settings row, inserting a row under this user id when none matched; the long id is cast to
     * int for the JSON.
     */
    private void saveStatus(long userId, boolean isPremium) {
        PremiumStatus status = loadStatus(activity);
        status.userId = (int) userId;
        status.isPremium = isPremium;
        new PrefsHelper(activity).savePremiumStatus(new Gson().toJson(status));
        ContentValues settings = new ContentValues();
        settings.put("is_premium", isPremium ? 1 : 0);
        SQLiteDatabase db = AppDatabase.getInstance(activity).getWritableDatabase();
        if (db.update("settings", settings, "user_id = ?", new String[]{String.valueOf(userId)}) == 0) {
            settings.put("user_id", userId);
            db.insert("settings", null, settings);
        }
    }

    /** The plan the user bought, with its messages left; null when no purchase is stored. */
    public PlanInfo loadPlan(long userId) {
        SQLiteDatabase db = AppDatabase.getInstance(activity).getReadableDatabase();
        // The LEFT JOIN still returns a purchase that has no session row yet; its session columns
        // then come back NULL.
        try (Cursor c = db.rawQuery("SELECT p.product_id, p.product_type, p.credit_count, s.message_count,"
                + " s.limit_reached FROM purchase p LEFT JOIN session s ON s.user_id = p.user_id"
                + " WHERE p.user_id = ?", new String[]{String.valueOf(userId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            PlanInfo info = new PlanInfo();
            info.userId = (int) userId;
            info.productId = c.getString(0);
            info.productType = c.getString(1);
            info.creditCount = c.getInt(2);
            info.messageCount = c.getInt(3);
            info.limitReached = c.getInt(4) != 0;
            return info;
        }
    }

    private void savePlan(PlanInfo info) {
        SQLiteDatabase db = AppDatabase.getInstance(activity).getWritableDatabase();
        String[] id = {String.valueOf(info.userId)};
        ContentValues purchase = new ContentValues();
        purchase.put("product_id", info.productId);
        purchase.put("product_type", info.productType);
        purchase.put("credit_count", info.creditCount);
        // Update first and insert only when no row matched, so each user keeps one purchase row
        // and one session row; user_id is added just for the insert.
        if (db.update("purchase", purchase, "user_id = ?", id) == 0) {
            purchase.put("user_id", info.userId);
            db.insert("purchase", null, purchase);
        }
        ContentValues session = new ContentValues();
        session.put("message_count", info.messageCount);
        session.put("limit_reached", info.limitReached ? 1 : 0);
        if (db.update("session", session, "user_id = ?", id) == 0) {
            session.put("user_id", info.userId);
            db.insert("session", null, session);
        }
    }

    /** The messages the plan config grants for the product, 0 when it lists none. */
    private int planCount(String productId) {
        SubDataResp config = AppHelper.fromJson(new PrefsHelper(activity).getSubDataJson(), SubDataResp.class);
        for (PlanDetailsData plan : AppHelper.getPlanDetails(activity, config)) {
            // Compares the lowercased product id with plan_id as it stands: a product "Weekly_Pro"
            // matches plan_id "weekly_pro" but never "Weekly_Pro".
            if (productId.toLowerCase(Locale.ROOT).equals(plan.plan_id)) {
                return plan.plan_count;
            }
        }
        // With no matching plan the count is 0, which PurchaseSyncTask then treats as a reached
        // limit for a new product.
        return 0;
    }

    /**
     * No purchase of this type in the store: a stored plan of this type has ended, so it is saved
     * with the given limit and count and the user is free again. Reports that plan, or null.
     */
    public class EmptySyncTask {
        private final boolean limitReached;
        private final int count;
        private final long userId;
        private final String type;

        public EmptySyncTask(boolean limitReached, int count, long userId, String type) {
            this.limitReached = limitReached;
            this.count = count;
            this.userId = userId;
            this.type = type;
        }

        public void execute() {
            PlanInfo info = loadPlan(userId);
            // A stored plan of another type is left untouched and reported as null, as is a user
            // with no stored purchase; type must not be null here.
            if (info != null && type.equals(info.productType)) {
                info.limitReached = limitReached;
                info.messageCount = count;
                savePlan(info);
                // The user becomes non-premium whatever count was given.
                saveStatus(userId, false);
            } else {
                info = null;
            }
            listener.onPlanInfoLoaded(userId, info);
        }
    }

    /**
     * The purchases of a type, newest first: the newest is the user's plan. A new plan grants the
     * messages the plan config gives it; the same plan keeps the messages left. The user is premium
     * while messages are left.
     */
    public class PurchaseSyncTask {
        private final List<Purchase> purchases;
        private final String type;
        private final long userId;
        private final boolean limitReached;

        public PurchaseSyncTask(List<Purchase> purchases, String type, long userId, boolean limitReached) {
            this.purchases = purchases;
            this.type = type;
            this.userId = userId;
            this.limitReached = limitReached;
        }

        public void execute() {
            // Takes the first product of the first purchase; an empty list, or a purchase without
            // products, throws IndexOutOfBoundsException.
            String productId = purchases.get(0).getProducts().get(0);
            int planCount = planCount(productId);
            PlanInfo info = loadPlan(userId);
            // Only a different product id starts fresh with the config's count; the same product
            // keeps its stored messageCount. A stored 5 left on a 20-message plan stays at 5,
            // while switching to another product sets 20.
            if (info == null || !productId.equals(info.productId)) {
                info = new PlanInfo();
                info.userId = (int) userId;
                info.productId = productId;
                info.messageCount = planCount;
            }
            info.productType = type;
            // creditCount always takes the config's current value, even for a kept plan.
            info.creditCount = planCount;
            // A count of 0 or less forces the limit even when the caller passed false, so a new
            // product that the config lists as 0 starts limited.
            info.limitReached = limitReached || info.messageCount <= 0;
            savePlan(info);
            // The user is premium exactly when the limit is not reached.
            saveStatus(userId, !info.limitReached);
            listener.onPlanInfoLoaded(userId, info);
        }
    }

    /** Saves a changed plan (e.g. credits topped up) and reports it again. */
    public class PlanSyncTask {
        private final PlanInfo info;

        public PlanSyncTask(PlanInfo info) {
            this.info = info;
        }

        public void execute() {
            savePlan(info);
            // Premium needs all three: a product, no reached limit and at least one message left;
            // a plan with messageCount 0 and limitReached false is still saved as not premium.
            saveStatus(info.userId, info.productId != null && !info.limitReached && info.messageCount > 0);
            listener.onPlanInfoLoaded(info.userId, info);
        }
    }
}
