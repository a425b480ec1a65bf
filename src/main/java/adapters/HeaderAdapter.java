/*
 * Binds HeaderItem cards from item_home_header. The title is always bound; the image and colours
 * are bound only when the item provides them. Each card's click handler is set at bind time and
 * passes the bound item, not a position, to the Listener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.util.ArrayList;

import homeitems.HeaderItem;

/**
 * The home screen's header grid: each card shows its image and title in its colours and reports
 * the tap.
 */
public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.ViewHolder> {

    public interface Listener {
        void onHeaderClicked(HeaderItem header);
    }

    public final Context context;
    public final ArrayList<HeaderItem> headers;
    public final Listener listener;

    public HeaderAdapter(Context context, ArrayList<HeaderItem> headers, Listener listener) {
        this.context = context;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_header, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HeaderItem header = headers.get(position);
        holder.title.setText(header.title);
        // Zero is taken to mean no image, and setImageResource is skipped.
        if (header.image != 0) {
            holder.image.setImageResource(header.image);
        }
        if (header.bgColor != null) {
            // bgColor must be in a form Color.parseColor accepts, such as "#RRGGBB" or
            // "#AARRGGBB"; any other string throws IllegalArgumentException while binding. A null
            // leaves the background as it is.
            holder.itemView.setBackgroundColor(Color.parseColor(header.bgColor));
        }
        if (header.textColor != null) {
            // The same rule holds for textColor: null keeps the current text colour, and a
            // malformed string throws.
            holder.title.setTextColor(Color.parseColor(header.textColor));
        }
        // The lambda captures this bind's header, so the callback gets the item even if positions
        // later shift. listener must not be null.
        holder.itemView.setOnClickListener(v -> listener.onHeaderClicked(header));
    }

    @Override
    public int getItemCount() {
        return headers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final AppCompatTextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvHeaderItem);
            title = itemView.findViewById(R.id.txtHeaderItem);
        }
    }
}
