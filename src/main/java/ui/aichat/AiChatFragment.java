/*
 * Runs one AI chat screen: it loads the chat assistant, sends the typed text to a remote chat
 * thread and shows the thread's messages in a RecyclerView. The first send chains callbacks:
 * create a thread and save a ChatRun, add the message, start a run, then poll the run status every
 * second until it completes, when the messages are fetched and displayed. For a reopened chat,
 * onPlansLoaded asks the message loader for stored data, and a run handed to onRunLoaded is polled
 * with isPolling set. currentRun and currentAssistant must be set before sending or polling, and
 * remainingCount gates sending.
 */
package ui.aichat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapters.ChatMessageAdapter;
import adapters.ChatListListener;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import app.util.AppHelper;
import ixtenix.ChatHelper;
import entities.ChatRun;
import messages.MessageListResponse;
import plandata.PlanData;
import loaders.MessageLoader;
import planloader.PlansPresenter;
import models.PlanItem;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import requests.MessageRequest;
import requests.RunRequest;
import responses.RunResponse;
import responses.ThreadResponse;
import results.MessageResponse;
import results.RunStatusResponse;
import tasks.ChatHistorySaver;
import text.TextHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiChatFragment
        extends BaseFragment
        implements View.OnClickListener,
        PlansPresenter.Callback,
        ChatHistorySaver.Callback,
        MessageLoader.Callback {

    public PrefsHelper prefsHelper;
    public Activity activity;
    /**
     * historyType and historyId come from the constructor or the host intent. A historyId above
     * zero lets onPlansLoaded load messages by id when there is no thread key.
     */
    public int historyType, historyId;
    /**
     * threadKey is empty for a new chat. typedMessage holds the trimmed text of the last send,
     * which the thread, message and analytics steps read later.
     */
    public String subject, threadKey, typedMessage;
    public EditText messageInput;
    public View rootView;
    public LinearLayoutCompat sendButtonLayout;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public PremiumStatus userProfile;
    public Toolbar toolbar;
    /**
     * The number of messages the user may still send. A value of 0 is treated as unloaded in
     * onCreateView, and onClick refuses to send while it is 0.
     */
    public int remainingCount = 0;
    public Handler handler;
    /**
     * True while the polled run belongs to a reopened chat. It picks the dialog text during
     * polling and stops messagesCallback from clearing the input or spending a count. The first
     * poll after a new run sets it back to false.
     */
    public boolean isPolling = false;

    public PlanData currentAssistant;
    /**
     * The run for this chat, either loaded in onRunLoaded or built in threadCallback. Null means
     * the next send must create a thread first.
     */
    public ChatRun currentRun;
    /**
     * The backing list for the message adapter, emptied and refilled on each fetch.
     */
    public ArrayList<MessageResponse> messages;

    public PlansPresenter assistantLoader;
    public ThreadResponse threadResponse;
    public MessageLoader messageLoader;
    public MessageResponse messageResponse;
    public ChatHistorySaver chatHistorySaver;
    public RunResponse runResponse;
    public RunStatusResponse runStatusResponse;

    // Create a chat thread
    public Callback<ThreadResponse> threadCallback = new Callback<ThreadResponse>() {
        // A success without a body is ignored. Only a 200 with a body moves on; any other code
        // dismisses the dialog and shows the response.
        @Override
        public void onResponse(Call<ThreadResponse> call, Response<ThreadResponse> response) {
            if (response.body() != null || response.errorBody() != null) {
                if (response.code() == 200) {
                    threadResponse = response.body();
                    if (threadResponse != null) {
                        Analytics.logEvent(0, "Thread Template :- " + typedMessage, "", "event_app_thread_created");
                        // Save the new run
                        currentRun = new ChatRun();
                        currentRun.message = typedMessage;
                        currentRun.threadId = threadResponse.id;
                        currentRun.historyId = historyId;
                        currentRun.createdAt = threadResponse.created_at;
                        currentRun.assistantKey = currentAssistant.id;
                        // The run is saved before the message is sent, so the thread id is stored
                        // even if the later steps fail.
                        messageLoader.new SaveRunTask(currentRun, false).execute();

                        String assistantKey = currentAssistant.id;
                        // The history entry keys the thread in the same assistant:thread form that
                        // onCreateView and onPlansLoaded split again.
                        String threadKey = assistantKey + ":" + threadResponse.id;
                        chatHistorySaver.new SaveThreadRunTask(historyType, typedMessage, threadKey, userProfile.userId).execute();

                        // Send message to thread
                        sendTypedMessage();
                    }
                } else {
                    AppHelper.dismissLoadingDialog();
                    ChatHelper.showResponse(activity, response.errorBody());
                }
            }
        }

        @Override
        public void onFailure(Call<ThreadResponse> call, Throwable t) {
            // The dialog is dismissed before the failure's message is shown.
            try {
                AppHelper.dismissLoadingDialog();
                Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    // Add Message to the Thread
    public Callback<MessageResponse> messageCallback = new Callback<MessageResponse>() {
        @Override
        public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
            // Uses the same gate as threadCallback: a 200 with a body moves on, and any other code
            // dismisses the dialog and shows the error body.
            if (response.body() != null || response.errorBody() != null) {
                if (response.code() == 200) {
                    messageResponse = response.body();
                    if (messageResponse != null) {
                        Analytics.logEvent(0, TextHelper.newBuilder("Msg :-").append(typedMessage).toString(), "", "event_app_message_created");
                        // Create Run for the Thread
                        if (ChatHelper.isNetworkAvailable(activity)) {
                            AppHelper.showLoadingDialog(activity, "almost done");
                            // The run asks the current assistant to answer on the thread stored in
                            // currentRun, and runCallback handles the reply.
                            RunRequest requestBody = new RunRequest();
                            requestBody.assistantId = currentAssistant.id;
                            requestBody.threadId = currentRun.threadId;
                            ChatHelper.createClient(activity, "https://chat-functions.example/").createRun(requestBody).enqueue(runCallback);
                        } else {
                            Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    AppHelper.dismissLoadingDialog();
                    ChatHelper.showResponse(activity, response.errorBody());
                }
            }
        }

        @Override
        public void onFailure(Call<MessageResponse> call, Throwable t) {
            try {
                AppHelper.dismissLoadingDialog();
                Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    // Create Run for the Thread
    public Callback<RunResponse> runCallback = new Callback<RunResponse>() {
        @Override
        public void onResponse(Call<RunResponse> call, Response<RunResponse> response) {
            // A 200 with an empty body is shown as an error here, whereas the thread and message
            // callbacks ignore it.
            if (response.body() != null || response.errorBody() != null) {
                if (response.code() == 200) {
                    runResponse = response.body();
                    if (runResponse != null) {
                        Analytics.logEvent(0, "", "", "event_app_run_created");
                        // The handler is created in onCreateView. Without it, the new run is never
                        // polled.
                        if (handler != null) {
                            // Check the run status after one second
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Pending posts are cleared so only this poll chain runs.
                                    // Clearing isPolling makes the eventual answer spend one
                                    // count.
                                    handler.removeCallbacksAndMessages(null);
                                    isPolling = false;
                                    pollRunStatus("generating msg");
                                }
                            }, 1000);
                        }
                    } else {
                        AppHelper.dismissLoadingDialog();
                        ChatHelper.showResponse(activity, response.errorBody());
                    }
                } else {
                    AppHelper.dismissLoadingDialog();
                    ChatHelper.showResponse(activity, response.errorBody());
                }
            }
        }

        @Override
        public void onFailure(Call<RunResponse> call, Throwable t) {
            try {
                AppHelper.dismissLoadingDialog();
                Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    // Retrieve the Run Status
    public Callback<RunStatusResponse> runStatusCallback = new Callback<RunStatusResponse>() {
        @Override
        public void onResponse(Call<RunStatusResponse> call, Response<RunStatusResponse> response) {
            // Dismissed on every reply, because pollRunStatus shows the dialog again before each
            // request.
            AppHelper.dismissLoadingDialog();
            if (response.body() != null || response.errorBody() != null) {
                if (response.code() == 200) {
                    runStatusResponse = response.body();
                    // Done: the thread's messages are fetched and shown. Still running: polled again
                    // after a second. Otherwise the run failed.
                    if ("completed".equals(runStatusResponse.status)) {
                        ChatHelper.createClient(activity, "https://chat-functions.example/").fetchMessages(currentRun.threadId).enqueue(messagesCallback);
                    } else if ("queued".equals(runStatusResponse.status) || "in_progress".equals(runStatusResponse.status)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isPolling keeps the dialog text consistent across the chain:
                                // history fetching for a reopened chat, message generation for a
                                // new answer.
                                pollRunStatus(isPolling ? "fetching history" : "generating msg");
                            }
                        }, 1000);
                    } else {
                        // Any other status ends the polling chain and only shows that status in a
                        // toast.
                        Toast.makeText(activity, "Error :- " + runStatusResponse.status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppHelper.dismissLoadingDialog();
                    ChatHelper.showResponse(activity, response.errorBody());
                }
            }
        }

        @Override
        public void onFailure(Call<RunStatusResponse> call, Throwable t) {
            try {
                AppHelper.dismissLoadingDialog();
                Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    };

    // Fetch the messages of the thread
    public Callback<MessageListResponse> messagesCallback = new Callback<MessageListResponse>() {
        @Override
        public void onResponse(Call<MessageListResponse> call, Response<MessageListResponse> response) {
            // Unlike the other callbacks, a missing body or any non-200 code goes straight to
            // showResponse.
            if (response.body() != null && response.code() == 200) {
                messages.clear();
                messages.addAll(response.body().data);
                recyclerView.setAdapter(new ChatMessageAdapter(activity, messages));
                // Scrolls to the newest message at the end of the freshly filled list.
                recyclerView.scrollToPosition(messages.size() - 1);
                // An answer to a message just sent (not a reopened chat's history) uses one count.
                if (!isPolling) {
                    messageInput.setText("");
                    remainingCount--;
                    // The lowered count is written back to preferences at once, so the limit
                    // carries across later sessions.
                    prefsHelper.editor.putInt(PrefsHelper.KEY_MSG_COUNT, remainingCount).commit();
                }
            } else {
                ChatHelper.showResponse(activity, response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<MessageListResponse> call, Throwable t) {
            Toast.makeText(activity, "Error :- " + t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Used when the system recreates the fragment. onCreateView then detects the null threadKey
     * and reads its values from the host intent.
     */
    public AiChatFragment() {
    }

    /**
     * For direct creation. A non-null threadKey keeps onCreateView from reading the intent.
     */
    public AiChatFragment(int historyType, int historyId, String subject, String threadKey) {
        this.historyType = historyType;
        this.historyId = historyId;
        this.subject = subject;
        this.threadKey = threadKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (threadKey == null) {
            // Made again by the system with the no-argument constructor: take what the chat screen
            // hands a new chat.
            Intent intent = getActivity().getIntent();
            historyType = intent.getIntExtra("type", 0);
            historyId = intent.getIntExtra("historyId", 0);
            subject = Objects.toString(intent.getStringExtra("topic"), "");
            threadKey = Objects.toString(intent.getStringExtra("threadKey"), "");
        }
        rootView = inflater.inflate(R.layout.frag_ai_gf_chat, container, false);
        this.activity = getActivity();
        Analytics.logEvent(0, "", "", "event_app_gf_chat_page_shown");
        prefsHelper = new PrefsHelper(activity);
        messages = new ArrayList<>();
        // Built on the thread running onCreateView, and used for the one-second status polls.
        handler = new Handler();
        assistantLoader = new PlansPresenter(getActivity(), this);
        messageLoader = new MessageLoader(getActivity(), this);
        chatHistorySaver = new ChatHistorySaver(activity, this);
        // The profile is parsed from stored JSON, and its userId goes into each saved history
        // entry.
        userProfile = AppHelper.fromJson(prefsHelper.getUserProfileJson(), PremiumStatus.class);

        toolbar = getActivity().findViewById(R.id.toolbarHeader);
        recyclerView = rootView.findViewById(R.id.rvChatSection);
        messageInput = rootView.findViewById(R.id.eTextChatMsg);
        sendButtonLayout = rootView.findViewById(R.id.llChatSend);
        sendButtonLayout.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // A count already held by this instance, for example when the view is rebuilt, is kept
        // instead of being reloaded.
        if (remainingCount == 0) {
            remainingCount = prefsHelper.getAvailableCount();
        }

        // threadKey has the form "assistant:thread". Only the part before the first colon is used here;
        // onPlansLoaded uses the second part. Example: "a1:t9" loads assistant "a1" and later the
        // messages of "t9".
        if (threadKey.length() > 0) {
            String[] keyParts = threadKey.split(":");
            String assistantKey = keyParts[0];
            // An existing chat loads its assistant by key, and onPlansLoaded then continues with
            // the stored messages.
            assistantLoader.new LoadThreadTask(assistantKey).execute();
        } else {
            // A new chat starts its loader task here. The remote thread is created only on the
            // first send in onClick.
            assistantLoader.new CreateThreadTask().execute();
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Checks in order: a count is left, the trimmed text is non-empty, then whether a thread
        // exists. Example: with remainingCount 3 and the text "  hi ", typedMessage becomes "hi".
        // A null currentRun creates a thread first; otherwise the message goes straight to the
        // existing thread.
        if (view.getId() == R.id.llChatSend) {
            String toastMsg = "";
            if (remainingCount == 0) {
                toastMsg = "Your available counts expired.";
            } else {
                typedMessage = messageInput.getText().toString().trim();
                if (typedMessage.length() == 0) {
                    toastMsg = "Please type your message";
                } else {
                    if (currentRun == null) {
                        if (ChatHelper.isNetworkAvailable(activity)) {
                            // Create a chat thread
                            AppHelper.showLoadingDialog(activity, "creating session");
                            ChatHelper.createClient(activity, "https://chat-functions.example/").createThread().enqueue(threadCallback);
                        } else {
                            Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        sendTypedMessage();
                    }
                }
            }
            // Only the count and empty-text checks set toastMsg. A missing network shows its own
            // shorter toast.
            if (toastMsg.length() > 0) {
                Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPlansLoaded(long taskId, PlanData assistant) {
        // chat assistant loaded; kept as chatAssistant too, so BaseFragment.onResume loads no other partner
        currentAssistant = assistant;
        chatAssistant = assistant;
        if (currentAssistant != null) {
            toolbar.setTitle(TextHelper.newBuilder("").append(currentAssistant.name).toString());
            if (threadKey.length() > 0) {
                String[] keyParts = threadKey.split(":");
                String threadId = keyParts[1];
                messageLoader.new LoadMessagesTask(threadId).execute();
            } else if (historyId > 0) {
                messageLoader.new LoadMessagesByIdTask(historyId).execute();
            }
        }
    }

    @Override
    public void onPlanItemsLoaded(long taskId, List<PlanItem> planItems) {

    }

    /**
     * A stored run means a reply may already exist, so its status is polled with isPolling true,
     * leaving the input and count untouched. Without a run, the subject is put into the input for
     * the user to send.
     */
    public void onRunLoaded(long taskId, ChatRun run) {
        currentRun = run;
        if (currentRun != null) {
            isPolling = true;
            pollRunStatus("fetching history");
        } else {
            messageInput.setText(TextHelper.newBuilder("").append(subject).toString());
        }
    }

    /**
     * Precondition: currentRun is non-null, since its threadId is read before the request.
     */
    public final void sendTypedMessage() {
        if (ChatHelper.isNetworkAvailable(activity)) {
            // Send Typed Message to the same thread
            AppHelper.showLoadingDialog(activity, "Typing msg");
            MessageRequest messageRequest = new MessageRequest();
            messageRequest.threadId = currentRun.threadId;
            messageRequest.content = typedMessage;
            ChatHelper.createClient(activity, "https://chat-functions.example/").addMessage(messageRequest).enqueue(messageCallback);
        } else {
            Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: currentRun is set, since its threadId names the thread to poll. The dialog shown
     * here is dismissed by runStatusCallback.
     */
    public final void pollRunStatus(String message) {
        if (ChatHelper.isNetworkAvailable(activity)) {
            AppHelper.showLoadingDialog(activity, message);
            ChatHelper.createClient(activity, "https://chat-functions.example/").getRunStatus(currentRun.threadId).enqueue(runStatusCallback);
        } else {
            Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An anonymous listener that adds no methods of its own.
     */
    public ChatListListener chatListListener = new ChatListListener() {
    };
}
