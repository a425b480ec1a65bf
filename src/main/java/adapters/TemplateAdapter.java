/*
 * Lists TemplateItem titles in item_template rows, one per template. Each row's click handler is
 * set on bind and passes the template bound to that row to the Listener. The list is read by
 * reference on each bind and count.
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

import homeitems.TemplateItem;

/**
 * The predefined templates list: one row per title, a tap reports the template.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    public interface Listener {
        void onTemplateClicked(TemplateItem template);
    }

    public final Context context;
    public final ArrayList<TemplateItem> templates;
    public final Listener listener;

    public TemplateAdapter(Context context, ArrayList<TemplateItem> templates, Listener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lambda below captures this bind's template, so the callback gets the item shown when
        // the row was last bound.
        final TemplateItem template = templates.get(position);
        holder.title.setText(template.title);
        // Every tap calls the listener, so it must be non-null.
        holder.itemView.setOnClickListener(v -> listener.onTemplateClicked(template));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTemplateTitle);
        }
    }
}
