/*
 * Hosts a single AiChatFragment under a toolbar with an up arrow. On a fresh start it reads the
 * intent extras once, fills in defaults and places the fragment in fmContainerChat; the up arrow
 * simply finishes the screen.
 */
package com.lib.chat.gpt.main.activity.aiGirlFriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;

import ui.aichat.AiChatFragment;

/**
 * The chat screen: hosts AiChatFragment with the extras it is started with, "type" (the
 * assistant's history type), "historyId" and "threadKey" (a chat reopened from history) and
 * "topic" (the subject offered as the first message). Without extras a new chat starts.
 */
public class AIGFChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_gf_chat);
        Toolbar toolbar = findViewById(R.id.toolbarHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        // Only on a first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that fragment's state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String topic = intent.getStringExtra("topic");
            String threadKey = intent.getStringExtra("threadKey");
            // Missing extras become 0 or an empty string, so the fragment never receives null
            // strings; e.g. no "historyId" extra gives 0.
            AiChatFragment fragment = new AiChatFragment(intent.getIntExtra("type", 0),
                    intent.getIntExtra("historyId", 0), topic == null ? "" : topic, threadKey == null ? "" : threadKey);
            getSupportFragmentManager().beginTransaction().replace(R.id.fmContainerChat, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to whatever
        // screen is below rather than to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
