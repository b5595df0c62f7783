/*
 * Collects a guest's details, stay dates and a room type, checks them, and passes them to the host
 * activity when the stepper moves on. Picking either date calls getListRoomType, which waits until
 * both dates are set and then refills three index-aligned lists and the spinner from the API.
 * verifyStep blocks Next while a field is empty, the stay is shorter than one night or no type is
 * selected. onNextClicked then computes the nights and calls handOn. Subclasses change the layout,
 * the hotel nickname, the after-load hook and the hand-off through the protected methods.
 */
package id.co.obvolor.hirestadmin.fragment.receptionist_booking;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ListRoomTypeHotel.model_dataListRoomTypeHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListRoomTypeHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

/**
 * First booking step: the guest's data, the stay dates and a room type free over them. On Next
 * the values go to the second step through the host activity. The guest booking, the edit and the
 * walk-in check-in extend it, each with its own listener.
 */
public class Fragment_first extends Fragment implements BlockingStep {

    /**
     * Protected so that subclasses can read them in their own handOn and hooks; all are bound in
     * AssignUIElements.
     */
    protected EditText et_fullname, et_idcard, et_phone, et_email, et_adult, et_child;
    protected TextView tv_checkin, tv_checkout;
    protected Spinner spn_roomtype;
    protected HiRestApplication app;
    protected ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Index-aligned with the room type names the spinner shows.
     */
    protected ArrayList<String> arraySpinnerIDRoomType = new ArrayList<>();
    /**
     * Names shown by the spinner; a spinner position indexes this list and the two beside it.
     */
    protected ArrayList<String> arraySpinnerRoomType = new ArrayList<>();
    /**
     * Price per night as text; handOn parses it with Long.parseLong, so it has to be a whole
     * number.
     */
    protected ArrayList<String> arraySpinnerPriceRoomType = new ArrayList<>();
    /**
     * Shared by datePicker and getNights, so the text written to the date views is exactly the
     * format parsed back; it uses the device's default time zone.
     */
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public Fragment_first() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayout lets a subclass swap the layout, but the new layout must still contain every
        // id that AssignUIElements looks up.
        View view = inflater.inflate(getLayout(), container, false);
        app = (HiRestApplication) getActivity().getApplication();
        // Views must be bound and the endpoint built before AssignUIEvents wires listeners that
        // use them.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    protected int getLayout() {
        return R.layout.fragment_first_booking_receptionist;
    }

    public void AssignUIElements(View view) {
        et_fullname = (EditText) view.findViewById(R.id.et_fullname);
        et_idcard = (EditText) view.findViewById(R.id.et_idcard);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_email = (EditText) view.findViewById(R.id.et_email);
        tv_checkin = (TextView) view.findViewById(R.id.tv_checkin);
        tv_checkout = (TextView) view.findViewById(R.id.tv_checkout);
        et_adult = (EditText) view.findViewById(R.id.et_adult);
        et_child = (EditText) view.findViewById(R.id.et_child);
        spn_roomtype = (Spinner) view.findViewById(R.id.spn_roomtype);
    }

    public void AssignUIEvents() {
        tv_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker(tv_checkin);
            }
        });
        tv_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker(tv_checkout);
            }
        });
    }

    /**
     * Opens on today and writes the chosen day as yyyy-MM-dd; the second step appends the times.
     */
    public void datePicker(final TextView tv_date) {
        // Created at each click, so the dialog always opens on today rather than on the date
        // already chosen. The month is zero-based in both DatePicker and Calendar, so it passes
        // through unchanged.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                tv_date.setText(sdfDate.format(calendar.getTime()));
                // Each date change reloads the free room types, because availability depends on
                // both dates; a new load also resets the spinner.
                getListRoomType();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Loads the room types free over the stay once both dates are set, sending the dates with the
     * times the reservation gets.
     */
    public void getListRoomType() {
        // TextView.length() counts the characters shown, so nothing is requested until both dates
        // have been picked.
        if (tv_checkin.length() == 0 || tv_checkout.length() == 0) {
            return;
        }
        apiServiceEndPoint.getListRoomType(getNickname(),
                tv_checkin.getText() + " 14:00:00", tv_checkout.getText() + " 12:00:00")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListRoomTypeHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListRoomTypeHotelResponse> response) {
                        // Cleared before the code check, so an answer other than 200 leaves the
                        // spinner empty and verifyStep then stops Next.
                        arraySpinnerIDRoomType.clear();
                        arraySpinnerRoomType.clear();
                        arraySpinnerPriceRoomType.clear();
                        if (response.code() == 200) {
                            for (model_dataListRoomTypeHotel item : response.body().getData()) {
                                arraySpinnerIDRoomType.add(item.getId_roomtype());
                                arraySpinnerRoomType.add(item.getRoomtype());
                                arraySpinnerPriceRoomType.add(item.getPrice());
                            }
                        }
                        // A new adapter selects the first type at once, or none if the list is empty.
                        spn_roomtype.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerRoomType));
                        // Runs after both code-200 and other answers, but not after onError.
                        onRoomTypesLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the lists and the spinner keep the previous room types.
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The hotel whose room types are listed: the session's.
     */
    protected String getNickname() {
        // Overridden by the guest booking, which has no session and reads the nickname from the
        // intent instead.
        return app.getSessionManager().getNicknameHotel();
    }

    /**
     * Called once the spinner holds the room types just loaded.
     */
    protected void onRoomTypesLoaded() {

    }

    /**
     * Nights between the two dates, rounded because a day across a clock change is not 24 hours.
     */
    public int getNights() {
        try {
            // The millisecond difference is divided by one day. A check-in on the 3rd and a
            // check-out on the 5th give 172800000 / 86400000.0 = 2.0, so 2 nights. A 23-hour span
            // across a clock change gives 0.958, which rounds to 1.
            return (int) Math.round((sdfDate.parse(tv_checkout.getText().toString()).getTime()
                    - sdfDate.parse(tv_checkin.getText().toString()).getTime()) / 86400000.0);
        } catch (ParseException e) {
            // An empty or unparsable date counts as zero nights, which verifyStep rejects.
            return 0;
        }
    }

    @Override
    public VerificationError verifyStep() {
        // Checked in screen order; the first empty field is reported by its hint, so each view
        // needs a hint for the message to read well.
        for (TextView field : new TextView[]{et_fullname, et_idcard, et_phone, et_email, tv_checkin, tv_checkout, et_adult, et_child}) {
            if (TextUtils.isEmpty(field.getText())) {
                return new VerificationError(field.getHint() + " is empty!");
            }
        }
        // Catches a check-out on or before check-in, as well as a date that did not parse.
        if (getNights() < 1) {
            return new VerificationError("Check-out must be after check-in!");
        }
        // The position is -1 when the spinner has no items, for example when no type is free over
        // the chosen dates.
        if (spn_roomtype.getSelectedItemPosition() < 0) {
            return new VerificationError("Choose a room type!");
        }
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Relies on verifyStep having passed, so the position indexes the lists and the nights are
        // at least 1. For example, a price of "350000" for 2 nights gives an amount of "700000".
        handOn(spn_roomtype.getSelectedItemPosition(), getNights());
        // Reached only after handOn returns, so an exception there keeps the stepper on this step.
        callback.goToNextStep();
    }

    /**
     * Hands the values on in the order of Fragment_second's parameters, which is the order the
     * activity passes them in; amount is the price per night times the nights.
     */
    protected void handOn(int position, int nights) {
        ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(et_idcard.getText().toString(), et_fullname.getText().toString(),
                et_phone.getText().toString(), et_email.getText().toString(), arraySpinnerIDRoomType.get(position),
                et_adult.getText().toString(), et_child.getText().toString(),
                tv_checkin.getText().toString(), tv_checkout.getText().toString(),
                String.valueOf(Long.parseLong(arraySpinnerPriceRoomType.get(position)) * nights),
                arraySpinnerRoomType.get(position), String.valueOf(nights));
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back needs no verification.
        callback.goToPrevStep();
    }

    /**
     * The host activity must implement this interface, because handOn casts getActivity() to it,
     * and that cast throws ClassCastException for any other host. Every argument is a String, so
     * the parameter order is the only thing that tells the values apart.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String idcard, String fullname, String phone, String email, String roomtype,
                                   String adultnum, String childnum, String checkindate, String checkoutdate,
                                   String amount, String roomtypename, String duration);
    }
}
