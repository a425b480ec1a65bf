package models;

/** An item of a chat's saved list (MessageLoader.Callback.onPlanItemsLoaded); the chat reads none of it. */
public class PlanItem {
}
