/*
 * Fills item_on_boarding rows from a list of FeatureItem and binds only each item's title. The
 * rest of the row comes from the layout unchanged, so rows differ only in their text. The list is
 * kept by reference and read on every bind.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;

import java.util.ArrayList;

import onboarding.FeatureItem;

/** The onboarding feature list: one row with a check mark and the title per feature. */
public class OnBoardingAdapter extends RecyclerView.Adapter<OnBoardingAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<FeatureItem> items;

    public OnBoardingAdapter(Activity activity, ArrayList<FeatureItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_on_boarding, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, so binding does not search the view
            // tree on every scroll.
            title = itemView.findViewById(R.id.txtOBSItemTitle);
        }
    }
}
