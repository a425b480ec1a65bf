/*
 * Declares the chat backend's endpoints for Retrofit. One posts a request to api.live, and the
 * rest create assistants, threads, messages and runs or read run status and messages for a thread
 * id. Paths have no leading slash, so each resolves relative to the base URL given to
 * ChatHelper.createClient.
 */
package ixtenix;

import com.lib.chat.gpt.main.model.request.FirebaseAPIRequest;
import com.lib.chat.gpt.main.model.response.ChatResp;

import messages.MessageListResponse;
import results.MessageResponse;
import results.RunStatusResponse;

import requests.AssistantRequest;
import requests.MessageRequest;
import requests.RunRequest;

import responses.AssistantResponse;
import responses.RunResponse;
import responses.ThreadResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Must stay an interface that extends no other interface; ChatHelper.createClient throws
 * IllegalArgumentException otherwise. Each method returns a Retrofit call typed to its response
 * model.
 */
public interface ChatService {

    @Headers("Accept: application/json")
    @POST("api.live")
    Call<ChatResp> getResult(@Body FirebaseAPIRequest param);


    @GET("assFM/api.fetch.messages")
    @Headers("Accept: application/json")
    Call<MessageListResponse> fetchMessages(@Query("threadId") String threadId);

    @Headers("Accept: application/json")
    @POST("assCT/api.create.thread")
    Call<ThreadResponse> createThread();

    @Headers("Accept: application/json")
    @POST("assCM/api.create.message")
    Call<MessageResponse> addMessage(@Body MessageRequest request);

    @Headers("Accept: application/json")
    @POST("assCR/api.create.run")
    Call<RunResponse> createRun(@Body RunRequest request);

    @Headers("Accept: application/json")
    @POST("assCA/api.create.assistance")
    Call<AssistantResponse> createAssistant(@Body AssistantRequest request);

    /** The status of the thread's latest run. */
    @GET("assRS/api.run.status")
    @Headers("Accept: application/json")
    Call<RunStatusResponse> getRunStatus(@Query("threadId") String threadId);
}
