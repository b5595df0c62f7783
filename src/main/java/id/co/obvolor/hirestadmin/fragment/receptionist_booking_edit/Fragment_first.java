package id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit;

import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;
import id.co.obvolor.hirestadmin.network.response.DetailItemReservationHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * First step of the reservation edit: the booking form, filled from the reservation whose id comes
 * as the "id_guest" extra. On Next the values go to the second step through the host activity.
 */
public class Fragment_first extends id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_first {

    /**
     * id_roomtype is the reservation's room type, chosen again whenever the room types are
     * reloaded; id_gueststatus is passed through unchanged.
     */
    String id_guest, id_roomtype, id_gueststatus;

    public Fragment_first() {
        // Required empty public constructor
    }

    @Override
    public void AssignUIEvents() {
        super.AssignUIEvents();
        // id_guest must be read before getDetailItemReservation runs, because the request sends
        // it. Without the extra it stays null.
        id_guest = getActivity().getIntent().getStringExtra("id_guest");
        getDetailItemReservation();
    }

    /**
     * Loads the reservation and fills the form. The room types are loaded only after the reply, so
     * the stored type can be picked from them.
     */
    public void getDetailItemReservation() {
        // The hotel comes from the session's nickname and the reservation from id_guest.
        apiServiceEndPoint.getDetailItemReservation(app.getSessionManager().getNicknameHotel(), id_guest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<DetailItemReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DetailItemReservationHotelResponse> response) {
                        // Both the HTTP status and the body's own code must be 200; an unknown
                        // guest gives body code 404. Any other reply leaves the form empty with no
                        // message.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            // Only the first row is read.
                            model_dataListReservationHotel reservation = response.body().getData().get(0);
                            et_fullname.setText(reservation.getGuest_fullname());
                            et_idcard.setText(reservation.getGuest_idnumber());
                            et_phone.setText(reservation.getGuest_phone());
                            et_email.setText(reservation.getGuest_email());
                            // Dates come as "yyyy-MM-dd HH:mm:ss"; the form keeps the day only.
                            tv_checkin.setText(reservation.getCheckin_date().substring(0, 10));
                            tv_checkout.setText(reservation.getCheckout_date().substring(0, 10));
                            et_adult.setText(reservation.getAdult_num());
                            et_child.setText(reservation.getChild_num());
                            // Both ids are stored before getListRoomType, because
                            // onRoomTypesLoaded and handOn read them later.
                            id_roomtype = reservation.getId_roomtype();
                            id_gueststatus = reservation.getId_gueststatus();
                            // This must come after id_roomtype is set, or the reloaded types have
                            // nothing to match.
                            getListRoomType();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // Any failure of the request shows the same connection message.
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onRoomTypesLoaded() {
        // A type missing from the loaded list, such as one with no free room on the dates, leaves
        // the spinner's selection unchanged. This also keeps indexOf's -1 away from setSelection.
        if (arraySpinnerIDRoomType.contains(id_roomtype)) {
            spn_roomtype.setSelection(arraySpinnerIDRoomType.indexOf(id_roomtype));
        }
    }

    /**
     * Hands the values on in the order of Fragment_second's parameters, which is the order the
     * activity passes them in; amount is the price per night times the nights, and the
     * duration is the nights as an integer string.
     */
    @Override
    protected void handOn(int position, int nights) {
        ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(id_guest, et_idcard.getText().toString(), et_fullname.getText().toString(),
                et_phone.getText().toString(), et_email.getText().toString(), arraySpinnerIDRoomType.get(position),
                et_adult.getText().toString(), et_child.getText().toString(),
                tv_checkin.getText().toString(), tv_checkout.getText().toString(), String.valueOf(nights),
                String.valueOf(Long.parseLong(arraySpinnerPriceRoomType.get(position)) * nights),
                id_gueststatus, arraySpinnerRoomType.get(position));
    }

    /**
     * The host activity must implement this, since handOn casts getActivity() to it. The amount
     * arrives already multiplied: a price of "350000" over 3 nights gives "1050000".
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id_guest, String idcard, String fullname, String phone, String email,
                                   String roomtype, String adultnum, String childnum, String checkindate,
                                   String checkoutdate, String duration, String amount, String id_gueststatus,
                                   String roomtypename);
    }
}
