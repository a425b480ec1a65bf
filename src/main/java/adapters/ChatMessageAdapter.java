/*
 * Renders a list of MessageResponse as chat rows from item_chat_message. Each row's side and
 * bubble colour are decided from the message's role on every bind. The list is held by reference,
 * so the caller must notify after adding messages.
 */
package adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.util.ArrayList;

import results.MessageResponse;

/**
 * The chat's messages: the user's on the right, the assistant's on the left.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {
    public final Context context;
    public final ArrayList<MessageResponse> messages;

    public ChatMessageAdapter(Context context, ArrayList<MessageResponse> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageResponse message = messages.get(position);
        // Only the exact string "user" counts as the user's; any other role, null included, is
        // drawn as the assistant's. Putting the literal first means equals never throws.
        boolean mine = "user".equals(message.role);
        // Gravity and colour are set on both branches so a recycled row never keeps the other
        // side's look.
        holder.row.setGravity(mine ? Gravity.END : Gravity.START);
        holder.text.setBackgroundColor(ContextCompat.getColor(context, mine ? R.color.chatBubbleUser : R.color.chatBubbleAssistant));
        // content is shown as plain text with no formatting applied here.
        holder.text.setText(message.content);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final LinearLayout row;
        public final TextView text;

        public MessageHolder(View view) {
            super(view);
            row = view.findViewById(R.id.llChatMsg);
            text = view.findViewById(R.id.txtChatMsg);
        }
    }
}
