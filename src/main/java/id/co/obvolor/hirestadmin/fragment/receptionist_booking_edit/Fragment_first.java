package id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit;

import android.app.DatePickerDialog;
import android.content.Context;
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
import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;
import id.co.obvolor.hirestadmin.model.ListRoomTypeHotel.model_dataListRoomTypeHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.DetailItemReservationHotelResponse;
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
 * First step of the reservation edit: the booking form, filled from the reservation whose id comes
 * as the "id_guest" extra. On Next the values go to the second step through the host activity.
 */
public class Fragment_first extends Fragment implements BlockingStep {

    EditText et_fullname, et_idcard, et_phone, et_email, et_adult, et_child;
    TextView tv_checkin, tv_checkout;
    Spinner spn_roomtype;
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    OnFragmentInteractionListener mListener;
    /**
     * id_roomtype is the reservation's room type, chosen again whenever the room types are
     * reloaded; id_gueststatus is passed through unchanged.
     */
    String id_guest, id_roomtype, id_gueststatus;
    /**
     * Index-aligned with the room type names the spinner shows.
     */
    ArrayList<String> arraySpinnerIDRoomType = new ArrayList<>();
    ArrayList<String> arraySpinnerRoomType = new ArrayList<>();
    ArrayList<String> arraySpinnerPriceRoomType = new ArrayList<>();
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public Fragment_first() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_booking_receptionistedit, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        id_guest = getActivity().getIntent().getStringExtra("id_guest");
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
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
        getDetailItemReservation();
    }

    public void getDetailItemReservation() {
        apiServiceEndPoint.getDetailItemReservation(app.getSessionManager().getNicknameHotel(), id_guest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<DetailItemReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DetailItemReservationHotelResponse> response) {
                        if (response.code() == 200 && response.body().getCode() == 200) {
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
                            id_roomtype = reservation.getId_roomtype();
                            id_gueststatus = reservation.getId_gueststatus();
                            getListRoomType();
                        }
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
     * Opens on today and writes the chosen day as yyyy-MM-dd; the second step appends the times.
     */
    public void datePicker(final TextView tv_date) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                tv_date.setText(sdfDate.format(calendar.getTime()));
                getListRoomType();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Loads the room types free over the stay once both dates are set, sending the dates with the
     * times the reservation gets.
     */
    public void getListRoomType() {
        if (tv_checkin.length() == 0 || tv_checkout.length() == 0) {
            return;
        }
        apiServiceEndPoint.getListRoomType(app.getSessionManager().getNicknameHotel(),
                tv_checkin.getText() + " 14:00:00", tv_checkout.getText() + " 12:00:00")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListRoomTypeHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListRoomTypeHotelResponse> response) {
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
                        if (arraySpinnerIDRoomType.contains(id_roomtype)) {
                            spn_roomtype.setSelection(arraySpinnerIDRoomType.indexOf(id_roomtype));
                        }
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
     * Nights between the two dates, rounded because a day across a clock change is not 24 hours.
     */
    public int getNights() {
        try {
            return (int) Math.round((sdfDate.parse(tv_checkout.getText().toString()).getTime()
                    - sdfDate.parse(tv_checkin.getText().toString()).getTime()) / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public VerificationError verifyStep() {
        for (TextView field : new TextView[]{et_fullname, et_idcard, et_phone, et_email, tv_checkin, tv_checkout, et_adult, et_child}) {
            if (TextUtils.isEmpty(field.getText())) {
                return new VerificationError(field.getHint() + " is empty!");
            }
        }
        if (getNights() < 1) {
            return new VerificationError("Check-out must be after check-in!");
        }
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

    /**
     * Hands the values on in the order of Fragment_second's parameters, which is the order the
     * activity passes them in; amount is the price per night times the nights, and the
     * duration is the nights as an integer string.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        int position = spn_roomtype.getSelectedItemPosition();
        int nights = getNights();
        mListener.onFragmentInteraction(id_guest, et_idcard.getText().toString(), et_fullname.getText().toString(),
                et_phone.getText().toString(), et_email.getText().toString(), arraySpinnerIDRoomType.get(position),
                et_adult.getText().toString(), et_child.getText().toString(),
                tv_checkin.getText().toString(), tv_checkout.getText().toString(), String.valueOf(nights),
                String.valueOf(Long.parseLong(arraySpinnerPriceRoomType.get(position)) * nights),
                id_gueststatus, arraySpinnerRoomType.get(position));
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id_guest, String idcard, String fullname, String phone, String email,
                                   String roomtype, String adultnum, String childnum, String checkindate,
                                   String checkoutdate, String duration, String amount, String id_gueststatus,
                                   String roomtypename);
    }
}
