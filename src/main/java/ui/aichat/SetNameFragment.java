/*
 * Collects a name for a new assistant, sends it to a server through the client from ChatHelper,
 * and, on a 200 reply, saves the returned assistant through PlansPresenter and opens
 * AIGFChatActivity. onCreateView inflates the form, hides the host's header and makes this
 * fragment's toolbar the action bar. onClick checks the name and the network, shows a loading
 * dialog and enqueues the request. assistantCallback closes that dialog and then branches on the
 * reply. topic, type and templateId come from the constructor or, when topic is null, from the
 * hosting AICreateActivity, and are passed on to the chat screen.
 */
package ui.aichat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.lib.chat.gpt.main.activity.aiGirlFriend.AIGFChatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.Analytics;
import app.util.AppHelper;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import ixtenix.ChatHelper;
import plandata.PlanData;
import planloader.PlansPresenter;
import requests.AssistantRequest;
import responses.AssistantResponse;
import text.TextHelper;

public class SetNameFragment extends BaseFragment implements View.OnClickListener {

    // Global variable
    public Activity activity;
    public View rootView;

    // Fragment layout header
    public LinearLayoutCompat headerLayout;

    // Fragment layout
    public Toolbar toolbar;
    public TextInputEditText nameInput;
    public RelativeLayout continueButton;
    /**
     * The no-argument constructor leaves this null, and onCreateView takes that as the sign to
     * read the values from the host activity.
     */
    public String topic = "";
    public int type = 0;
    /**
     * Filled in by onClick and read later by the callback, both for the analytics event and as the
     * name that is stored.
     */
    public String assistantName = "";

    //Create assistant vars
    public PlansPresenter assistantSaver;
    /**
     * Assigned only when the server answers with code 200.
     */
    public AssistantResponse assistant;
    /**
     * Not used here except to be forwarded unchanged as the "templateId" extra to the chat screen.
     */
    public int templateId;

    /**
     * Passes a null topic so that onCreateView can tell the system recreated the fragment and can
     * pull the values from the host.
     */
    public SetNameFragment() {
        this(null, 0, null, null, 0);
    }

    /**
     * Only topic, type and templateId are kept; the subscription and savedTemplate arguments are
     * not stored.
     */
    public SetNameFragment(String topic, int type, PremiumStatus subscription, PlanInfo savedTemplate, int templateId) {
        super();
        this.topic = topic;
        this.type = type;
        this.templateId = templateId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (topic == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // The cast above needs the host to be an AICreateActivity, or it throws
            // ClassCastException.
            topic = host.topic;
            type = host.type;
            templateId = host.templateId;
        }
        // Initialize view and data
        rootView = inflater.inflate(R.layout.frag_set_name, container, false);
        // Kept in a field because onClick and the callback run after this method and need a
        // Context.
        activity = getActivity();

        SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Used only once a reply succeeds, to insert the created assistant.
        assistantSaver = new PlansPresenter(activity, this);

        // Fragment layout header
        headerLayout = getActivity().findViewById(R.id.llHeader);

        // Initialize layout fragment
        toolbar = rootView.findViewById(R.id.toolbarGF);
        TextInputLayout setNameLayout = rootView.findViewById(R.id.tilSetName);
        nameInput = rootView.findViewById(R.id.eTextSetName);
        continueButton = rootView.findViewById(R.id.rlContinue);

        // On Click Listener
        continueButton.setOnClickListener(this);

        // Fragment Top layout Design visibility
        headerLayout.setVisibility(View.GONE);
        // The toolbar's title is set before it becomes the support action bar, and the up button
        // is then turned on.
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_set_gf_name)).toString());
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Return view
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled; clicks from any other view are ignored.
        if (view.getId() == R.id.rlContinue) {

            // Input validation
            assistantName = TextHelper.textOf(nameInput);
            // A blank name shows an error on the field and sends nothing.
            if(assistantName.length() == 0) {
                nameInput.setError("Name cannot be blank");
            }else{
                // When offline only a toast is shown, so no loading dialog is left open.
                if (ChatHelper.isNetworkAvailable(activity)) {
                    // The dialog stays open until one of the two callback methods closes it.
                    AppHelper.showLoadingDialog(activity, "Creating...");
                    AssistantRequest request = new AssistantRequest();
                    request.name = assistantName;
                    String baseServerUrl;
                    // The base URL is picked from the account_name string resource: three known
                    // values map to fixed servers, and anything else falls through to the last
                    // branch.
                    if (getResources().getString(R.string.account_name).equals("studio-alpha")) {
                        baseServerUrl = "https://functions-alpha.example/prod/";
                    } else if (getResources().getString(R.string.account_name).equals("studio-beta")) {
                        baseServerUrl = "https://functions-beta.example/prod/";
                    } else if (getResources().getString(R.string.account_name).equals("studio-gamma")) {
                        baseServerUrl = "https://functions-gamma.example/";
                    } else {
                        baseServerUrl = "";
                    }
                    // The request runs asynchronously, and its outcome arrives in
                    // assistantCallback below.
                    ChatHelper.createClient(activity, baseServerUrl).createAssistant(request).enqueue(assistantCallback);
                } else {
                    Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The field is built with the fragment, but it reads activity only when a reply arrives, and
     * by then onCreateView has set it.
     */
    public Callback<AssistantResponse> assistantCallback = new Callback<AssistantResponse>() {
        @Override
        public void onFailure(Call<AssistantResponse> call, Throwable t) {
            // The dialog is dismissed first; the failure's message is shown.
            try {
                // Any exception from closing the dialog or showing the toast is caught and printed
                // rather than thrown.
                AppHelper.dismissLoadingDialog();
                Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call<AssistantResponse> call, Response<AssistantResponse> response) {
            // Closed before any check, so every reply, with or without a body, ends the loading
            // state.
            AppHelper.dismissLoadingDialog();
            // A success without a body shows nothing beyond closing the dialog.
            if (response.body() != null || response.errorBody() != null) {
                // Only a 200 counts as created; any other code shows the error body.
                if (response.code() == 200) {
                    assistant = response.body();
                    Analytics.logEvent(0L, "Assistant :- "+ assistantName, "", "event_app_assistant_created");

                    // DB
                    PlanData savedAssistant = new PlanData();
                    // The stored name is the one the user typed rather than a value from the
                    // reply, and the server's instructions are kept as capabilities.
                    savedAssistant.id = assistant.id;
                    savedAssistant.name = assistantName;
                    savedAssistant.model = assistant.model;
                    savedAssistant.capabilities = assistant.instructions;
                    savedAssistant.tools = assistant.tools;
                    savedAssistant.createdAt = assistant.created_at;
                    // InsertTask is an inner class of the presenter, so it is built on the
                    // assistantSaver instance.
                    assistantSaver.new InsertTask(savedAssistant).execute();

                    // Move to next page
                    Intent intent = new Intent(activity, AIGFChatActivity.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("type", type);
                    intent.putExtra("templateId", templateId);
                    // The three extras carry this fragment's values as they are, including a topic
                    // taken from the host.
                    startActivity(intent);
                    // Finishing the host removes the create screen from the back stack, so going
                    // back skips it.
                    getActivity().finish();
                } else ChatHelper.showResponse(activity, response.errorBody());
            }
        }
    };
}
