package id.co.obvolor.hirestadmin.fragment.add_checkin;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import id.co.obvolor.hirestadmin.model.ListRoomHotel.model_dataListRoomHotel;
import id.co.obvolor.hirestadmin.model.ListRoomTypeHotel.model_dataListRoomTypeHotel;
import id.co.obvolor.hirestadmin.model.ListUserHotel.model_dataListUserHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.AddCheckInHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListRoomTypeHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ListUserHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Response;

/**
 * Walk-in check-in: the guest's data, the stay dates, a room type free over them, the floor, room
 * and in-room user, and Unpaid or Paid. Next sends the check-in and moves on only when it is stored.
 */
public class Fragment_first extends Fragment implements BlockingStep {

    EditText et_fullname, et_idcard, et_phone, et_email, et_adult, et_child;
    TextView tv_checkin, tv_checkout;
    Spinner spn_roomtype, spn_floornumber, spn_roomnumber, spn_user, spn_paymentstatus;
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Each ID list is index-aligned with the names its spinner shows.
     */
    ArrayList<String> arraySpinnerIDRoomType = new ArrayList<>();
    ArrayList<String> arraySpinnerRoomType = new ArrayList<>();
    ArrayList<String> arraySpinnerPriceRoomType = new ArrayList<>();
    List<model_dataListRoomHotel> listRoomHotels = new ArrayList<>();
    ArrayList<String> arraySpinnerFloorNumber = new ArrayList<>();
    ArrayList<String> arraySpinnerIDRoomNumber = new ArrayList<>();
    ArrayList<String> arraySpinnerRoomNumber = new ArrayList<>();
    ArrayList<String> arraySpinnerIDUserList = new ArrayList<>();
    ArrayList<String> arraySpinnerUserList = new ArrayList<>();
    /**
     * "Unpaid" is sent as status 2 and "Paid" as 3, as in the reservation check-in dialog.
     */
    String[] arrayUnpaidPaid = new String[]{"Unpaid", "Paid"};
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    public Fragment_first() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_add_checkin, container, false);
        app = (HiRestApplication) getActivity().getApplication();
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
        spn_floornumber = (Spinner) view.findViewById(R.id.spn_floornumber);
        spn_roomnumber = (Spinner) view.findViewById(R.id.spn_roomnumber);
        spn_user = (Spinner) view.findViewById(R.id.spn_user);
        spn_paymentstatus = (Spinner) view.findViewById(R.id.spn_paymentstatus);
    }

    public void AssignUIEvents() {
        spn_paymentstatus.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayUnpaidPaid));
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
        spn_roomtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setListFloorNumber();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spn_floornumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setListRoomNumber();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getListRoomHotel();
    }

    /**
     * Opens on today and writes the chosen day as yyyy-MM-dd; once both dates are set the room
     * types and the free users are loaded for them.
     */
    public void datePicker(final TextView tv_date) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                tv_date.setText(sdfDate.format(calendar.getTime()));
                if (tv_checkin.length() > 0 && tv_checkout.length() > 0) {
                    getListRoomType();
                    getListUserHotel();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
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
                        listRoomHotels.clear();
                        if (response.code() == 200) {
                            listRoomHotels.addAll(response.body().getData());
                        }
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
     * Sends the dates with the times the check-in gets, as the API asks.
     */
    public void getListRoomType() {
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
                        // A new adapter selects the first item at once, so the floors can follow
                        // straight away.
                        spn_roomtype.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerRoomType));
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

    public void getListUserHotel() {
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
                        arraySpinnerIDUserList.clear();
                        arraySpinnerUserList.clear();
                        if (response.code() == 200) {
                            for (model_dataListUserHotel item : response.body().getData()) {
                                arraySpinnerIDUserList.add(item.getId_user());
                                arraySpinnerUserList.add(item.getUsername());
                            }
                        }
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
        TreeSet<String> floors = new TreeSet<>();
        for (model_dataListRoomHotel room : listRoomHotels) {
            if (room.getRoomtype().equals(spn_roomtype.getSelectedItem())) {
                floors.add(room.getFloor_number());
            }
        }
        arraySpinnerFloorNumber.clear();
        arraySpinnerFloorNumber.addAll(floors);
        spn_floornumber.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerFloorNumber));
        setListRoomNumber();
    }

    /**
     * The rooms of the chosen type on the chosen floor.
     */
    public void setListRoomNumber() {
        arraySpinnerIDRoomNumber.clear();
        arraySpinnerRoomNumber.clear();
        for (model_dataListRoomHotel room : listRoomHotels) {
            if (room.getRoomtype().equals(spn_roomtype.getSelectedItem())
                    && room.getFloor_number().equals(spn_floornumber.getSelectedItem())) {
                arraySpinnerIDRoomNumber.add(room.getId_room());
                arraySpinnerRoomNumber.add(room.getRoom_number());
            }
        }
        spn_roomnumber.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerRoomNumber));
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
     * Sends the check-in with the floor number as id_floor, as the reservation check-in does; a
     * missing room or user is left out of the request.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        final String fullname = et_fullname.getText().toString();
        int position = spn_roomtype.getSelectedItemPosition();
        int nights = getNights();
        callback.getStepperLayout().showProgress("Operation in progress, please wait...");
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
        callback.getStepperLayout().hideProgress();
        callback.getStepperLayout().showProgress("Check-in for " + fullname + " failed !");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.getStepperLayout().hideProgress();
            }
        }, 2000L);
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }
}
