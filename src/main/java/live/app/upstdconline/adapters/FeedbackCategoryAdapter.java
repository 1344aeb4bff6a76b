/*
 * Shows feedback categories in a RecyclerView with one highlighted row. selectedPosition is shared
 * by the adapter and its inner ViewHolder: each bind sets the row background from it. A row click
 * reports the item to the listener, moves selectedPosition to that row and rebinds every row.
 */
package live.app.upstdconline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.app.upstdconline.R;
import live.app.upstdconline.RetrofitJava.RateUs.FeedbackCategoryList;

public class FeedbackCategoryAdapter extends RecyclerView.Adapter<FeedbackCategoryAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any click. With an empty list no row
     * matches and nothing is highlighted.
     */
    int selectedPosition = 0;
    private Context context;
    private List<FeedbackCategoryList> arrayList;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(FeedbackCategoryList item);
    }

    public FeedbackCategoryAdapter(Context context, List<FeedbackCategoryList> arrayList, OnItemClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llOuter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            llOuter = itemView.findViewById(R.id.llOuter);
        }

        /**
         * Replaces any earlier click listener each time the row is bound, so a recycled view
         * always reports its current item and position.
         */
        public void bind(final FeedbackCategoryList item, final OnItemClickListener listener, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                    selectedPosition = position;
                    // Rebinding all rows is what clears the previous highlight. Updating
                    // selectedPosition alone would leave the old row styled until it happened to
                    // be rebound.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public FeedbackCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedbackCategoryAdapter.ViewHolder holder, int position) {
        final FeedbackCategoryList data = arrayList.get(position);
        holder.tvName.setText(data.getFeedBackCategoryName());

        holder.llOuter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_solid1));

        // Example: after a click on row 2, selectedPosition is 2, so row 2 gets input_bg and rows
        // 0, 1 and 3 get shap_solid1.
        if (selectedPosition == position) {
            holder.llOuter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_bg));

        } else {
            holder.llOuter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_solid1));
        }

        holder.bind(arrayList.get(position), listener, position);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
