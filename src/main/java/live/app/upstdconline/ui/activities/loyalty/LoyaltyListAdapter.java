/*
 * Binds LoyaltyPointModel rows to loyalty_demo_item views and opens a row's invoice when its
 * docket number is tapped. It keeps the list reference it is given, so getItemCount follows the
 * caller's list. onCreateViewHolder inflates the item layout, and RRViewHolder looks up its six
 * text views once per holder. onBindViewHolder fills those views with labelled values and attaches
 * a click listener that builds an invoice URL from the docket number and starts an ACTION_VIEW
 * intent.
 */
package live.app.upstdconline.ui.activities.loyalty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.app.upstdconline.R;

public class LoyaltyListAdapter extends RecyclerView.Adapter<LoyaltyListAdapter.RRViewHolder> {

    private Context context;
    private List<LoyaltyPointModel> arrayList;

    public LoyaltyListAdapter(Context context, List<LoyaltyPointModel> arrayList){
        this.context = context;
        this.arrayList = arrayList;

    }

    @Override
    public RRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the item view to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_demo_item, parent, false);
        return new RRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RRViewHolder holder, int position) {


        LoyaltyPointModel loyaltyPointModel =  arrayList.get(position);
        // The title shows the remark, the second model argument.
        holder.tvTitle1.setText(loyaltyPointModel.getTitle());
        // Values are shown after a fixed label, so an expend of "20" displays as "Redeem point
        // -20".
        holder.tvredeem.setText("Redeem point -"+loyaltyPointModel.getExpend());
        holder.tvdate.setText(loyaltyPointModel.getDate());
        holder.tvTotalPoint1.setText(loyaltyPointModel.getTotal());
        holder.tvDoctetId.setText("Docket No - "+loyaltyPointModel.getDocketno());
        holder.tvExpend1.setText("Earn point - "+loyaltyPointModel.getEarn());

        // The listener is replaced on every bind, so a recycled holder always opens the invoice
        // for the row it currently shows.
        holder.tvDoctetId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The docket number is inserted as-is into the query. Docket 123 gives
                // BookingId=123.
                String str = "https://booking.example/PrintFinalInvoice.aspx?BookingId="+loyaltyPointModel.getDocketno()+"&Type=Check%20Out&action=1" ;

                Log.v("dfsjhsdf",""+str);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The activity passes an application context, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A viewer for the PDF at the data URI; with no matching handler startActivity
                // throws, and the user is told instead.
                intent.setDataAndType(Uri.parse(str), "application/pdf");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app found to open the invoice", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's text views so each bind skips the findViewById lookups.
     */
    public class RRViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle1,tvredeem, tvExpend1, tvdate, tvTotalPoint1,tvDoctetId;

        public RRViewHolder(View view) {
            super(view);

            tvTitle1 = view.findViewById(R.id.tvTitle1);
            tvredeem = view.findViewById(R.id.tvredeem);
            tvExpend1 = view.findViewById(R.id.tvExpend1);
            tvdate = view.findViewById(R.id.tvdate);
            tvTotalPoint1 = view.findViewById(R.id.tvTotalPoint1);
            tvDoctetId = view.findViewById(R.id.tvDoctetId);

        }
    }
}
