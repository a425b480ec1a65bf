package ixtenix;

import com.lib.chat.gpt.main.model.request.FirebaseAPIRequest;
import com.lib.chat.gpt.main.model.response.ChatResp;

import messages.MessageListResponse;
import messages.MessageResponse;

import requests.AssistantRequest;
import requests.MessageRequest;
import requests.RunRequest;

import responses.AssistantResponse;
import responses.RunResponse;
import responses.ThreadResponse;

import zb.f_2;
import zb.k_2;
import zb.o_2;
import zb.t_2;

/**
 * Must stay an interface that extends no other interface; ChatHelper.createClient throws
 * IllegalArgumentException otherwise. Each method returns an xb.b_2 call typed to its response
 * model.
 */
public interface ChatService {

    @k_2("Accept: application/json")
    @o_2("api.live")
    xb.b_2<ChatResp> sendChat(@zb.a_2 FirebaseAPIRequest param);


    @f_2("assFM/api.fetch.messages")
    @k_2("Accept: application/json")
    xb.b_2<MessageListResponse> fetchMessages(@t_2("threadId") String threadId);

    @k_2("Accept: application/json")
    @o_2("assCT/api.create.thread")
    xb.b_2<ThreadResponse> createThread();

    @k_2("Accept: application/json")
    @o_2("assCM/api.create.message")
    xb.b_2<MessageResponse> createMessage(@zb.a_2 MessageRequest request);

    @k_2("Accept: application/json")
    @o_2("assCR/api.create.run")
    xb.b_2<RunResponse> createRun(@zb.a_2 RunRequest request);

    @k_2("Accept: application/json")
    @o_2("assCA/api.create.assistance")
    xb.b_2<AssistantResponse> createAssistant(@zb.a_2 AssistantRequest request);
}
