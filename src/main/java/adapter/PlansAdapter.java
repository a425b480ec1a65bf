/*
 * Binds ProductData to item_sub_plan rows and keeps the single-selection state in the plans
 * themselves, through isPlanSelected. A tap rewrites every plan's flag, redraws all rows from
 * those flags, then hands the tapped plan to the Listener, so the list and the callback agree on
 * the choice.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.billing.model.ProductData;

import java.util.ArrayList;

/**
 * The paywall's plans: title, description and price, the most-popular and offer badges, purchased or
 * expired, and the selected plan in its own colour. A tap selects that plan and tells the listener.
 */
public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {

    /**
     * Called after the flags are updated and the redraw is requested. The listener must be
     * non-null or a tap throws.
     */
    public interface Listener {
        void onPlanSelected(ProductData plan);
    }

    public final Activity activity;
    public final ArrayList<ProductData> plans;
    public final Listener listener;

    public PlansAdapter(Activity activity, ArrayList<ProductData> plans, Listener listener) {
        this.activity = activity;
        this.plans = plans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sub_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductData plan = plans.get(position);
        holder.title.setText(plan.title);
        holder.desc.setText(plan.desc);
        holder.price.setText(plan.formattedPrice);
        // GONE removes a hidden badge from the layout, so rows without it leave no space for it.
        holder.mostPopular.setVisibility(plan.isMostPopular ? View.VISIBLE : View.GONE);
        holder.offer.setVisibility(plan.isOfferAvailable ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(plan.isPurchased ? View.VISIBLE : View.GONE);
        // The status text is set on every bind, even while the status is hidden. A purchased plan
        // shows the expired label when isPlanExpired is set and the purchased label otherwise.
        holder.status.setText(activity.getString(plan.isPlanExpired ? R.string.label_plan_expired : R.string.label_plan_purchased));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity,
                plan.isPlanSelected ? R.color.plan_selected : R.color.plan_unselected));
        // A fresh listener is set on each bind so it captures the plan now in this row; a recycled
        // holder never keeps the previous plan.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag but the tapped plan's, comparing by reference, so exactly one
                // plan is selected. For example, tapping the second of three plans leaves false,
                // true, false.
                for (ProductData other : plans) {
                    other.isPlanSelected = other == plan;
                }
                // Redraws every row, since the previously selected one may be anywhere in the
                // list.
                notifyDataSetChanged();
                listener.onPlanSelected(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView title;
        public final AppCompatTextView desc;
        public final AppCompatTextView price;
        public final AppCompatTextView mostPopular;
        public final AppCompatTextView offer;
        public final AppCompatTextView status;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtPlanTitle);
            desc = view.findViewById(R.id.txtPlanDesc);
            price = view.findViewById(R.id.txtPlanPrice);
            mostPopular = view.findViewById(R.id.txtMostPopular);
            offer = view.findViewById(R.id.txtOffer);
            status = view.findViewById(R.id.txtPlanStatus);
        }
    }
}
