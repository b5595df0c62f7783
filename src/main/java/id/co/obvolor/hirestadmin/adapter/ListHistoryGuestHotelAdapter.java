/*
 * Binds a list of guest hotel history records into rows that show the guest's name, phone, room,
 * floor and a colour-coded service status. onCreateViewHolder inflates each row and fills the
 * shared context, application and endpoint fields. onBindViewHolder fills the row and attaches a
 * click listener to the status text. A tap opens a popup menu, and choosing the view-detail item
 * opens a modal dialog filled with that row's values as they were when it was bound. The list
 * passed to the constructor is kept by reference, so removeItem shortens the caller's list as
 * well.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import id.co.obvolor.hirestadmin.model.ListHistoryGuestHotel.model_dataListHistoryHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListHistoryGuestHotelAdapter extends RecyclerView.Adapter<ListHistoryGuestHotelAdapter.MyViewHolder> {
    private HiRestApplication app;
    private Activity activity;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, so this and the next two fields
     * stay null until the first row view is created.
     */
    private Context mContext;
    private ApiServiceEndPoint apiServiceEndPoint;

    private Locale localeID = new Locale("in", "ID");
    /**
     * Currency formatter for the Indonesian locale.
     */
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    private ProgressDialog progressDialog;

    private List<model_dataListHistoryHotel> listHistoryHotels = new ArrayList<>();
    private ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerUserList = new ArrayList<>();

    public ListHistoryGuestHotelAdapter(Activity activity, List<model_dataListHistoryHotel> listHistoryHotels) {
        this.activity = activity;
        this.listHistoryHotels = listHistoryHotels;
    }

    @Override
    public ListHistoryGuestHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three assignments run again for every new holder and overwrite the previous
        // values.
        mContext = parent.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_history_guest_hotel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListHistoryGuestHotelAdapter.MyViewHolder holder, final int position) {
        // The record is captured as final so the click listener below reads the values bound now,
        // not whatever the holder shows after it is recycled.
        final model_dataListHistoryHotel listHistoryHotel = listHistoryHotels.get(position);
        holder.tv_nama.setText(listHistoryHotel.getGuest_fullname());
        holder.tv_nohp.setText("No. Hp"+" : "+listHistoryHotel.getGuest_phone());
        // The text is the string resource's label, a space, then the room number. The floor line
        // below is built the same way.
        holder.tv_roomnumber.setText(activity.getResources().getString(R.string.roomn) + " " + listHistoryHotel.getRoom_number());
        holder.tv_floor.setText(activity.getResources().getString(R.string.floor) + " " + listHistoryHotel.getFloor_number());

        holder.tv_gueststatus.setText(listHistoryHotel.getServicestatus());
        // Throws NullPointerException when the status is null. Statuses other than the three
        // listed get the plain text colour, so a recycled view keeps none from its last row.
        if (listHistoryHotel.getServicestatus().equals("Finished")){
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (listHistoryHotel.getServicestatus().equals("Cancel")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else if (listHistoryHotel.getServicestatus().equals("New Order")){
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorBlue));
        } else {
            holder.tv_gueststatus.setTextColor(holder.tv_nama.getTextColors());
        }

        // A new listener is set on every bind, so a recycled holder never keeps the previous row's
        // record.
        holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenuHistory(v, position, listHistoryHotel.getRequest_date(), listHistoryHotel.getFloor_number(), listHistoryHotel.getGuest_fullname(),
                        listHistoryHotel.getRoom_number(), listHistoryHotel.getGuest_phone(), listHistoryHotel.getServicestatus());
            }
        });

        // A new dialog replaces the field on every bind, so the field always holds the one made
        // for the most recently bound row.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        Log.d("position", String.valueOf(position));
    }

    /**
     * The status and other texts arrive as arguments copied at bind time, so the detail dialog
     * does not read the list again.
     */
    public void PopupMenuHistory(View view, final int position, final String request_date1, final String floor_number1, final String guest_name1, final String room_number1,
                                 final String phone_number1, final String service_status1) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.item_menu_history, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only the view-detail item triggers an action. Any other item in the inflated
                // menu does nothing here.
                if (item.getItemId() == R.id.menu_viewdetail){
                    DialogDetailHistory(request_date1, floor_number1, guest_name1, room_number1, phone_number1, service_status1);
                }
                // Returning false tells PopupMenu the click was not consumed. The dialog has
                // already been shown by then.
                return false;
            }
        });

        popup.show();
    }

    /**
     * Builds a fresh dialog on each call. Because it is not cancelable, the back key and outside
     * taps leave it open, and only the cancel icon or the close button dismiss it.
     */
    public void DialogDetailHistory(final String requestDate, final String floorNumber, final String guestName, final String roomNumber,
                                    final String phoneNumber, final String serviceStatus){
        final Dialog dialogDetailHistory = new Dialog(activity);
        dialogDetailHistory.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetailHistory.setCancelable(false);
        dialogDetailHistory.setContentView(R.layout.custom_dialog_detail_history);
        final ImageView iv_cancel = (ImageView) dialogDetailHistory.findViewById(R.id.iv_cancel);
        final TextView tv_requestdate = (TextView) dialogDetailHistory.findViewById(R.id.tv_requestdate);
        final TextView tv_floornumber = (TextView) dialogDetailHistory.findViewById(R.id.tv_floornumber);
        final TextView tv_guestname = (TextView) dialogDetailHistory.findViewById(R.id.tv_guestname);
        final TextView tv_roomnumber = (TextView) dialogDetailHistory.findViewById(R.id.tv_roomnumber);
        final TextView tv_phonenumber = (TextView) dialogDetailHistory.findViewById(R.id.tv_phonenumber);
        final TextView tv_itemname = (TextView) dialogDetailHistory.findViewById(R.id.tv_itemname);
        final TextView tv_servicestatus = (TextView) dialogDetailHistory.findViewById(R.id.tv_servicestatus);
        final TextView tv_qty = (TextView) dialogDetailHistory.findViewById(R.id.tv_qty);
        final Button btn_close = (Button) dialogDetailHistory.findViewById(R.id.btn_close);

        tv_requestdate.setText(requestDate);
        tv_floornumber.setText(floorNumber);
        tv_guestname.setText(guestName);
        tv_roomnumber.setText(roomNumber);
        tv_phonenumber.setText(phoneNumber);
        tv_servicestatus.setText(serviceStatus);

        // No else branch is needed, unlike the row: each call inflates a new layout, so any other
        // status keeps the layout's default colour. A null status throws NullPointerException
        // here.
        if (serviceStatus.equals("Finished")){
            tv_servicestatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (serviceStatus.equals("Cancel")) {
            tv_servicestatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else if (serviceStatus.equals("New Order")){
            tv_servicestatus.setTextColor(activity.getResources().getColor(R.color.colorBlue));
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetailHistory.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetailHistory.dismiss();
            }
        });

        dialogDetailHistory.show();
    }

    /**
     * Returns whether an item was removed. The RecyclerView is not notified here, so the caller
     * must call a notify method for the row to disappear. With a list of size 3, position 2 passes
     * (3 >= 3) and is removed, while position 3 fails (3 >= 4) and returns false. A negative
     * position passes the check and makes remove throw IndexOutOfBoundsException.
     */
    public boolean removeItem(int position) {
        if (listHistoryHotels.size() >= position + 1) {
            listHistoryHotels.remove(position);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return listHistoryHotels.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind only sets text and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_nama, tv_nohp, tv_roomnumber, tv_floor, tv_gueststatus;
        ImageView iv_iconstatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_nama = (TextView) itemView.findViewById(R.id.tv_nama);
            tv_nohp = (TextView) itemView.findViewById(R.id.tv_nohp);
            tv_roomnumber = (TextView) itemView.findViewById(R.id.tv_roomnumber);
            tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
            tv_gueststatus = (TextView) itemView.findViewById(R.id.tv_gueststatus);
            iv_iconstatus = (ImageView) itemView.findViewById(R.id.iv_iconstatus);
        }
    }
}
