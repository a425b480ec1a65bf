/*
 * Shows HistoryItem records in item_history rows, with query in one text view and content in the
 * other. Taps go to the Listener with the bound record, so the receiver gets the whole item rather
 * than a position to look up.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.util.ArrayList;

import historydata.HistoryItem;

/**
 * The saved history: each row shows the subject and the start of the content, a tap reports the
 * record.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public interface Listener {
        void onHistoryClicked(HistoryItem item);
    }

    public final Context context;
    public final ArrayList<HistoryItem> items;
    public final Listener listener;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HistoryItem item = items.get(position);
        holder.query.setText(item.query);
        // The full content string is set here; any shortening to its start comes from the row's
        // layout, not from this code.
        holder.content.setText(item.content);
        // Set again on every bind so a recycled row reports the item it now shows. A null listener
        // makes the tap throw.
        holder.itemView.setOnClickListener(v -> listener.onHistoryClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView query;
        public final AppCompatTextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder and reused for every bind.
            query = itemView.findViewById(R.id.txtHistoryQuery);
            content = itemView.findViewById(R.id.txtHistoryContent);
        }
    }
}
