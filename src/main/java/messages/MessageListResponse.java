/*
 * The field name data must match the JSON key; entries keep the order of the list.
 */
package messages;

import java.util.List;

import results.MessageResponse;

/**
 * The messages of a thread, oldest first (assFM/api.fetch.messages).
 */
public class MessageListResponse {
    public List<MessageResponse> data;
}
