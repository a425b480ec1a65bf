/*
 * Turns a list of SubFeatures into rows. RecyclerView asks onCreateViewHolder for a row built from
 * item_sub_feature and caches its two views in a ViewHolder, then calls onBindViewHolder to fill
 * that row for a position. The list is held by reference, so whoever changes it must call a notify
 * method afterwards.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.billing.model.SubFeatures;

import java.util.ArrayList;

/** The paywall's feature list: each feature's title with a check mark when it is checked. */
public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.ViewHolder> {
    public final Activity activity;
    public final ArrayList<SubFeatures> features;

    public FeaturesAdapter(Activity activity, ArrayList<SubFeatures> features) {
        this.activity = activity;
        this.features = features;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching to RecyclerView, which would fail if the view already had a parent.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sub_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubFeatures feature = features.get(position);
        holder.title.setText(feature.title);
        // INVISIBLE, not GONE, keeps the check mark's space in the layout, so unchecked rows are
        // laid out like checked ones.
        holder.check.setVisibility(feature.isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;
        public final AppCompatImageView check;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtFeature);
            check = view.findViewById(R.id.imvFeatureCheck);
        }
    }
}
