/*
 * Fills a RecyclerView with rows inflated from query_items. It holds no data list, so binding sets
 * nothing and every row shows the layout's own content.
 */
package live.app.upstdconline.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import live.app.upstdconline.R;

public class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.QueryDataHolder> {
    @NonNull
    @Override
    public QueryDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.query_items, parent, false);
        return new QueryDataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QueryDataHolder holder, int position) {

    }

    /**
     * The count is a fixed 15, so the list always shows fifteen rows whatever else the screen
     * holds.
     */
    @Override
    public int getItemCount() {
        return 15;
    }

    public class QueryDataHolder extends RecyclerView.ViewHolder {

        public QueryDataHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
