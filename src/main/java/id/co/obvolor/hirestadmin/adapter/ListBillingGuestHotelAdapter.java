/*
 * Shows one row per guest billing record in a RecyclerView. onBindViewHolder copies each record's
 * guest, room, floor, total and status into the row, formatting the total as Indonesian rupiah and
 * coloring the status. For the Paid, Unpaid and Check Out statuses, tapping the status opens a
 * popup menu whose view-detail entry starts the billing detail screen for that guest id. The list
 * given to the constructor is the list displayed and the list removeItem shrinks. The popup uses
 * the context kept from view holder creation to launch the screen.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.Activity_detailbilling;
import id.co.obvolor.hirestadmin.model.ListBillingGuestHotel.model_dataListBillingHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListBillingGuestHotelAdapter extends RecyclerView.Adapter<ListBillingGuestHotelAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list object, so removeItem
     * changes the caller's list as well.
     */
    private List<model_dataListBillingHotel> listBillingHotels = new ArrayList<>();
    private Activity activity;
    private HiRestApplication app;
    private ApiServiceEndPoint apiServiceEndPoint;
    private ProgressDialog progressDialog;
    private Context mContext;
    private Locale localeID = new Locale("in","ID");
    /**
     * The in-ID locale makes the currency formatter follow Indonesian conventions, using the
     * rupiah symbol and dots between thousands.
     */
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    private ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerUserList = new ArrayList<>();

    public ListBillingGuestHotelAdapter(Activity activity, List<model_dataListBillingHotel> listBillingHotels) {
        this.activity = activity;
        this.listBillingHotels = listBillingHotels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so PopupMenuBilling can start the detail activity. A row can only be tapped after a
        // holder has been created, so it is set by then.
        mContext = parent.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        // Passing the parent with attachToRoot false lets the row take RecyclerView layout params
        // while the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_billing_guest_hotel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position and this record are captured by the click listeners below, so the guest id
        // sent to the detail screen is the one bound here.
        final model_dataListBillingHotel listBillingHotel = listBillingHotels.get(position);

        holder.tv_nama.setText(listBillingHotel.getGuest_fullname());
        holder.tv_nohp.setText("No. Hp : " + listBillingHotel.getGuest_phone());
        // Each label is the resource text, a space, then the raw value; for example, room 101
        // shows the room string followed by " 101".
        holder.tv_roomnumber.setText(activity.getResources().getString(R.string.roomn) + " " + listBillingHotel.getRoom_number());
        holder.tv_floor.setText(activity.getResources().getString(R.string.floor) + " " + listBillingHotel.getFloor_number());
        // getTotal must be a whole number string; null, decimals or separators make parseLong
        // throw and stop the bind. The formatted value already holds the decimals.
        holder.tv_amount.setText("Total : " + formatRupiah.format(Long.parseLong(listBillingHotel.getTotal())));
        holder.tv_idguest.setText(listBillingHotel.getId_guest());

        holder.tv_gueststatus.setText(listBillingHotel.getGueststatus());
        // String.valueOf turns a null status into the text "null", so these equals checks run
        // without a NullPointerException and match none of the three states.
        if (String.valueOf(listBillingHotel.getGueststatus()).equals("Paid")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (String.valueOf(listBillingHotel.getGueststatus()).equals("Unpaid")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorYellow));
        } else if (String.valueOf(listBillingHotel.getGueststatus()).equals("Check Out")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        }
        // All three known statuses attach the same listener; any other status sets no listener in
        // this bind.
        if (String.valueOf(listBillingHotel.getGueststatus()).equals("Paid")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenuBilling(view, position, listBillingHotel.getId_guest());
                }
            });
        } else if (String.valueOf(listBillingHotel.getGueststatus()).equals("Unpaid")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenuBilling(view, position, listBillingHotel.getId_guest());
                }
            });
        } else if (String.valueOf(listBillingHotel.getGueststatus()).equals("Check Out")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenuBilling(view, position, listBillingHotel.getId_guest());
                }
            });
        }


        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        Log.d("position", String.valueOf(position));
    }

    /**
     * Anchors a popup built from item_menu_billing to the tapped view. Only the view-detail entry
     * is handled: it starts Activity_detailbilling with the guest id under the extra key
     * "id_guest".
     */
    public void PopupMenuBilling(View v, final int pos, final String id){
        final PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.item_menu_billing, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_viewdetail:
                        Intent intent = new Intent(mContext, Activity_detailbilling.class);
                        intent.putExtra("id_guest", id);
                        mContext.startActivity(intent);
                        break;
                }
                // Returns false for every item, including the handled view-detail entry.
                return false;
            }
        });
        popup.show();
    }

    public boolean removeItem(int index) {
        // The check is the same as index < size; with 3 items, index 2 is removed and index 3
        // returns false. A negative index passes the check, and remove then throws.
        if (listBillingHotels.size() >= index + 1) {
            // Nothing here notifies the RecyclerView, so after a true result the caller must send
            // a notify call for the screen to match the list.
            listBillingHotels.remove(index);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getItemCount() {
        return listBillingHotels.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind only sets values on
     * the stored references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nama, tv_nohp, tv_roomnumber, tv_idguest, tv_floor, tv_amount,tv_gueststatus;
        LinearLayout ll_item;
        ImageView iv_iconstatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_nama = (TextView) itemView.findViewById(R.id.tv_nama);
            tv_nohp = (TextView) itemView.findViewById(R.id.tv_nohp);
            tv_roomnumber = (TextView) itemView.findViewById(R.id.tv_roomnumber);
            tv_idguest = (TextView) itemView.findViewById(R.id.tv_idguest);
            tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_gueststatus = (TextView) itemView.findViewById(R.id.tv_gueststatus);
            iv_iconstatus = (ImageView) itemView.findViewById(R.id.iv_iconstatus);
        }
    }
}
