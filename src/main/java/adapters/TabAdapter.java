/*
 * Draws TabItem names in item_home_tab rows and turns each tab's selected flag into the view's
 * selected state. The adapter never changes selected itself: a tap only reports a position. The
 * Listener must update the flags and notify for the marking to move.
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

import homeitems.TabItem;

/**
 * The home screen's tabs: the selected one is marked, and a tap reports its position.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    public interface Listener {
        void onTabSelected(int position);
    }

    public final Context context;
    public final ArrayList<TabItem> tabs;
    public final Listener listener;

    public TabAdapter(Context context, ArrayList<TabItem> tabs, Listener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TabItem tab = tabs.get(position);
        holder.name.setText(tab.name);
        // setSelected switches the view into the selected state, which state-list drawables and
        // colours in the layout can react to.
        holder.name.setSelected(tab.selected);
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // right after inserts or moves. It can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        holder.itemView.setOnClickListener(v -> listener.onTabSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtTabName);
        }
    }
}
