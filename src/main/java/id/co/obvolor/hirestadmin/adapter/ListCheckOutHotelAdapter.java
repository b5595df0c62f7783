/*
 * Shows hotel guests' check-in and check-out records in a RecyclerView, one card per record, and
 * opens a read-only detail dialog for rows whose status is "Check Out". onBindViewHolder fills
 * each card from the record at that position. For "Check Out" rows, tapping the status text opens
 * a popup menu through PopupMenuCheckOut. Its view-detail item passes the record's fields to
 * DialogDetailReservation. The adapter keeps the caller's own list, so removeItem and any outside
 * change to that list alter what is shown, and the adapter must be notified after either.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListCheckOutHotelAdapter extends RecyclerView.Adapter<ListCheckOutHotelAdapter.MyViewHolder> {
    private Activity activity;
    private Context mContext;
    private HiRestApplication app;
    private ProgressDialog progressDialog;
    private ApiServiceEndPoint apiServiceEndPoint;

    /**
     * The Indonesian locale makes formatRupiah produce the rupiah currency format, which the
     * detail dialog uses for the amount.
     */
    private Locale localeID = new Locale("in", "ID");
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * The constructor replaces this with the caller's list reference rather than a copy, so the
     * adapter and the caller share one list.
     */
    private List<model_dataListCheckInorOutHotel> listCheckInorOutHotels = new ArrayList<>();
    private ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerUserList = new ArrayList<>();

    public ListCheckOutHotelAdapter(Activity activity, List<model_dataListCheckInorOutHotel> listCheckInorOutHotels) {
        this.activity = activity;
        this.listCheckInorOutHotels = listCheckInorOutHotels;
    }

    @NonNull
    @Override
    public ListCheckOutHotelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // These fields are set each time a holder is created. The menus and dialogs below build on
        // the activity passed to the constructor, not on this context.
        mContext = viewGroup.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_checkinorout_hotel, viewGroup, false);

        return new ListCheckOutHotelAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListCheckOutHotelAdapter.MyViewHolder holder, int i) {
        final int position = i;
        // position indexes the shared list directly, so it must be below getItemCount(). The
        // record's guest status must be non-null, because equals is called on it below.
        final model_dataListCheckInorOutHotel listCheckInorOutHotel = listCheckInorOutHotels.get(position);

        holder.tv_nama.setText(listCheckInorOutHotel.getGuest_fullname());
        holder.tv_idcard.setText("ID : " + listCheckInorOutHotel.getGuest_idnumber());
        holder.tv_email.setText("Email : " + listCheckInorOutHotel.getGuest_email());
        holder.tv_nohp.setText("No. Hp : " + listCheckInorOutHotel.getGuest_phone());
        holder.tv_roomnumber.setText(activity.getResources().getString(R.string.roomn) + " " + listCheckInorOutHotel.getRoom_number());
        holder.tv_floor.setText(activity.getResources().getString(R.string.floor) + " " + listCheckInorOutHotel.getFloor_number());
        holder.tv_nights.setText(String.valueOf(listCheckInorOutHotel.getDuration()) + " " + activity.getResources().getString(R.string.night));
        holder.tv_adults.setText(listCheckInorOutHotel.getAdult_num() + " " + activity.getResources().getString(R.string.adults));
        holder.tv_childrens.setText(listCheckInorOutHotel.getChild_num() + " " + activity.getResources().getString(R.string.children));
        holder.tv_sizeroom.setText(listCheckInorOutHotel.getRoomtype());
        holder.tv_gueststatus.setText(listCheckInorOutHotel.getGueststatus());

        // Red marks checked-out guests. The else branch resets the colour to tv_nama's, so a
        // recycled holder that last showed a "Check Out" row does not stay red.
        if (listCheckInorOutHotel.getGueststatus().equals("Check Out")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {
            holder.tv_gueststatus.setTextColor(holder.tv_nama.getTextColors());
        }


        // Only "Check Out" rows get a listener; other statuses get the plain text colour above and
        // no listener, so a recycled holder keeps neither from the row it showed before.
        if (listCheckInorOutHotel.getGueststatus().equals("Check Out")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // amount arrives as text and is parsed only when the status is tapped, so it
                    // must be numeric; for example "1500000" becomes 1500000.0, while non-numeric
                    // text makes Double.parseDouble throw.
                    PopupMenuCheckOut(v, position, listCheckInorOutHotel.getGuest_fullname(), listCheckInorOutHotel.getGuest_phone(), listCheckInorOutHotel.getGuest_email(), listCheckInorOutHotel.getGuest_idnumber(), listCheckInorOutHotel.getRoomtype(), listCheckInorOutHotel.getDuration(), listCheckInorOutHotel.getAdult_num(), listCheckInorOutHotel.getChild_num(), listCheckInorOutHotel.getCheckin_date(), listCheckInorOutHotel.getCheckout_date(), listCheckInorOutHotel.getRoom_number(), listCheckInorOutHotel.getFloor_number(), Double.parseDouble(listCheckInorOutHotel.getAmount()), listCheckInorOutHotel.getGueststatus());
                }
            });
        } else {
            holder.tv_gueststatus.setOnClickListener(null);
        }

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        Log.d("position", String.valueOf(position));

    }

    /**
     * Builds a popup anchored on the tapped status view. The record's fields are final parameters,
     * so the menu listener can still pass them to DialogDetailReservation when an item is chosen
     * later.
     */
    public void PopupMenuCheckOut(View v, final int position, final String guestname1, final String guestphone1, final String guestemail1, final String idcard1, final String roomtype1, final int duration1, final String adultnum1, final String childnum1, final String checkindate1, final String checkoutdate1, final String roomnumber1, final String floornumber1, final double amount1, final String gueststatus1) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(activity, v);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.item_menu_checkoutcheckin, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the view-detail item has an action; any other item in the menu resource
                // does nothing. Returning false reports the click as not consumed.
                switch (item.getItemId()) {
                    case R.id.menu_viewdetail:
                        DialogDetailReservation(guestname1, guestphone1, guestemail1, idcard1, roomtype1, duration1, adultnum1, childnum1, checkindate1, checkoutdate1, roomnumber1, floornumber1, amount1, gueststatus1);
                        break;
                }
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Builds a new dialog on every call. Values are shown as given, except duration, which gets "
     * night(s)" appended (3 becomes "3 night(s)"), and amount, which goes through formatRupiah.
     */
    public void DialogDetailReservation(String guestname1, String guestphone1, String guestemail1, String idcard1, String roomtype1, int duration1, String adultnum1, String childnum1, String checkindate1, String checkoutdate1, String roomnumber1, String floornumber1, double amount1, String gueststatus1) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside touches do not close it;
        // only iv_cancel and btn_close below dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_detail_checkout);

        ImageView iv_cancel = dialog.findViewById(R.id.iv_cancel);

        TextView tv_guestname = dialog.findViewById(R.id.tv_guestname);
        TextView tv_guestphone = dialog.findViewById(R.id.tv_guestphone);
        TextView tv_guestemail = dialog.findViewById(R.id.tv_guestemail);
        TextView tv_idcard = dialog.findViewById(R.id.tv_idcard);
        TextView tv_roomtype = dialog.findViewById(R.id.tv_roomtype);
        TextView tv_duration = dialog.findViewById(R.id.tv_duration);
        TextView tv_adultnum = dialog.findViewById(R.id.tv_adultnum);
        TextView tv_childnum = dialog.findViewById(R.id.tv_childnum);
        TextView tv_checkindate = dialog.findViewById(R.id.tv_checkindate);
        TextView tv_checkoutdate = dialog.findViewById(R.id.tv_checkoutdate);
        TextView tv_roomnumber = dialog.findViewById(R.id.tv_roomnumber);
        TextView tv_floornumber = dialog.findViewById(R.id.tv_floornumber);
        TextView tv_amount = dialog.findViewById(R.id.tv_amount);
        TextView tv_gueststatus = dialog.findViewById(R.id.tv_gueststatus);

        Button btn_close = dialog.findViewById(R.id.btn_close);

        tv_guestname.setText(guestname1);
        tv_guestphone.setText(guestphone1);
        tv_guestemail.setText(guestemail1);
        tv_idcard.setText(idcard1);
        tv_roomtype.setText(roomtype1);
        tv_duration.setText(String.valueOf(duration1) + " night(s)");
        tv_adultnum.setText(adultnum1);
        tv_childnum.setText(childnum1);
        tv_checkindate.setText(checkindate1);
        tv_checkoutdate.setText(checkoutdate1);
        tv_roomnumber.setText(roomnumber1);
        tv_floornumber.setText(floornumber1);
        // The currency format already has its own fraction digits.
        tv_amount.setText(formatRupiah.format(amount1));
        tv_gueststatus.setText(gueststatus1);

        // Only the red case is set. Each call inflates a fresh layout, so other statuses keep the
        // layout's default colour.
        if (gueststatus1.equals("Check Out")) {
            tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Removes only from the list and notifies nothing, so the caller must notify the adapter
     * afterwards. The check amounts to position < size: with 3 items, position 2 is removed and
     * true is returned, while position 3 returns false. position must not be negative.
     */
    public boolean removeItem(int position) {
        if (listCheckInorOutHotels.size() >= position + 1) {
            listCheckInorOutHotels.remove(position);
            return true;
        }
        return false;
    }


    @Override
    public int getItemCount() {
        return listCheckInorOutHotels.size();
    }

    /**
     * Looks up the card's views once per inflated item, so onBindViewHolder can refill them on
     * every rebind without searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_nama, tv_idcard, tv_email, tv_nohp, tv_roomnumber, tv_floor, tv_nights, tv_adults, tv_childrens, tv_sizeroom, tv_gueststatus;
        ImageView iv_iconstatus;
        TextView tv_idguest;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_nama = itemView.findViewById(R.id.tv_nama);
            tv_idcard = itemView.findViewById(R.id.tv_idcard);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_nohp = itemView.findViewById(R.id.tv_nohp);
            tv_roomnumber = itemView.findViewById(R.id.tv_roomnumber);
            tv_floor = itemView.findViewById(R.id.tv_floor);
            tv_nights = itemView.findViewById(R.id.tv_nights);
            tv_adults = itemView.findViewById(R.id.tv_adults);
            tv_childrens = itemView.findViewById(R.id.tv_childrens);
            tv_sizeroom = itemView.findViewById(R.id.tv_sizeroom);
            tv_gueststatus = itemView.findViewById(R.id.tv_gueststatus);
            iv_iconstatus = itemView.findViewById(R.id.iv_iconstatus);
        }
    }

}
