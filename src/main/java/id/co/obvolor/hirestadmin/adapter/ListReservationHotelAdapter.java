/*
 * Shows hotel reservations in a RecyclerView. Rows whose status is "Booking" or "Cancel" get a
 * popup menu on the status text, which leads to a detail dialog, an edit screen, a check-in flow
 * or a cancel request. Check-in runs as a chain: the room-list request fills the room and floor
 * lists, its completion starts the user-list request, and a 200 reply to that opens the check-in
 * form, whose button sends the check-in request. Adapter fields hold the loaded lists and the
 * chosen floor, room, user and payment values that these steps share. A successful check-in
 * removes the row from the backing list, and a successful cancel recreates the hosting activity.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.Activity_receptionistbookingedit;
import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;
import id.co.obvolor.hirestadmin.model.ListRoomHotel.model_dataListRoomHotel;
import id.co.obvolor.hirestadmin.model.ListUserHotel.model_dataListUserHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.CancelReservationHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListUserHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendCheckInReservationHotelResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Response;

public class ListReservationHotelAdapter extends RecyclerView.Adapter<ListReservationHotelAdapter.MyViewHolder> {

    /**
     * The activity is used for dialogs, resources and the application object. mContext is the
     * parent's context taken in onCreateViewHolder, and it is cast to Activity for
     * startActivityForResult and recreate, so the list must sit inside an Activity.
     */
    private Activity activity;
    private List<model_dataListReservationHotel> listReservationHotels;
    private Context mContext;
    private Locale localeID = new Locale("in", "ID");
    /**
     * Currency formatter for the Indonesian locale, used only for the amount in the detail dialog.
     */
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    /**
     * Both fields are assigned in onCreateViewHolder rather than in the constructor, so they stay
     * null until the first row is created. Every click path runs on a bound row, so by then both
     * are set.
     */
    private HiRestApplication app;
    private ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Replaced on every bind, so this field holds the instance from the most recent bind. The
     * check-in chain and the cancel request show and dismiss whichever instance it holds at that
     * moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Rooms of the booked room type from the latest room-list reply. The floor spinner filters
     * this list to rebuild the room spinner.
     */
    private List<model_dataListRoomHotel> listRoomHotels = new ArrayList<>();
    /**
     * Distinct floor numbers for the floor spinner. They are deduplicated through
     * hashSetFloorNumber, so their order follows the set's iteration and not the order of the
     * reply.
     */
    private ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    private Set<String> hashSetFloorNumber = new HashSet<>();
    /**
     * Index-aligned pair: the room number shown at spinner position i belongs to the room ID at
     * index i. Both lists must always be cleared and filled together.
     */
    private ArrayList<String> arraySpinnerIDRoomNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    /**
     * Index-aligned pair for users: the username at position i belongs to the user ID at index i.
     */
    private ArrayList<String> arraySpinnerIDUserList = new ArrayList<>();
    private ArrayList<String> arraySpinnerUserList = new ArrayList<>();
    /**
     * The two payment labels. id_unpaidpaid becomes 2 for "Unpaid" and 3 for "Paid", and it stays
     * 0 until the payment spinner reports a selection.
     */
    private String[] arrayUnpaidPaid = new String[]{"Unpaid", "Paid"};
	private int id_unpaidpaid;
    /**
     * Selections made in the check-in form, read when the check-in button is pressed. id_floor
     * holds the floor number text from the floor spinner, not an ID taken from a room record.
     */
    private String id_user, id_room, id_floor;

    /**
     * Caches the row's child views once per holder, so binding a recycled row only sets text and
     * colour.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_nama, tv_idcard, tv_email, tv_nohp, tv_idguest, tv_nights, tv_adults, tv_childrens, tv_sizeroom, tv_gueststatus;
        ImageView iv_iconstatus;

        public MyViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_nama = (TextView) view.findViewById(R.id.tv_nama);
            tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_email = (TextView) view.findViewById(R.id.tv_email);
            tv_nohp = (TextView) view.findViewById(R.id.tv_nohp);
            tv_idguest = (TextView) view.findViewById(R.id.tv_idguest);
            tv_nights = (TextView) view.findViewById(R.id.tv_nights);
            tv_adults = (TextView) view.findViewById(R.id.tv_adults);
            tv_childrens = (TextView) view.findViewById(R.id.tv_childrens);
            tv_sizeroom = (TextView) view.findViewById(R.id.tv_sizeroom);
            tv_gueststatus = (TextView) view.findViewById(R.id.tv_gueststatus);
            iv_iconstatus = (ImageView) view.findViewById(R.id.iv_iconstatus);
        }
    }

    /**
     * The list is kept by reference, not copied, so removeItem changes the caller's list too.
     */
    public ListReservationHotelAdapter(Activity activity, List<model_dataListReservationHotel> listReservationHotels) {
        this.activity = activity;
        this.listReservationHotels = listReservationHotels;
    }

    /**
     * Besides inflating the row, this sets the shared context, the application object and the API
     * endpoint each time a holder is created. All rows share these single fields.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_reservation_hotel, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fills the row from the reservation at the holder's adapter position. Labels are prefixed,
     * and the counts are joined with localized words: a duration of 3 gives "3 " followed by the
     * night string.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final model_dataListReservationHotel listReservationHotel = listReservationHotels.get(holder.getAdapterPosition());
        holder.tv_nama.setText(listReservationHotel.getGuest_fullname());
        holder.tv_idcard.setText("ID : " + listReservationHotel.getGuest_idnumber());
        holder.tv_email.setText("Email : " + listReservationHotel.getGuest_email());
        holder.tv_nohp.setText("No. Hp : " + listReservationHotel.getGuest_phone());
        holder.tv_nights.setText(String.valueOf(listReservationHotel.getDuration()) + " " + activity.getResources().getString(R.string.night));
        holder.tv_adults.setText(listReservationHotel.getAdult_num() + " " + activity.getResources().getString(R.string.adults));
        holder.tv_childrens.setText(listReservationHotel.getChild_num() + " " + activity.getResources().getString(R.string.children));
        holder.tv_sizeroom.setText(listReservationHotel.getRoomtype());
        holder.tv_gueststatus.setText(listReservationHotel.getGueststatus());
        holder.tv_idguest.setText(listReservationHotel.getId_guest());
        // Only "Booking" and "Cancel" get a colour and a click menu. Any other status gets the
        // plain text colour and no menu, so a recycled row keeps neither from its last guest.
        if (listReservationHotel.getGueststatus().equals("Booking")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (listReservationHotel.getGueststatus().equals("Cancel")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        } else {
            holder.tv_gueststatus.setTextColor(holder.tv_nama.getTextColors());
        }

        // The listener captures this row's reservation object, so a click reads the values as they
        // were at bind time. The amount is parsed with Double.parseDouble only when the status is
        // clicked, and a non-numeric amount throws NumberFormatException at that point.
        if (listReservationHotel.getGueststatus().equals("Booking")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Booking menu needs both the display fields, for the detail dialog, and
                    // the request fields, for check-in and cancel. That is why room type, dates
                    // and full name appear twice. The hotel nickname is read from the session
                    // manager at click time.
                    PopupMenuBooking(v, position, listReservationHotel.getGuest_fullname(), listReservationHotel.getGuest_phone(),
                            listReservationHotel.getGuest_email(), listReservationHotel.getGuest_idnumber(), listReservationHotel.getRoomtype(),
                            listReservationHotel.getDuration(), listReservationHotel.getAdult_num(), listReservationHotel.getChild_num(),
                            listReservationHotel.getCheckin_date(), listReservationHotel.getCheckout_date(), Double.parseDouble(listReservationHotel.getAmount()),
                            listReservationHotel.getGueststatus(), app.getSessionManager().getNicknameHotel(), listReservationHotel.getId_guest(),
                            listReservationHotel.getRoomtype(), listReservationHotel.getCheckin_date(), listReservationHotel.getCheckout_date(),
                            listReservationHotel.getGuest_fullname());
                }
            });
        } else if (listReservationHotel.getGueststatus().equals("Cancel")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenuCancel(v, position, listReservationHotel.getGuest_fullname(), listReservationHotel.getGuest_phone(),
                            listReservationHotel.getGuest_email(), listReservationHotel.getGuest_idnumber(), listReservationHotel.getRoomtype(),
                            listReservationHotel.getDuration(), listReservationHotel.getAdult_num(), listReservationHotel.getChild_num(),
                            listReservationHotel.getCheckin_date(), listReservationHotel.getCheckout_date(), Double.parseDouble(listReservationHotel.getAmount()),
                            listReservationHotel.getGueststatus());
                }
            });
        } else {
            holder.tv_gueststatus.setOnClickListener(null);
        }

        // Builds a fresh non-cancelable "Loading..." dialog on each bind and stores it in the
        // shared field used by the network calls.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        Log.d("position", String.valueOf(holder.getAdapterPosition()));
    }

    /**
     * Routes the four Booking menu items. View detail opens the dialog, edit opens the edit
     * screen, check-in starts the room and user loading chain, and cancel asks for confirmation
     * first.
     */
    public void PopupMenuBooking(View v, final int position, final String guestname1, final String guestphone1, final String guestemail1,
                                 final String idcard1, final String roomtype1, final int duration1, final String adultnum1, final String childnum1,
                                 final String checkindate1, final String checkoutdate1, final double amount1, final String gueststatus1, final String hotel_nickname1,
                                 final String id_guest1, final String room_type, final String checkin_date1, final String checkout_date1, final String fullname) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.item_menu_reservation_booking, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_viewdetail:
                        DialogDetailReservation(guestname1, guestphone1, guestemail1, idcard1, roomtype1, duration1, adultnum1,
                                childnum1, checkindate1, checkoutdate1, amount1, gueststatus1);
                        break;
                    case R.id.menu_edit:
                        // Opens the edit screen for this guest with request code 2. The result is
                        // delivered to the hosting activity's onActivityResult, not to this
                        // adapter.
                        Intent intent = new Intent(mContext, Activity_receptionistbookingedit.class);
                        intent.putExtra("id_guest", id_guest1);
                        ((Activity) mContext).startActivityForResult(intent, 2);
                        Log.d("id_guest", id_guest1);
                        break;
                    case R.id.menu_checkin:
                        // Only starts loading here. The check-in form opens later, once both the
                        // room and the user lists have arrived.
                        getListRoomNumberHotel(position, hotel_nickname1, room_type, id_guest1, checkin_date1, checkout_date1, fullname);
                        break;
                    case R.id.menu_cancel:
                        // "5" is passed as the guest-status value of the cancel request, but it is
                        // sent only if the confirmation is accepted.
                        DialogCanceled(hotel_nickname1, id_guest1, "5", fullname);
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * A cancelled reservation offers only the detail view. Any other item in that menu does
     * nothing here.
     */
    public void PopupMenuCancel(View v, final int position, final String guestname1, final String guestphone1, final String guestemail1,
                                final String idcard1, final String roomtype1, final int duration1, final String adultnum1,
                                final String childnum1, final String checkindate1, final String checkoutdate1, final double amount1, final String gueststatus1) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.item_menu_reservation_cancel, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_viewdetail) {
                    DialogDetailReservation(guestname1, guestphone1, guestemail1, idcard1, roomtype1, duration1, adultnum1,
                            childnum1, checkindate1, checkoutdate1, amount1, gueststatus1);
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Non-cancelable detail dialog, so it closes only through the close icon or the close button.
     * Only "Booking" and "Cancel" get a status colour; any other status keeps the colour set in
     * the layout.
     */
    public void DialogDetailReservation(String guestname, String guestphone, String guestemail, String idcard, String roomtype, int duration, String adultnum,
                                        String childnum, String checkindate, String checkoutdate, double amount, String gueststatus) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_detail_reservation);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        TextView tv_guestname = (TextView) dialog.findViewById(R.id.tv_guestname);
        TextView tv_guestphone = (TextView) dialog.findViewById(R.id.tv_guestphone);
        TextView tv_guestemail = (TextView) dialog.findViewById(R.id.tv_guestemail);
        TextView tv_idcard = (TextView) dialog.findViewById(R.id.tv_idcard);
        TextView tv_roomtype = (TextView) dialog.findViewById(R.id.tv_roomtype);
        TextView tv_duration = (TextView) dialog.findViewById(R.id.tv_duration);
        TextView tv_adultnum = (TextView) dialog.findViewById(R.id.tv_adultnum);
        TextView tv_childnum = (TextView) dialog.findViewById(R.id.tv_childnum);
        TextView tv_checkindate = (TextView) dialog.findViewById(R.id.tv_checkindate);
        TextView tv_checkoutdate = (TextView) dialog.findViewById(R.id.tv_checkoutdate);
        TextView tv_amount = (TextView) dialog.findViewById(R.id.tv_amount);
        TextView tv_gueststatus = (TextView) dialog.findViewById(R.id.tv_gueststatus);
        Button btn_close = (Button) dialog.findViewById(R.id.btn_close);

        tv_guestname.setText(guestname);
        tv_guestphone.setText(guestphone);
        tv_guestemail.setText(guestemail);
        tv_idcard.setText(idcard);
        tv_roomtype.setText(roomtype);
        // A duration of 2 is shown as "2 night(s)".
        tv_duration.setText(String.valueOf(duration) + " night(s)");
        tv_adultnum.setText(adultnum);
        tv_childnum.setText(childnum);
        tv_checkindate.setText(checkindate);
        tv_checkoutdate.setText(checkoutdate);
        // The currency is formatted with the Indonesian locale, which already prints the decimals.
        tv_amount.setText(formatRupiah.format(amount));
        tv_gueststatus.setText(gueststatus);
        if (gueststatus.equals("Booking")) {
            tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (gueststatus.equals("Cancel")) {
            tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Builds the check-in form from the room, floor and user lists loaded just before. The chosen
     * IDs are kept in the adapter fields and sent when the check-in button is pressed; each dialog
     * starts with no user chosen.
     */
    public void DialogCheckIn(final int position, final String hotel_nickname, final String id_guest, final String fullname) {
        id_user = null;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_reservation_checkin);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        final Spinner spn_floornumber = (Spinner) dialog.findViewById(R.id.spn_floornumber);
        final Spinner spn_roomnumber = (Spinner) dialog.findViewById(R.id.spn_roomnumber);
        Spinner spn_user = (Spinner) dialog.findViewById(R.id.spn_user);
        final Button btn_user = (Button) dialog.findViewById(R.id.btn_user);
        final Spinner spn_paymentstatus = (Spinner) dialog.findViewById(R.id.spn_paymentstatus);
        Button btn_tocheckin = (Button) dialog.findViewById(R.id.btn_tocheckin);

        // Each spinner adapter wraps the adapter's field list directly. Clearing and refilling
        // that list and then calling notifyDataSetChanged updates the spinner without creating a
        // new adapter.
        final ArrayAdapter<String> spinnerArrayFloorNumber = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arraySpinnerFloorNumber);
        spinnerArrayFloorNumber.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_floornumber.setAdapter(spinnerArrayFloorNumber);

        final ArrayAdapter<String> spinnerArrayRoomNumber = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arraySpinnerRoomNumber);
        spinnerArrayRoomNumber.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_roomnumber.setAdapter(spinnerArrayRoomNumber);

        // Backs the list in the "Choose User" dialog opened by btn_user, and reads the usernames
        // loaded by getListUserHotel.
        final ArrayAdapter<String> spinnerArrayUserList = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arraySpinnerUserList);
        spinnerArrayUserList.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        // The payment spinner uses the fixed two-label array. Its listener turns the chosen label
        // into id_unpaidpaid.
        ArrayAdapter<String> spinnerArrayUnpaidPaid = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, arrayUnpaidPaid);
        spinnerArrayUnpaidPaid.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_paymentstatus.setAdapter(spinnerArrayUnpaidPaid);

        spn_floornumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuild the room list for the chosen floor
                arraySpinnerIDRoomNumber.clear();
                arraySpinnerRoomNumber.clear();
                // Keeps only rooms whose floor number text equals the chosen floor, adding ID and
                // number together so the two lists stay aligned.
                for (int j = 0; j < listRoomHotels.size(); j++) {
                    if (listRoomHotels.get(j).getFloor_number().equals(spn_floornumber.getSelectedItem().toString())) {
                        arraySpinnerIDRoomNumber.add(listRoomHotels.get(j).getId_room());
                        arraySpinnerRoomNumber.add(listRoomHotels.get(j).getRoom_number());
                    }
                    spinnerArrayRoomNumber.notifyDataSetChanged();
                }
                // The room list was just rebuilt for the new floor, which may hold fewer rooms, so
                // the first room is selected and id_room re-read from it. Otherwise it would still
                // point at a room from the previous floor.
                spn_roomnumber.setSelection(0);
                // Every floor in the spinner was taken from a room in listRoomHotels, so the
                // rebuilt list holds at least one room and index 0 exists. For example, with rooms
                // 101 and 102 on floor "1" and room 201 on floor "2", choosing "2" leaves only
                // 201's ID, and id_room becomes that ID.
                id_room = arraySpinnerIDRoomNumber.get(spn_roomnumber.getSelectedItemPosition());
                Log.d("id_room", id_room);
                // The position here is the floor spinner's position, which indexes
                // arraySpinnerFloorNumber. It is not the reservation position captured by the
                // enclosing method.
                id_floor = arraySpinnerFloorNumber.get(position);
                Log.d("id_floor", id_floor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_roomnumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The room position indexes arraySpinnerIDRoomNumber, which the floor listener
                // rebuilt in step with the room names.
                id_room = arraySpinnerIDRoomNumber.get(position);
                Log.d("id_room", id_room);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the usernames as a pick list. Choosing one puts the name on the button and
                // stores the ID at the same index in id_user. Cancel leaves id_user unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Choose User");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(spinnerArrayUserList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btn_user.setText(spinnerArrayUserList.getItem(which));
                        id_user = arraySpinnerIDUserList.get(which);
                        Log.d("id_user", id_user);
                        dialog.dismiss();
                    }
                });
                spinnerArrayUserList.notifyDataSetChanged();
                builder.show();
            }
        });

        spn_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the user ID at the same index as the selected username.
                id_user = arraySpinnerIDUserList.get(position);
                Log.d("id_user", id_user);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_paymentstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is compared by label text, so renaming a label in arrayUnpaidPaid
                // would leave id_unpaidpaid unchanged.
                if (spn_paymentstatus.getSelectedItem().toString().equals("Unpaid")) {
                    id_unpaidpaid = 2;
                } else if (spn_paymentstatus.getSelectedItem().toString().equals("Paid")) {
                    id_unpaidpaid = 3;
                }
                Log.d("id_UnpaidorPaid", String.valueOf(id_unpaidpaid));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_tocheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is dismissed before the request is sent. Both branches send the same
                // request; without a chosen user, id_user goes out as null and a warning toast is
                // shown first.
                dialog.dismiss();
                if (id_user != null) {
                    SendBookingtoCheckIn(position, hotel_nickname, id_guest, String.valueOf(id_unpaidpaid), id_floor, id_room, id_user, fullname);
                } else {
                    app.showToast("Checkin guest without user!");
                    SendBookingtoCheckIn(position, hotel_nickname, id_guest, String.valueOf(id_unpaidpaid), id_floor, id_room, id_user, fullname);
                }
            }
        });

        // The form is shown only when at least one floor was loaded. The floor list is empty when
        // the room reply was not 200 or when no room matched the booked type, and in that case the
        // built dialog is never shown.
        if (arraySpinnerFloorNumber.isEmpty()) {
            app.showToast("No floor available in this room!");
        } else {
            dialog.show();
        }
    }

    /**
     * Confirmation step for cancelling. Only "Yes" sends the cancel request with the given
     * guest-status value; "No" just closes the dialog.
     */
    public void DialogCanceled(final String hotel_nickname, final String id_guest, final String id_gueststatus, final String fullname) {
        android.support.v7.app.AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        alBuilder.setMessage(activity.getResources().getString(R.string.confirmcancel));
        alBuilder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CanceledBooking(hotel_nickname, id_guest, id_gueststatus, fullname);
            }
        });
        alBuilder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = alBuilder.create();
        alertDialog.show();
    }

    /**
     * Step one of check-in: load the hotel's rooms of the booked room type and keep their
     * distinct floors.
     */
    public void getListRoomNumberHotel(final int position, final String hotel_nickname, final String room_type, final String id_guest, final String checkin_date,
                                       final String checkout_date, final String fullname) {

        // The progress dialog shown here stays up through the user-list request. It is dismissed
        // by either request's error handler or by the user-list reply.
        progressDialog.show();
        Observable<Response<ListRoomHotelResponse>> responseObservable = apiServiceEndPoint.getListRoom(hotel_nickname);

        // The request runs on the IO scheduler and its callbacks run on the main thread. This
        // keeps the list changes and the dialog calls on the UI thread.
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListRoomHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListRoomHotelResponse> listRoomHotelResponse) {
                        // Every list is cleared before the status is checked, so a reply other
                        // than 200 leaves them empty. The check-in form then reports that no floor
                        // is available instead of showing stale rooms.
                        listRoomHotels.clear();
                        arraySpinnerIDRoomNumber.clear();
                        arraySpinnerRoomNumber.clear();
                        arraySpinnerFloorNumber.clear();
                        hashSetFloorNumber.clear();
                        if (listRoomHotelResponse.code() == 200) {
                            for (model_dataListRoomHotel item : listRoomHotelResponse.body().getData()) {
                                // Rooms are matched to the booking by exact room-type text.
                                if (item.getRoomtype().equals(room_type)) {
                                    listRoomHotels.add(item);
                                }
                            }
                            for (int i = 0; i < listRoomHotels.size(); i++) {
                                // The ID and number lists are filled for every room of the booked
                                // type, index-aligned with each other. The floor spinner's selection
                                // listener rebuilds both lists for the chosen floor before any
                                // room is picked.
                                arraySpinnerIDRoomNumber.add(listRoomHotels.get(i).getId_room());
                                arraySpinnerRoomNumber.add(listRoomHotels.get(i).getRoom_number());
                                // listRoomHotels already holds only rooms of room_type, so each
                                // room adds its floor number here. Repeats are removed just below.
                                if (listRoomHotels.get(i).getRoomtype().equals(room_type)) {
                                    arraySpinnerFloorNumber.add(listRoomHotels.get(i).getFloor_number());
                                }
                            }
                            // Remove duplicate floor numbers
                            hashSetFloorNumber.addAll(arraySpinnerFloorNumber);
                            arraySpinnerFloorNumber.clear();
                            arraySpinnerFloorNumber.addAll(hashSetFloorNumber);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava onComplete does not follow onError, so a failed room request
                        // never moves on to the user list.
                        progressDialog.dismiss();
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the room reply whatever its status code, and starts the
                        // second request of the chain.
                        getListUserHotel(position, hotel_nickname, id_guest, checkin_date, checkout_date, fullname);
                    }
                });
    }

    public void getListUserHotel(final int position, final String hotel_nickname, final String id_guest, String checkin_date,
                                 String checkout_date, final String fullname) {
        // Users are requested for the hotel over the booking's check-in and check-out dates.
        Observable<Response<ListUserHotelResponse>> responseObservableUserHotel = apiServiceEndPoint.getListUserHotel(hotel_nickname, checkin_date,
                checkout_date);

        responseObservableUserHotel.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListUserHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListUserHotelResponse> listUserHotelResponse) {
                        // Both user lists are cleared before the status check, so a failed reply
                        // leaves no user to choose.
                        arraySpinnerIDUserList.clear();
                        arraySpinnerUserList.clear();
                        if (listUserHotelResponse.code() == 200) {
                            // The progress dialog shown for the room request is dismissed here.
                            // The check-in dialog opens only when the user list loads with 200.
                            progressDialog.dismiss();
                            for (int i = 0; i < listUserHotelResponse.body().getData().size(); i++) {
                                // ID and username are added at the same index, which keeps the
                                // pick list aligned with arraySpinnerIDUserList.
                                arraySpinnerIDUserList.add(listUserHotelResponse.body().getData().get(i).getId_user());
                                arraySpinnerUserList.add(listUserHotelResponse.body().getData().get(i).getUsername());
                            }
                            // Opened only now, so the form reads the room, floor and user lists
                            // filled by both replies.
                            DialogCheckIn(position, hotel_nickname, id_guest, fullname);
                        } else {
                            progressDialog.dismiss();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the chosen floor, room, user and payment value for this guest. All of them are passed
     * as strings, and id_user may be null.
     */
    public void SendBookingtoCheckIn(final int position, String hotel_nickname, String id_guest, String id_unpaidpaid, String id_floor,
                                     String id_room, String id_user, final String fullname) {
        progressDialog.show();
        Observable<Response<SendCheckInReservationHotelResponse>> responseObservableSendCheckInReservation = apiServiceEndPoint.sendItemReservationtoCheckIn(
                hotel_nickname, id_guest, id_unpaidpaid, id_floor, id_room, id_user);

        responseObservableSendCheckInReservation.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendCheckInReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<SendCheckInReservationHotelResponse> checkInReservationHotelResponse) {
                        if (checkInReservationHotelResponse.code() == 200) {
                            progressDialog.dismiss();
                            app.showToast(fullname + " successfully checked in");
                            // The position is the one captured when the row was bound. removeItem
                            // checks it against the current size before removing anything.
                            if (removeItem(position)) {
                                notifyItemRemoved(position);
                                // Rows after the removed one shift up by one, so they are told
                                // their range changed. With five rows and position 2 removed, the
                                // call is (2, 4).
                                notifyItemRangeChanged(position, getItemCount());
                            }
                        } else {
                            progressDialog.dismiss();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        app.showToast("Failed checkin selected booking, please check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The same progress dialog covers the cancel request and is dismissed on every outcome:
     * success, failure status or network error.
     */
    public void CanceledBooking(String hotel_nickname, String id_guest, String id_guestStatus, final String fullname) {
        progressDialog.show();
        Observable<Response<CancelReservationHotelResponse>> responseObservableCancelReservation = apiServiceEndPoint.canceledItemReservation(
                hotel_nickname, id_guest.toString(), id_guestStatus);

        responseObservableCancelReservation.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CancelReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<CancelReservationHotelResponse> cancelReservationHotelResponse) {
                        // Both the HTTP status and the code inside the body must be 200. A reply
                        // missing either closes the progress dialog and reports the failure.
                        if (cancelReservationHotelResponse.code() == 200 && cancelReservationHotelResponse.body().getCode() == 200) {
                            progressDialog.dismiss();
                            app.showToast("Reservation for " + fullname + " successfully cancelled");
                            ((Activity) mContext).recreate();
                        } else {
                            progressDialog.dismiss();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        app.showToast("Failed cancel selected booking, please check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The check size >= position + 1 means position < size. With three rows, position 2 is removed
     * and true is returned; position 3 returns false and the list is left unchanged.
     */
    public boolean removeItem(int position) {
        if ((listReservationHotels.size() >= position + 1)) {
            listReservationHotels.remove(position);
            return true;
        } return false;
    }

    @Override
    public int getItemCount() {
        return listReservationHotels.size();
    }

    /**
     * The ID is just the position, so a row's ID changes when an earlier row is removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
