/*
 * Field names equal the JSON keys, so a field can't be renamed without changing the config key.
 */
package com.billing.model.remoteConfig;

/** One plan of an app's section in the plan config (the JSON keys are the field names). */
public class PlanDetailsData {
    public String plan_id;
    public int plan_count;
    public int plan_order;
    public boolean is_default_selected;
    public boolean is_most_popular;
    public boolean is_offer_available;
}
