/*
 * Walk-in check-in step that reuses the parent booking step's guest fields, date fields and
 * room-type spinner, and adds floor, room, in-room user and payment choices. The hotel's rooms are
 * loaded once into listRoomHotels. From then on, choosing a room type rebuilds the floors, and a
 * new floor list or a floor choice rebuilds the rooms, all from that cached list. Free users are
 * fetched from the server only when both dates are set. onNextClicked posts the whole form and
 * moves the stepper forward only when both the HTTP status and the body code are 200; otherwise
 * showFailure keeps the user on this step.
 */
package id.co.obvolor.hirestadmin.fragment.add_checkin;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.stepstone.stepper.StepperLayout;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ListRoomHotel.model_dataListRoomHotel;
import id.co.obvolor.hirestadmin.model.ListUserHotel.model_dataListUserHotel;
import id.co.obvolor.hirestadmin.network.response.AddCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListUserHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Response;

/**
 * Walk-in check-in: the guest's data, the stay dates, a room type free over them, the floor, room
 * and in-room user, and Unpaid or Paid. Next sends the check-in and moves on only when it is stored.
 */
public class Fragment_first extends id.co.obvolor.hirestadmin.fragment.receptionist_booking.Fragment_first {

    /**
     * The floor and room spinners are filled locally from listRoomHotels, the user spinner from
     * the server, and the payment spinner from arrayUnpaidPaid.
     */
    Spinner spn_floornumber, spn_roomnumber, spn_user, spn_paymentstatus;
    /**
     * Each ID list is index-aligned with the names its spinner shows.
     */
    List<model_dataListRoomHotel> listRoomHotels = new ArrayList<>();
    /**
     * Floor labels, sorted and without duplicates, rebuilt by setListFloorNumber.
     */
    ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    /**
     * Entry i holds the id of the room shown at arraySpinnerRoomNumber entry i; the two lists are
     * always cleared and refilled together.
     */
    ArrayList<String> arraySpinnerIDRoomNumber = new ArrayList<>();
    ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    /**
     * Entry i holds the id of the user shown at arraySpinnerUserList entry i, so a spinner
     * position picks the id to send.
     */
    ArrayList<String> arraySpinnerIDUserList = new ArrayList<>();
    ArrayList<String> arraySpinnerUserList = new ArrayList<>();
    /**
     * "Unpaid" is sent as status 2 and "Paid" as 3, as in the reservation check-in dialog.
     */
    String[] arrayUnpaidPaid = new String[]{"Unpaid", "Paid"};

    public Fragment_first() {
        // Required empty public constructor
    }

    @Override
    protected int getLayout() {
        // This layout must contain the four spinners looked up in AssignUIElements.
        return R.layout.fragment_first_add_checkin;
    }

    @Override
    public void AssignUIElements(View view) {
        // The parent's views, among them the guest fields, the dates and spn_roomtype, are found
        // first because this class reads them.
        super.AssignUIElements(view);
        spn_floornumber = (Spinner) view.findViewById(R.id.spn_floornumber);
        spn_roomnumber = (Spinner) view.findViewById(R.id.spn_roomnumber);
        spn_user = (Spinner) view.findViewById(R.id.spn_user);
        spn_paymentstatus = (Spinner) view.findViewById(R.id.spn_paymentstatus);
    }

    @Override
    public void AssignUIEvents() {
        // "Unpaid" sits at position 0, so a fresh form sends status "2" unless Paid is chosen.
        spn_paymentstatus.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayUnpaidPaid));
        super.AssignUIEvents();
        // A room-type change rebuilds the floors, and setListFloorNumber then rebuilds the rooms.
        spn_roomtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setListFloorNumber();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A floor change rebuilds only the room list, and the floors stay as they are.
        spn_floornumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setListRoomNumber();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Rooms are fetched once per view setup; later changes only filter this cached list.
        getListRoomHotel();
    }

    public void getListRoomHotel() {
        apiServiceEndPoint.getListRoom(app.getSessionManager().getNicknameHotel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListRoomHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListRoomHotelResponse> response) {
                        // Cleared before the status check, so a failed reply leaves empty floor
                        // and room spinners instead of old entries.
                        listRoomHotels.clear();
                        if (response.code() == 200) {
                            listRoomHotels.addAll(response.body().getData());
                        }
                        // Runs on failure as well; if no room type is selected yet,
                        // getSelectedItem() is null, nothing equals it, and the floor list comes
                        // out empty.
                        setListFloorNumber();
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Once both dates are set, the users free over the stay are loaded along with the room types.
     */
    @Override
    public void getListRoomType() {
        // The parent fetches room types for the new dates first; users are fetched only once both
        // date fields hold text, because the dates go into the request.
        super.getListRoomType();
        if (tv_checkin.length() > 0 && tv_checkout.length() > 0) {
            getListUserHotel();
        }
    }

    /**
     * A new adapter selects the first room type at once, so the floors can follow straight away.
     */
    @Override
    protected void onRoomTypesLoaded() {
        setListFloorNumber();
    }

    public void getListUserHotel() {
        // The days are stamped with fixed times, 14:00:00 for check-in and 12:00:00 for check-out,
        // matching the times onNextClicked sends, so the user list covers the same span as the
        // booking.
        apiServiceEndPoint.getListUserHotel(app.getSessionManager().getNicknameHotel(),
                tv_checkin.getText() + " 14:00:00", tv_checkout.getText() + " 12:00:00")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListUserHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListUserHotelResponse> response) {
                        // Cleared before the status check, so a failed reply gives an empty user
                        // spinner, and onNextClicked then sends no user.
                        arraySpinnerIDUserList.clear();
                        arraySpinnerUserList.clear();
                        if (response.code() == 200) {
                            for (model_dataListUserHotel item : response.body().getData()) {
                                arraySpinnerIDUserList.add(item.getId_user());
                                arraySpinnerUserList.add(item.getUsername());
                            }
                        }
                        // A non-empty adapter selects position 0; an empty one leaves the position
                        // at -1, which onNextClicked turns into null.
                        spn_user.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerUserList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The floors that have a room of the chosen type, in order, then the rooms of the first one.
     */
    public void setListFloorNumber() {
        // TreeSet drops duplicate floors and sorts them as strings, so "10" comes before "2".
        TreeSet<String> floors = new TreeSet<>();
        for (model_dataListRoomHotel room : listRoomHotels) {
            if (room.getRoomtype().equals(spn_roomtype.getSelectedItem())) {
                floors.add(room.getFloor_number());
            }
        }
        arraySpinnerFloorNumber.clear();
        arraySpinnerFloorNumber.addAll(floors);
        // The new adapter moves the floor selection back to the first floor, or to none if the
        // list is empty.
        spn_floornumber.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerFloorNumber));
        // Called directly so the rooms match the new first floor right away, without waiting for
        // the floor listener.
        setListRoomNumber();
    }

    /**
     * The rooms of the chosen type on the chosen floor.
     */
    public void setListRoomNumber() {
        arraySpinnerIDRoomNumber.clear();
        arraySpinnerRoomNumber.clear();
        for (model_dataListRoomHotel room : listRoomHotels) {
            // A room must match both the shown type name and the shown floor; a null floor
            // selection matches no room.
            if (room.getRoomtype().equals(spn_roomtype.getSelectedItem())
                    && room.getFloor_number().equals(spn_floornumber.getSelectedItem())) {
                arraySpinnerIDRoomNumber.add(room.getId_room());
                arraySpinnerRoomNumber.add(room.getRoom_number());
            }
        }
        // A new adapter selects the first room, or none when no room matches.
        spn_roomnumber.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerRoomNumber));
    }

    /**
     * Sends the check-in with the floor number as id_floor, as the reservation check-in does; a
     * missing room or user is left out of the request.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // Final because the observer reads it to build the failure message.
        final String fullname = et_fullname.getText().toString();
        // The room-type id and price are taken at this same position, so the parent's ID and price
        // lists must stay aligned with spn_roomtype.
        int position = spn_roomtype.getSelectedItemPosition();
        int nights = getNights();
        // The overlay covers the form while the request runs.
        callback.getStepperLayout().showProgress("Operation in progress, please wait...");
        // The total is price times nights as a long: a price of "350000" for 3 nights sends
        // "1050000". The floor label is sent as id_floor, and a position of -1 on the room or user
        // spinner sends null.
        apiServiceEndPoint.addCheckInHotel(app.getSessionManager().getNicknameHotel(),
                et_idcard.getText().toString(),
                fullname,
                et_phone.getText().toString(),
                et_email.getText().toString(),
                arraySpinnerIDRoomType.get(position),
                et_adult.getText().toString(),
                et_child.getText().toString(),
                tv_checkin.getText() + " 14:00:00",
                tv_checkout.getText() + " 12:00:00",
                String.valueOf(nights),
                String.valueOf(Long.parseLong(arraySpinnerPriceRoomType.get(position)) * nights),
                spn_paymentstatus.getSelectedItem().equals("Paid") ? "3" : "2",
                (String) spn_floornumber.getSelectedItem(),
                spn_roomnumber.getSelectedItemPosition() < 0 ? null : arraySpinnerIDRoomNumber.get(spn_roomnumber.getSelectedItemPosition()),
                spn_user.getSelectedItemPosition() < 0 ? null : arraySpinnerIDUserList.get(spn_user.getSelectedItemPosition())
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<AddCheckInHotelResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<AddCheckInHotelResponse> value) {
                // Any other reply, including HTTP 200 with a different body code, goes to
                // showFailure and stays on this step.
                if (value.code() == 200 && value.body().getCode() == 200) {
                    callback.goToNextStep();
                    callback.getStepperLayout().hideProgress();
                } else {
                    showFailure(callback, fullname);
                }
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("ERROR" + e.getMessage());
                // Network errors take the same path as a rejected check-in, with no connection
                // toast.
                showFailure(callback, fullname);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The progress overlay is reused to show the failure and is hidden 2000 ms later, leaving the
     * user on this step.
     */
    public void showFailure(final StepperLayout.OnNextClickedCallback callback, String fullname) {
        // The loading overlay is hidden first so the failure text replaces it.
        callback.getStepperLayout().hideProgress();
        callback.getStepperLayout().showProgress("Check-in for " + fullname + " failed !");
        // The handler runs on the main thread's looper, since this is called from callbacks that
        // are observed on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.getStepperLayout().hideProgress();
            }
        }, 2000L);
    }
}
