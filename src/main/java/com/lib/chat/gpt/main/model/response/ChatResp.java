/*
 * Nested classes mirror the JSON nesting, so generated text sits at choices[i].message.content and
 * token counts sit under usage.
 */
package com.lib.chat.gpt.main.model.response;

import java.util.List;

/**
 * The completion api.live answers: the generated choices and the token usage.
 */
public class ChatResp {
    public List<Choice> choices;
    public Usage usage;

    public static class Choice {
        public Message message;
    }

    public static class Message {
        public String role;
        public String content;
    }

    public static class Usage {
        public int prompt_tokens;
        public int completion_tokens;
        public int total_tokens;
    }
}
