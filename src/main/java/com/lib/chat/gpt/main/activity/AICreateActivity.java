/*
 * Hosts the create screen: it reads the requested topic, type and template from the launch Intent,
 * then loads data in two chained steps before showing one writer fragment. onCreate starts a
 * PremiumStatusLoader task. onStatusLoaded stores the status and starts a PlanInfoLoader task
 * keyed by its userId. onPlanLoaded stores the plan info, picks a fragment from the app's name
 * string, passes it topic, type and both holders, and showFragment swaps it into the container.
 * The crown in the header opens the subscription screen, and both the back key and the toolbar up
 * arrow go to the parent class's showAd instead of plain back navigation.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;

import app.launch.AppLaunchFlowActivity;

import app.ai.writer.LegalDocFragment;
import app.ai.writer.PrayerFragment;
import app.ai.writer.CoverLetterFragment;
import app.ai.writer.SocialPostFragment;
import app.ai.writer.LyricsWriterFragment;
import app.ai.writer.ProductReviewFragment;
import app.ai.writer.DescriptionFragment;
import app.ai.writer.AcademicWriterFragment;
import app.ai.writer.MealPlannerFragment;
import app.ai.writer.PromptFragment;
import app.ai.writer.SummaryFragment;
import app.ai.writer.DreamFragment;
import app.ai.writer.AiTranslatorFragment;
import app.ai.writer.AiMessageGeneratorFragment;
import app.ai.writer.AiProposalFragment;
import app.ai.writer.TravelPlanFragment;
import app.ai.writer.EmailWriteFragment;
import app.ai.writer.NewsletterFragment;
import app.ai.writer.QuoteFragment;
import app.ai.writer.BioGenFragment;
import app.ai.writer.TweetFragment;
import app.ai.writer.AiRecipeFragment;
import app.ai.writer.AiEssayFragment;
import app.ai.writer.AiNovelFragment;
import app.ai.writer.AiVideoScriptFragment;
import app.ai.writer.BlogWriteFragment;
import app.ai.writer.FactWriteFragment;
import app.ai.writer.RewriteFragment;
import app.ai.writer.WebsiteBuilderFragment;
import app.ai.writer.BudgetPlannerFragment;
import app.ai.writer.IdeaFragment;
import app.ai.writer.AiParagraphFragment;
import app.ai.writer.AiWorkoutFragment;
import app.ai.writer.CharacterSketchFragment;
import app.ai.writer.InvoiceFragment;
import app.ai.writer.ScriptFragment;
import app.ai.writer.AiJobDescFragment;
import app.ai.writer.AiCodeFragment;
import app.ai.writer.SmartChatFragment;
import app.ai.writer.JokesFragment;
import app.ai.writer.AiPoemFragment;
import app.ai.writer.CalendarFragment;
import writer.CourseFragment;
import writer.AffirmationFragment;

import app.ai.writer2.AiEbookContentFragment;
import app.ai.writer2.AiEbookFragment;
import app.ai.writer2.AiSectionFragment;

import app.ai.writeforme.AstrologyWriteFragment;
import app.ai.writeforme.HashtagWriteFragment;
import assistant.AdvisorFragment;

import ui.aichat.AiRecommendFragment;
import ui.aichat.WeddingHashtagFragment;
import ui.aichat.SetNameFragment;

import loader.PlanInfoLoader;
import loader.PremiumStatusLoader;

import billing.PlanInfo;
import premium.PremiumStatus;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

/**
 *  This activity is used to display create page and manage fragments
 */


public class AICreateActivity extends AppLaunchFlowActivity
    implements View.OnClickListener,
        PremiumStatusLoader.StatusListener, PlanInfoLoader.PlanListener{

    /**
     * Set to this in onCreate and used as the Context for the loaders, preferences and the paywall
     * Intent.
     */
    public Activity activity;
    //Used to display crown on top of the app, so users can buy premium
    public ImageView crownView;
    public Toolbar toolbar;
    //Data holder
    public PremiumStatus dataHolder;
    /**
     * Fetches the PremiumStatus and reports it to onStatusLoaded; started once, at the end of
     * onCreate.
     */
    public PremiumStatusLoader topicLoader;
    /**
     * Fetches the PlanInfo for one user and reports it to onPlanLoaded; started only from
     * onStatusLoaded.
     */
    public PlanInfoLoader templateLoader;
    /**
     * Placeholder PlanInfo until onPlanLoaded replaces it with the loaded response, which is the
     * object every fragment receives.
     */
    public PlanInfo contentHolder;
    /**
     * Launch extras; each keeps its default when its key is missing, so a plain launch gives topic
     * "", type 0 and templateId 0. type also chooses between fragments in a few app-name branches,
     * and templateId is passed only to SetNameFragment.
     */
    public String topic = "";
    public int type = 0;
    public int templateId = 0;


    /**
     * Replaces whatever is in fmContainerCE with the given fragment and records the swap on the
     * back stack under the fragment's toString(), so popping the stack restores the previous
     * fragment. commit() schedules the transaction rather than running it at once, and committing
     * after the activity's state has been saved throws IllegalStateException.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fmContainerCE, fragment);
        transaction.addToBackStack(fragment.toString());
        // open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    @Override
    public void onClick(View view) {
        // Only the crown image is handled. The press is always logged, but the paywall opens only
        // when the premium_available boolean resource is true; otherwise the tap does nothing
        // more. Request code 100 tags the paywall's result.
        if (view.getId() == R.id.imvCrown) {
            Analytics.logEvent(0L, "", "", "event_app_ai_result_header_crown_pressed");
            if (this.getResources().getBoolean(R.bool.premium_available) == true){
                Intent launchIntentPaywall = new Intent(activity, SubscriptionActivity.class);
                startActivityForResult(launchIntentPaywall, 100);
            }
        }
    }

    /**
     * Order matters here: the layout must be set before the findViewById calls, and both loaders
     * must exist before the status task starts at the end, because its callback goes straight on
     * to templateLoader.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_create);

        activity = this;

        // getExtras() is null when the Intent carries no extras, so the whole block is skipped and
        // the field defaults stay.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("topic")) {
                topic = getIntent().getExtras().getString("topic");
            }
            if (getIntent().getExtras().containsKey("type")) {
                type = getIntent().getExtras().getInt("type");
            }
            if (getIntent().getExtras().containsKey("templateId")) {
                templateId = getIntent().getExtras().getInt("templateId");
            }
        }

        Analytics.logEvent(0L, "", "", "event_app_create_ai_shown");
        SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEdit = sharedPref.edit();

        // Init data holder
        dataHolder = new PremiumStatus();
        contentHolder = new PlanInfo();
        // Both loaders get this activity as their listener, so their results come back through
        // onStatusLoaded and onPlanLoaded.
        topicLoader = new PremiumStatusLoader(activity, this);
        templateLoader = new PlanInfoLoader(activity, this);

        LinearLayoutCompat headerLayout = findViewById(R.id.llHeader);
        toolbar = findViewById(R.id.toolbar);
        crownView = findViewById(R.id.imvCrown);
        crownView.setOnClickListener(this);

        toolbar.setTitle("" + getResources().getString(R.string.label_create_page_heading));
        // setSupportActionBar must come before getSupportActionBar(), which otherwise returns
        // null; the up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Starts the two-step load. Nothing appears in the container until the plan load finishes
        // and onPlanLoaded runs.
        topicLoader.new StatusTask().execute();
    }

    /**
     * Picks the fragment by case-sensitive substring tests on the app_name string resource, in
     * order, and the first match wins. Because a name can contain several keywords, the order
     * decides the result: a name containing "Video Script" matches "Script" before "Video" and
     * gets ScriptFragment, and "Job Description" matches "Description" before "Job" and gets
     * DescriptionFragment. The token argument is not read.
     */
    @Override
    public void onPlanLoaded(long token, PlanInfo response) {
        // Any exception while building or showing the fragment is caught below and dropped, so the
        // screen is left without a new fragment.
        try {
            contentHolder = response;
            // Fallback when no keyword matches: this blank Fragment is still shown, leaving the
            // container empty.
            Fragment fragment = new Fragment();
            if (getResources().getString(R.string.app_name).contains("Rewrite")){
                fragment = new RewriteFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Script")){
                fragment = new ScriptFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Novel") || getResources().getString(R.string.app_name).contains("Story")){
                // In builds whose name contains "Novel" or "Story", type 4 opens the character
                // sketch screen, which takes no topic; any other type opens the novel writer.
                if (type == 4) {
                    fragment = new CharacterSketchFragment(type, dataHolder, contentHolder);
                } else {
                    fragment = new AiNovelFragment(topic, type, dataHolder, contentHolder);
                }
            } else if (getResources().getString(R.string.app_name).contains("Poetry")){
                fragment = new AiPoemFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Docs")){
                fragment = new LegalDocFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Quote")){
                fragment = new QuoteFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Newsletter")){
                fragment = new NewsletterFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Essay")){
                fragment = new AiEssayFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Blog")){
                // In blog builds type 7 opens the rewrite screen; every other type opens the blog
                // writer.
                if (type == 7){
                    fragment = new RewriteFragment(topic, type, dataHolder, contentHolder);
                } else {
                    fragment = new BlogWriteFragment(topic, type, dataHolder, contentHolder);
                }
            } else if (getResources().getString(R.string.app_name).contains("Academic")){
                fragment = new AcademicWriterFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Lyric")){
                fragment = new LyricsWriterFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Jokes")){
                fragment = new JokesFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Cover")){
                fragment = new CoverLetterFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Summary")){
                fragment = new SummaryFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Bio")){
                fragment = new BioGenFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Travel")){
                fragment = new TravelPlanFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("E-Book")){
                // E-book builds split by type: 8 opens the section screen, 9 the content screen,
                // and anything else the e-book screen. The Course branch below uses the same
                // mapping for 8 and 9.
                if (type == 8){
                    fragment = new AiSectionFragment(topic, type, dataHolder, contentHolder);
                } else if (type == 9){
                    fragment = new AiEbookContentFragment(topic, type, dataHolder, contentHolder);
                } else {
                    fragment = new AiEbookFragment(topic, type, dataHolder, contentHolder);
                }
            } else if (getResources().getString(R.string.app_name).contains("Recipe")){
                fragment = new AiRecipeFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Meal")){
                fragment = new MealPlannerFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Paragraph")){
                // Paragraph builds reuse other writers: type 7 goes to RewriteFragment, type 10 to
                // BlogWriteFragment, and any other type to the paragraph writer.
                if (type == 7){
                    fragment = new RewriteFragment(topic, type, dataHolder, contentHolder);
                } else if (type == 10){
                    fragment = new BlogWriteFragment(topic, type, dataHolder, contentHolder);
                } else {
                    fragment = new AiParagraphFragment(topic, type, dataHolder, contentHolder);
                }
            } else if (getResources().getString(R.string.app_name).contains("Email")){
                fragment = new EmailWriteFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Code")){
                fragment = new AiCodeFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Translator")){
                fragment = new AiTranslatorFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Product")){
                fragment = new ProductReviewFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Course")){
                if (type == 8){
                    fragment = new AiSectionFragment(topic, type, dataHolder, contentHolder);
                } else if (type == 9){
                    fragment = new AiEbookContentFragment(topic, type, dataHolder, contentHolder);
                } else {
                    fragment = new CourseFragment(topic, type, dataHolder, contentHolder);
                }
            } else if (getResources().getString(R.string.app_name).contains("Smart") || getResources().getString(R.string.app_name).contains("Chat")){
                fragment = new SmartChatFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Fact")) {
                fragment = new FactWriteFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Advisor")){
                fragment = new AdvisorFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Prompt")){
                fragment = new PromptFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Recommend")){
                fragment = new AiRecommendFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Prayer")){
                fragment = new PrayerFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Budget")){
                fragment = new BudgetPlannerFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Website")){
                fragment = new WebsiteBuilderFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Video")){
                fragment = new AiVideoScriptFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Idea")){
                fragment = new IdeaFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Affirmation")){
                fragment = new AffirmationFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Tweet")) {
                fragment = new TweetFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Description")){
                fragment = new DescriptionFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Message")){
                fragment = new AiMessageGeneratorFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Job")){
                fragment = new AiJobDescFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Workout")){
                fragment = new AiWorkoutFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Girl Friend")){
                // Only this fragment also receives templateId from the launch Intent.
                fragment = new SetNameFragment(topic, type, dataHolder, contentHolder, templateId);
            } else if (getResources().getString(R.string.app_name).contains("Proposal")){
                fragment = new AiProposalFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Invoice")){
                fragment = new InvoiceFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Dream")){
                fragment = new DreamFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Calendar")){
                fragment = new CalendarFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Content")){
                fragment = new SocialPostFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Wedding")){
                fragment = new WeddingHashtagFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Hashtag")){
                fragment = new HashtagWriteFragment(topic, type, dataHolder, contentHolder);
            } else if (getResources().getString(R.string.app_name).contains("Astrology")){
                fragment = new AstrologyWriteFragment(topic, type, dataHolder, contentHolder);
            }

            // Runs once a fragment has been chosen, the blank fallback included; each call adds
            // one entry to the back stack.
            showFragment(fragment);

        } catch (Exception e) {

        }
    }

    /**
     * Second step of the load chain. The response replaces the placeholder dataHolder before the
     * plan request starts, because that request is keyed by this status's userId and the fragments
     * later receive this same object.
     */
    @Override
    public void onStatusLoaded(long token, PremiumStatus response) {
        dataHolder = response;
        templateLoader.new PlanTask(dataHolder.userId).execute();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this method itself neither pops the fragment
        // back stack nor finishes the activity; what happens next is left to showAd from
        // AppLaunchFlowActivity.
        showAd(activity, null, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up arrow) item reuses the back-key path. Returning true for every item marks
        // each menu selection as handled, so no other handler sees it.
        int id = item.getItemId();
        if (id == android.R.id.home) onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        // Only defers to the parent; nothing is reloaded on resume, so the fragment shown stays as
        // it was.
        super.onResume();
    }
}
