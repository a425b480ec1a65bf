/*
 * Parsed config whose field names must equal the JSON keys: each field is one app's section, and
 * Section wraps that app's plan_details list. Adding an app means adding a field named exactly
 * like its key. Which section is used is decided outside this class.
 */
package com.billing.model.remoteConfig;

import java.util.ArrayList;

/**
 * The plan config (remote config key remote_config_key_as_common, bundled as assets/common.json): one
 * section of plans per app; AppHelper.getPlanDetails picks the section by a keyword of app_name.
 */
public class SubDataResp {
    public Section app_ai_code;
    public Section app_ai_joke;
    public Section app_sp_ai_lyric;
    public Section app_ai_ebook;
    public Section app_ai_academic;
    public Section app_ai_product;
    public Section app_ai_translator;
    public Section app_ai_course;
    public Section app_ai_newsletter;
    public Section app_ai_art_prompt;
    public Section app_ai_prompt;
    public Section app_ai_advice;
    public Section app_ai_budget;
    public Section app_ai_prayer;
    public Section app_ai_legal_doc;
    public Section app_sp_ai_tweet;
    public Section app_gp_ai_website;
    public Section app_ai_idea;
    public Section app_ai_affirmation;
    public Section app_ai_novel;
    public Section app_ai_story;
    public Section app_ai_cover_letter;
    public Section app_ai_blog;
    public Section app_ai_bio;
    public Section app_gp_ai_video;
    public Section app_cp_ai_rewrite;
    public Section app_cp_ai_essay_writer;
    public Section app_default;

    /**
     * A section absent from the config, or one without plan_details, leaves the field null, so
     * readers must check before iterating.
     */
    public static class Section {
        public ArrayList<PlanDetailsData> plan_details;
    }
}
