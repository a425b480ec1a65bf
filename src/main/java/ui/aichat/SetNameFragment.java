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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.aiGirlFriend.AIGFChatActivity;

import xb.b_2;
import xb.d_2;
import xb.w_2;

import analytics.Analytics;
import app.util.AppHelper;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import ixtenix.ChatHelper;
import entity.AssistantEntity;
import repository.AssistantRepository;
import request.AssistantRequest;
import result.AssistantResponse;
import text.TextHelper;

/**
 * Asks for an assistant name, creates the assistant on the server, stores it locally and opens
 * AIGFChatActivity.
 */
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
    public String topic = "";
    public int type = 0;
    public String assistantName = "";

    //Create assistant vars
    public AssistantRepository saveTask;
    public AssistantResponse assistant;
    public int templateId;

    /**
     * topic, type and templateId are kept only to be forwarded as extras to the chat screen.
     */
    public SetNameFragment(String topic, int type, PremiumStatus subscription, PlanInfo savedTemplate, int templateId) {
        super();
        this.topic = topic;
        this.type = type;
        this.templateId = templateId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize view and data
        rootView = inflater.inflate(R.layout.frag_set_name, container, false);
        // Cached here and used by the callbacks, which run after this method has returned.
        activity = getActivity();

        SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        saveTask = new AssistantRepository(activity, this);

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
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_set_gf_name)).toString());
        ((g.o_2) getActivity()).V(toolbar);
        ((g.o_2) getActivity()).R().m(true);
        ((g.o_2) getActivity()).R().q(true);
        ((g.o_2) getActivity()).R().n(true);

        // Return view
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlContinue) {

            // Input validation
            assistantName = TextHelper.readText(nameInput);
            // A blank name only shows an error; no request is sent.
            if(assistantName.length() == 0) {
                nameInput.setError("Name cannot be blank");
            }else{
                if (ChatHelper.isNetworkAvailable(activity)) {
                    // The dialog stays up until one of the assistantCallback methods dismisses it.
                    AppHelper.showLoadingDialog(activity, "Creating...");
                    AssistantRequest request = new AssistantRequest();
                    String baseServerUrl;
                    // The server root is picked by the account_name string resource.
                    if (getResources().getString(R.string.account_name).equals("studio-alpha")) {
                        baseServerUrl = "https://functions-alpha.example/prod/";
                    } else if (getResources().getString(R.string.account_name).equals("studio-beta")) {
                        baseServerUrl = "https://functions-beta.example/prod/";
                    } else if (getResources().getString(R.string.account_name).equals("studio-gamma")) {
                        baseServerUrl = "https://functions-gamma.example/";
                    } else {
                        baseServerUrl = "";
                    }
                    ChatHelper.createClient(activity, baseServerUrl).createAssistant(request).U(assistantCallback);
                } else {
                    Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public d_2<AssistantResponse> assistantCallback = new d_2<AssistantResponse>() {
        @Override
        public void C(b_2<AssistantResponse> call, Throwable t) {
            // Any exception here, including one from reading call.b().c, is only printed. The
            // dialog is dismissed first.
            try {
                AppHelper.dismissLoadingDialog();
                ChatHelper.showResponse(activity, call.b().c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void y(b_2<AssistantResponse> call, w_2<AssistantResponse> response) {
            AppHelper.dismissLoadingDialog();
            // With a null body nothing is shown beyond closing the dialog.
            if (response.b != null) {
                // Only a 200 in response.a.c counts as created; any other value shows response.c.
                if (response.a.c == 200) {
                    assistant = response.b;
                    Analytics.logEvent(0L, "Assistant :- "+ assistantName, "", "event_app_assistant_created");

                    // DB
                    AssistantEntity agf = new AssistantEntity();
                    // Only the name is stored locally; id is null and createdAt is 0.
                    agf.id = null;
                    agf.name = assistantName;
                    agf.model = null;
                    agf.capabilities = null;
                    agf.tools = null;
                    agf.createdAt = 0L;
                    saveTask.new InsertTask(agf).execute();

                    // Move to next page
                    Intent intent = new Intent(activity, AIGFChatActivity.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("type", type);
                    intent.putExtra("templateId", templateId);
                    startActivity(intent);
                    // Finishing the host activity means back from the chat screen does not return
                    // here.
                    getActivity().finish();
                } else ChatHelper.showResponse(activity, response.c);
            }
        }
    };
}
