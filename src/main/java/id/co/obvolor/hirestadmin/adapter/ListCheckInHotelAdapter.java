/*
 * Shows each hotel check-in record as a RecyclerView row and lets staff change its state from a
 * popup menu on the status label. Binding a row fills its text views and, for a "Paid" or "Unpaid"
 * status, colors the label and attaches a listener that opens the matching popup menu with that
 * row's values. The menu opens either a read-only detail dialog or a yes/no confirmation, whose
 * Yes sends a Retrofit request through RxJava and, on success, recreates the host activity so the
 * list reloads. onCreateViewHolder sets the context, application and API endpoint fields, and each
 * bind replaces the shared progress dialog, so the request methods rely on both having run first.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import id.co.obvolor.hirestadmin.network.response.CheckoutCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.PaidCheckInHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Rows come straight from the list passed to the constructor; the adapter keeps that same list
 * object, so removeItem changes the caller's list too.
 */
public class ListCheckInHotelAdapter extends RecyclerView.Adapter<ListCheckInHotelAdapter.MyViewHolder> {

    /**
     * Set from the parent view group in onCreateViewHolder and later cast to Activity to recreate
     * the screen after a successful request.
     */
    private Context mContext;
    /**
     * Indonesian locale used only to build the currency formatter below, which turns the amount
     * into a rupiah string in the detail dialog.
     */
    private Locale localeID = new Locale("in", "ID");
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    private List<model_dataListCheckInorOutHotel> listCheckInorOutHotels = new ArrayList<>();
    private ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    private ArrayList<String> arraySpinnerUserList = new ArrayList<>();
    /**
     * The application object, taken from the activity when a view holder is created; it supplies
     * the session's hotel nickname and shows every toast.
     */
    private HiRestApplication app;
    /**
     * Replaced on every bind, so it holds the dialog made by the most recent onBindViewHolder
     * call; both request methods show and dismiss this one instance.
     */
    private ProgressDialog progressDialog;

    private Activity activity;
    /**
     * Filled in onCreateViewHolder rather than the constructor, so no request can be made before
     * at least one row view exists.
     */
    private ApiServiceEndPoint apiServiceEndPoint;

    public ListCheckInHotelAdapter(Activity activity, List<model_dataListCheckInorOutHotel> listCheckInorOutHotels) {
        this.activity = activity;
        this.listCheckInorOutHotels = listCheckInorOutHotels;
    }

    /**
     * Holds the views of one row layout, looked up once per inflated view so rebinding only sets
     * text, color and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_idguest;
        TextView tv_nama;
        TextView tv_idcard;
        TextView tv_email;
        TextView tv_nohp;
        TextView tv_roomnumber;
        TextView tv_floor;
        TextView tv_nights;
        TextView tv_adults;
        TextView tv_childrens;
        TextView tv_sizeroom;
        TextView tv_gueststatus;
        ImageView iv_iconstatus;

        /**
         * Every lookup runs against the row view passed in, so the ids must exist in the
         * item_list_checkinorout_hotel layout.
         */
        public MyViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_nama = (TextView) view.findViewById(R.id.tv_nama);
            tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_email = (TextView) view.findViewById(R.id.tv_email);
            tv_nohp = (TextView) view.findViewById(R.id.tv_nohp);
            tv_roomnumber = (TextView) view.findViewById(R.id.tv_roomnumber);
            tv_floor = (TextView) view.findViewById(R.id.tv_floor);
            tv_nights = (TextView) view.findViewById(R.id.tv_nights);
            tv_adults = (TextView) view.findViewById(R.id.tv_adults);
            tv_childrens = (TextView) view.findViewById(R.id.tv_childrens);
            tv_sizeroom = (TextView) view.findViewById(R.id.tv_sizeroom);
            tv_gueststatus = (TextView) view.findViewById(R.id.tv_gueststatus);
            iv_iconstatus = (ImageView) view.findViewById(R.id.iv_iconstatus);
        }
    }


    /**
     * Besides inflating the row, this sets the context, application and endpoint fields that the
     * bind and request code read later.
     */
    @Override
    public ListCheckInHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_checkinorout_hotel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListCheckInHotelAdapter.MyViewHolder holder, final int position) {
        final model_dataListCheckInorOutHotel listCheckInorOutHotel = listCheckInorOutHotels.get(position);
        holder.tv_nama.setText(listCheckInorOutHotel.getGuest_fullname());
        holder.tv_idcard.setText("ID : " + listCheckInorOutHotel.getGuest_idnumber());
        holder.tv_email.setText("Email : " + listCheckInorOutHotel.getGuest_email());
        holder.tv_nohp.setText("No. Hp : " + listCheckInorOutHotel.getGuest_phone());
        // Labels for room, floor, nights, adults and children come from string resources, so they
        // follow the app's language while the values come from the record.
        holder.tv_roomnumber.setText(activity.getResources().getString(R.string.roomn) + " " + listCheckInorOutHotel.getRoom_number());
        holder.tv_floor.setText(activity.getResources().getString(R.string.floor) + " " + listCheckInorOutHotel.getFloor_number());
        holder.tv_nights.setText(String.valueOf(listCheckInorOutHotel.getDuration()) + " " + activity.getResources().getString(R.string.night));
        holder.tv_adults.setText((listCheckInorOutHotel.getAdult_num()) + " " + activity.getResources().getString(R.string.adults));
        holder.tv_childrens.setText((listCheckInorOutHotel.getChild_num()) + " " + activity.getResources().getString(R.string.children));
        holder.tv_sizeroom.setText(listCheckInorOutHotel.getRoomtype());
        holder.tv_gueststatus.setText(listCheckInorOutHotel.getGueststatus());

        // Only the exact strings "Paid" and "Unpaid" get a color; any other status leaves the
        // label's text color as it was.
        if (listCheckInorOutHotel.getGueststatus().equals("Paid")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (listCheckInorOutHotel.getGueststatus().equals("Unpaid")) {
            holder.tv_gueststatus.setTextColor(activity.getResources().getColor(R.color.colorYellow));
        }

        // A second status check chooses the click behavior: Paid rows get the checkout menu,
        // Unpaid rows the payment menu, and other statuses get no new listener.
        if (listCheckInorOutHotel.getGueststatus().equals("Paid")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount string is parsed to a double only when the label is tapped, so a
                    // non-numeric amount throws at that moment rather than during binding.
                    PopupMenuPaid(v, position, listCheckInorOutHotel.getGuest_fullname(), listCheckInorOutHotel.getGuest_phone(),
                            listCheckInorOutHotel.getGuest_email(), listCheckInorOutHotel.getGuest_idnumber(), listCheckInorOutHotel.getRoomtype(),
                            listCheckInorOutHotel.getDuration(), listCheckInorOutHotel.getAdult_num(), listCheckInorOutHotel.getChild_num(),
                            listCheckInorOutHotel.getCheckin_date(), listCheckInorOutHotel.getCheckout_date(), listCheckInorOutHotel.getRoom_number(),
                            listCheckInorOutHotel.getFloor_number(), Double.parseDouble(listCheckInorOutHotel.getAmount()),
                            listCheckInorOutHotel.getGueststatus(), app.getSessionManager().getNicknameHotel(), listCheckInorOutHotel.getId_guest(),
                            listCheckInorOutHotel.getGuest_fullname());
                }
            });
        } else if (listCheckInorOutHotel.getGueststatus().equals("Unpaid")) {
            holder.tv_gueststatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenuUnpaid(v, position, listCheckInorOutHotel.getGuest_fullname(), listCheckInorOutHotel.getGuest_phone(),
                            listCheckInorOutHotel.getGuest_email(), listCheckInorOutHotel.getGuest_idnumber(), listCheckInorOutHotel.getRoomtype(),
                            listCheckInorOutHotel.getDuration(), listCheckInorOutHotel.getAdult_num(), listCheckInorOutHotel.getChild_num(),
                            listCheckInorOutHotel.getCheckin_date(), listCheckInorOutHotel.getCheckout_date(), listCheckInorOutHotel.getRoom_number(),
                            listCheckInorOutHotel.getFloor_number(), Double.parseDouble(listCheckInorOutHotel.getAmount()),
                            listCheckInorOutHotel.getGueststatus(), app.getSessionManager().getNicknameHotel(), listCheckInorOutHotel.getId_guest(),
                            listCheckInorOutHotel.getGuest_fullname());
                }
            });
        }

        // The progress dialog is rebuilt here on each bind and cannot be cancelled by the user, so
        // only the request callbacks close it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        Log.d("position", String.valueOf(position));
    }

    /**
     * Opens the menu for a paid check-in at the tapped view; every row value arrives as a final
     * parameter so the menu listener can pass it on after this method returns.
     */
    public void PopupMenuPaid(View v, int pos, final String guestname1, final String guestphone1, final String guestemail1, final String idcard1,
                              final String roomtype1, final int duration1, final String adultnum1, final String childnum1, final String checkindate1,
                              final String checkoutdate1, final String roomnumber1, final String floornumber1, final double amount1, final String gueststatus1,
                              final String hotel_nickname1, final String id_guest1, final String fullname1) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.item_menu_paidcheckin, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Checkout goes through a confirmation dialog first, sending the fixed status
                    // id "4" together with the hotel nickname and guest id.
                    case R.id.menu_checkout:
                        DialogCheckoutCheckIn(hotel_nickname1, id_guest1, "4", fullname1);
                        break;
                    case R.id.menu_viewdetail:
                        DialogDetailReservation(guestname1, guestphone1, guestemail1, idcard1, roomtype1, duration1, adultnum1, childnum1, checkindate1, checkoutdate1, roomnumber1, floornumber1, amount1, gueststatus1);
                        break;
                    default:
                        break;
                }
                // Returning false reports the item as not consumed here; the action has already
                // been started in the switch above.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Same shape as PopupMenuPaid, but inflates the unpaid menu, whose first action marks the
     * check-in as paid instead of checking it out.
     */
    public void PopupMenuUnpaid(View v, int pos, final String guestname1, final String guestphone1, final String guestemail1, final String idcard1,
                                final String roomtype1, final int duration1, final String adultnum1, final String childnum1, final String checkindate1,
                                final String checkoutdate1, final String roomnumber1, final String floornumber1, final double amount1, final String gueststatus1,
                                final String hotel_nickname1, final String id_guest1, final String fullname1) {
        final PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.item_menu_unpaidcheckin, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Payment also goes through a confirmation dialog, sending the fixed status id
                    // "3" for this guest.
                    case R.id.menu_paid:
                        DialogPaidCheckIn(hotel_nickname1, id_guest1, "3", fullname1);
                        break;
                    case R.id.menu_viewdetail:
                        DialogDetailReservation(guestname1, guestphone1, guestemail1, idcard1, roomtype1, duration1, adultnum1, childnum1, checkindate1, checkoutdate1, roomnumber1, floornumber1, amount1, gueststatus1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Shows every field of one check-in in a custom dialog; nothing here writes back to the record
     * or the server.
     */
    public void DialogDetailReservation(String guestName, String guestPhone, String guestEmail, String idCard,
                                        String roomType, int duration, String adultNum, String childNum, String checkInDate, String checkOutDate,
                                        String roomNumber, String floorNumber, double amount, String guestStatus) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so back presses and outside taps leave it open; only the cancel icon
        // and close button below dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_detail_checkin);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        TextView tvGuestName = (TextView) dialog.findViewById(R.id.tv_guestname);
        TextView tvGuestPhone = (TextView) dialog.findViewById(R.id.tv_guestphone);
        TextView tvGuestEmail = (TextView) dialog.findViewById(R.id.tv_guestemail);
        TextView tvIdCard = (TextView) dialog.findViewById(R.id.tv_idcard);
        TextView tvRoomType = (TextView) dialog.findViewById(R.id.tv_roomtype);
        TextView tvDuration = (TextView) dialog.findViewById(R.id.tv_duration);
        TextView tvAdultNum = (TextView) dialog.findViewById(R.id.tv_adultnum);
        TextView tvChildNum = (TextView) dialog.findViewById(R.id.tv_childnum);
        TextView tvCheckInDate = (TextView) dialog.findViewById(R.id.tv_checkindate);
        TextView tvCheckOutDate = (TextView) dialog.findViewById(R.id.tv_checkoutdate);
        TextView tvRoomNumber = (TextView) dialog.findViewById(R.id.tv_roomnumber);
        TextView tvFloorNumber = (TextView) dialog.findViewById(R.id.tv_floornumber);
        TextView tvAmount = (TextView) dialog.findViewById(R.id.tv_amount);
        TextView tvGuestStatus = (TextView) dialog.findViewById(R.id.tv_gueststatus);
        Button btnClose = (Button) dialog.findViewById(R.id.btn_close);

        tvGuestName.setText(guestName);
        tvGuestPhone.setText(guestPhone);
        tvGuestEmail.setText(guestEmail);
        tvIdCard.setText(idCard);
        tvRoomType.setText(roomType);
        // The night count is shown with a fixed English suffix here, unlike the row label, which
        // uses a string resource.
        tvDuration.setText(String.valueOf(duration) + " " + "night(s)");
        tvAdultNum.setText(adultNum);
        tvChildNum.setText(childNum);
        tvCheckInDate.setText(checkInDate);
        tvCheckOutDate.setText(checkOutDate);
        tvRoomNumber.setText(roomNumber);
        tvFloorNumber.setText(floorNumber);
        // The formatter's own output already holds the decimals.
        tvAmount.setText(formatRupiah.format(amount));
        tvGuestStatus.setText(guestStatus);

        // Repeats the row's color rule so the status in the dialog matches the list: exact "Paid"
        // or "Unpaid" only.
        if (guestStatus.equals("Paid")) {
            tvGuestStatus.setTextColor(activity.getResources().getColor(R.color.colorTosca));
        } else if (guestStatus.equals("Unpaid")) {
            tvGuestStatus.setTextColor(activity.getResources().getColor(R.color.colorYellow));
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation before marking a check-in as paid; only the Yes button starts
     * paidCheckInHotel, and No just closes the dialog.
     */
    public void DialogPaidCheckIn(final String hotel_nickname, final String id_guest, final String id_gueststatus, final String fullname) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("Are you sure to paid selected unpaid checkin?");
        alertDialog.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                paidCheckInHotel(hotel_nickname, id_guest, id_gueststatus, fullname);
            }
        });
        alertDialog.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * Confirmation step for checkout, built the same way as DialogPaidCheckIn but calling
     * checkoutCheckInHotel on Yes.
     */
    public void DialogCheckoutCheckIn(final String hotel_nickname, final String id_guest, final String id_gueststatus, final String fullname) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("Are you sure to checkout selected paid checkin?");
        alertDialog.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkoutCheckInHotel(hotel_nickname, id_guest, id_gueststatus, fullname);
            }
        });
        alertDialog.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }


    /**
     * Sends the checkout request for one guest while the shared progress dialog blocks the screen,
     * and reports the outcome with a toast.
     */
    public void checkoutCheckInHotel(String hotelNickName, String idGuest, String idGuestStatus, final String fullname) {
        progressDialog.show();
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers every callback
        // on the main thread, so the dialog and toast calls below run on the UI thread.
        apiServiceEndPoint.checkoutCheckInHotel(hotelNickName, idGuest.toString(), idGuestStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<CheckoutCheckInHotelResponse>>() {
                    // The Disposable is not kept, so the request is not cancelled if the activity
                    // goes away first.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<CheckoutCheckInHotelResponse> value) {
                        // Success requires both the HTTP status and the code inside the body to be
                        // 200. Any other response closes the progress dialog and reports the failure.
                        if (value.code() == 200 && value.body().getCode() == 200) {
                            progressDialog.dismiss();
                            app.showToast(fullname + " " + "successfully checked out");
                            ((Activity) mContext).recreate();
                        } else {
                            progressDialog.dismiss();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    // Network failures and exceptions from the stream land here instead of onNext,
                    // and the dialog must be closed here too or it would stay on screen.
                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        app.showToast("Failed checkout selected paid, please check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the request that marks an unpaid check-in as paid, following the same show-dialog,
     * call, dismiss and toast order as checkoutCheckInHotel.
     */
    public void paidCheckInHotel(String hotelNickName, String idGuest, String idGuestStatus, final String fullname) {
        progressDialog.show();
        apiServiceEndPoint.paidCheckInHotel(hotelNickName, idGuest.toString(), idGuestStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<PaidCheckInHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<PaidCheckInHotelResponse> value) {
                        // Both the HTTP status and the body code must be 200 before the list
                        // reloads; otherwise the dialog closes and the failure is reported.
                        if (value.code() == 200 && value.body().getCode() == 200) {
                            progressDialog.dismiss();
                            app.showToast("Room for " + fullname + " " + "already paid");
                            ((Activity) mContext).recreate();
                        } else {
                            progressDialog.dismiss();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        app.showToast("Failed paid selected unpaid, please check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes a record only when position is below the list size, so with three items position 2
     * is removed and position 3 returns false. The RecyclerView is not notified here, so the
     * caller has to report the removal to it.
     */
    public boolean removeItem(int position) {
        if (listCheckInorOutHotels.size() >= position + 1) {
            listCheckInorOutHotels.remove(position);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so changes made through removeItem
        // show up here right away.
        return listCheckInorOutHotels.size();
    }
}
