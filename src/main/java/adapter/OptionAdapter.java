/*
 * Supplies AutoCompleteTextView rows from a list of OptionItem, one plain text row per item, plus
 * a Filter that hands back the whole list whatever is typed. getCount, getItem and getView always
 * read the same full list, so a row's position is also its index in that list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import model.OptionItem;

/**
 * The rows of a dropdown (AutoCompleteTextView): every item in order, never filtered, because the
 * listeners index the item list by the clicked position.
 */
public class OptionAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final ArrayList<OptionItem> items;

    public OptionAdapter(Context context, ArrayList<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OptionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, because rows carry no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The cast to TextView relies on simple_list_item_1 having
        // a TextView as its root. The row text is String.valueOf of the item, which prints "null"
        // for a null entry.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(String.valueOf(items.get(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is ignored and results always hold the full list and its size.
                // For example, typing "ab" into a five-item list still yields five rows.
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results is never read back; the adapter keeps showing items and only asks the
                // view to redraw.
                notifyDataSetChanged();
            }
        };
    }
}
