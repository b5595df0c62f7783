/*
 * Shows the line items of a guest's bill. Each row has the item name, the quantity, the amount as
 * Indonesian rupiah currency, and a paid or unpaid icon. Tapping a paid or unpaid row shows a
 * Snackbar naming that state. The list passed to the constructor is kept by reference and read on
 * each bind.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.DetailBillingGuestHotel.model_dataDetailBillingHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListItemBillingDetailAdapter extends RecyclerView.Adapter<ListItemBillingDetailAdapter.MyViewHolder> {
    private HiRestApplication app;
    private Activity activity;
    private Context mContext;
    private ApiServiceEndPoint apiServiceEndPoint;

    List<model_dataDetailBillingHotel> dataDetailBillingHotels = new ArrayList<>();

    private Locale localeID = new Locale("in", "ID");
    /**
     * Currency formatter for the Indonesian locale, used to format whole-number totals.
     */
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    public ListItemBillingDetailAdapter(Activity activity, List<model_dataDetailBillingHotel> dataDetailBillingHotels) {
        this.activity = activity;
        this.dataDetailBillingHotels = dataDetailBillingHotels;
    }

    @Override
    public ListItemBillingDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Assigned on every holder creation rather than in the constructor, so these fields are
        // null until the first row view is inflated.
        mContext = parent.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_detail_billing_hotel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemBillingDetailAdapter.MyViewHolder holder, int position) {
        model_dataDetailBillingHotel dataDetailBillingHotel = dataDetailBillingHotels.get(position);
        // String.valueOf turns a null item into the literal text "null" instead of throwing.
        holder.tv_nameitem.setText(String.valueOf(dataDetailBillingHotel.getItem()));
        holder.tv_qty.setText(dataDetailBillingHotel.getQty());
        // A null or empty total is shown as zero rupiah rather than being parsed.
        if(dataDetailBillingHotel.getTotal_amount()==null || dataDetailBillingHotel.getTotal_amount().equals("")){
            holder.tv_amount.setText(formatRupiah.format(Long.parseLong("0")));
        }else{
            // The total must be a whole number string; "1500.50" or "1,500" makes parseLong throw
            // NumberFormatException. The currency text already holds the decimals, so 15000 shows
            // roughly as "Rp15.000,00" in Indonesian locale.
            holder.tv_amount.setText(formatRupiah.format(Long.parseLong(dataDetailBillingHotel.getTotal_amount())));
        }

        // String.valueOf turns a null status into "null", which matches neither branch. For any
        // status other than "Paid" or "Unpaid", the holder keeps the icon and click listener it
        // last had.
        if (String.valueOf(dataDetailBillingHotel.getBillstatus()).equals("Paid")) {
            holder.iv_paidorunpaid.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_paid));

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Snackbar.make(v, "Item paid", Snackbar.LENGTH_LONG).show();
                }
            });
        } else if (String.valueOf(dataDetailBillingHotel.getBillstatus()).equals("Unpaid")) {
            holder.iv_paidorunpaid.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_unpaid));

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Snackbar.make(v, "Item unpaid", Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataDetailBillingHotels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_paidorunpaid;
        TextView tv_nameitem, tv_qty, tv_amount;

        /**
         * Looks up the row's child views once, so binding only sets their contents.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_paidorunpaid = (ImageView) itemView.findViewById(R.id.iv_paidorunpaid);
            tv_nameitem = (TextView) itemView.findViewById(R.id.tv_nameitem);
            tv_qty = (TextView) itemView.findViewById(R.id.tv_qty);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
