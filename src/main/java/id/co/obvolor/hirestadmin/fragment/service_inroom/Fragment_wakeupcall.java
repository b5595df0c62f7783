/*
 * Builds the wake-up call screen. The time button opens a date picker limited to the guest's
 * stored check-in and check-out dates, and a chosen date opens a 24-hour time picker. That
 * picker's callback fills send_requestdate and send_requesttime and relabels the button. The send
 * button calls the server only once both strings are set. The request runs on the IO scheduler
 * with callbacks on the main thread, its subscription is held in a CompositeDisposable that
 * onDestroyView clears, and a reply with code 200 closes the host activity.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.SendWakeUpCallServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import retrofit2.Response;

/**
 * Lets a guest book a wake-up call: a date between check-in and check-out, then a 24-hour time,
 * and sends both with the note to the server.
 */
public class Fragment_wakeupcall extends Fragment {


    /**
     * Both stay null until the time picker is first confirmed, which is the check the send button
     * makes; at send time they are joined into one string.
     */
    String send_requestdate, send_requesttime;

    Button btn_timepicker, btn_sendnow;

    TimePickerDialog timePickerDialog;

    HiRestApplication app;

    ProgressDialog progressDialog;
    DatePickerDialog datePickerDialog;

    String id_item;
    EditText et_note;

    /**
     * Indexed by the picker's 0-based month, so index 0 is JAN and index 11 is DEC.
     */
    public static final String MONTHS[] = {"JAN", "FEB", "MAR", "APR",
            "MAY", "JUNE", "JULY", "AUG", "SEPT", "OCT", "NOV", "DEC"};
    Calendar calendar;
    /**
     * Seeded with the current date and time so each picker opens on now; onTimeSet then overwrites
     * hour and minute with the chosen time.
     */
    int year, month, dayOfMonth, hour, minute;

    ApiServiceEndPoint apiServiceEndPoint;             //RETROFIT
    /**
     * Holds every network subscription; onDestroyView clears it, so a reply that arrives after the
     * view is gone is disposed of instead of delivered.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters here: views are looked up before listeners are attached to them, and app and
     * the endpoint are set before any click can reach datePicker or sendWakeUpCallService.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_wakeupcall, container, false);

        app = (HiRestApplication) getActivity().getApplication();

        AssignUIElements(view);

        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        AssignUIEvents();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes of pending calls but, unlike dispose(), leaves the container usable if
        // the fragment's view is created again.
        disposables.clear();
    }

    public void AssignUIElements(View view) {

        btn_timepicker = view.findViewById(R.id.btn_timepicker);
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        et_note = view.findViewById(R.id.et_note);

    }

    public void AssignUIEvents() {

        btn_timepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datePicker();

            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both strings are set together in onTimeSet. Cancelling either picker on a first
                // attempt leaves them null and shows the toast, while a later cancel keeps the
                // earlier choice.
                if (send_requestdate != null && send_requesttime != null) {

                    sendWakeUpCallService();

                } else {

                    Toast.makeText(getActivity(), "Please set up your wake up call", Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    public void datePicker() {

        // Expects the stored check-in string to start with a yyyy-MM-dd date: characters 0-4 are
        // the year, 5-7 the month and 8-10 the day. A shorter string throws
        // StringIndexOutOfBoundsException, and non-digits make parseInt throw further down.
        String get_date_checkin_day = app.getSessionManager().getDateCheckinGuest().substring(8, 10);
        String get_date_checkin_month = app.getSessionManager().getDateCheckinGuest().substring(5, 7);
        String get_date_checkin_year = app.getSessionManager().getDateCheckinGuest().substring(0, 4);

        Log.d("get_date_checkin_guest", get_date_checkin_year + "-" + get_date_checkin_month + "-" + get_date_checkin_day);

        String get_date_checkout_day = app.getSessionManager().getDateCheckoutGuest().substring(8, 10);
        String get_date_checkout_month = app.getSessionManager().getDateCheckoutGuest().substring(5, 7);
        String get_date_checkout_year = app.getSessionManager().getDateCheckoutGuest().substring(0, 4);

        Log.d("get_date_checkout_guest", get_date_checkout_year + "-" + get_date_checkout_month + "-" + get_date_checkout_day);

        // The dialog is built from today's date before calendar is moved, so it opens on today
        // while the limits set below come from the stay dates.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener's parameters shadow the year, month and dayOfMonth fields, so the chosen
        // date goes straight to timePicker and the fields keep today's values.
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // SET DATE

                timePicker(year, month, dayOfMonth);

            }
        }, year, month, dayOfMonth);

        // Calendar months are 0-based, so a stored month of 03 becomes 2. set() leaves the hour
        // and minute of the current instance unchanged, so the limit in milliseconds carries the
        // current time of day.
        calendar.set(Integer.parseInt(get_date_checkin_year), Integer.parseInt(get_date_checkin_month) - 1, Integer.parseInt(get_date_checkin_day));
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        calendar.set(Integer.parseInt(get_date_checkout_year), Integer.parseInt(get_date_checkout_month) - 1, Integer.parseInt(get_date_checkout_day));
        // The upper limit is the check-out day, so a call can be booked for the morning after
        // the last night.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        datePickerDialog.show();

    }

    /**
     * month arrives as the picker's 0-based index and day as the day of the month; the listener
     * below captures both, along with year.
     */
    public void timePicker(int year, int month, final int day) {

        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // Opens on the current time in 24-hour mode, so hourOfDay arrives as 0 to 23; confirming
        // this dialog is the only path that sets the send fields.
        timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                hour = hourOfDay;
                // The parameter minute shadows the field, so the field is reached through
                // Fragment_wakeupcall.this.
                Fragment_wakeupcall.this.minute = minute;

                // The day gets a leading zero below 10, so 7 becomes "07". Hour and minute are
                // printed as plain ints, so 7:05 shows as 7:5.
                btn_timepicker.setText(""

                        + ((day < 10) ? "0" + day : day)
                        + " " + "-" + " "
                        + MONTHS[month]
                        + " " + "-" + " "
                        + year

                        + "\n"

                        + hourOfDay
                        + ":"
                        + minute

                );

                // The month goes back to 1-based here. Index 2, day 7 and 7:05 give a date ending
                // "-3-7" and a time of " 7:5"; the leading space separates the two when they are
                // joined for sending.
                send_requestdate = year + "-" + (month + 1) + "-" + day;
                send_requesttime = " " + hourOfDay + ":" + minute;

            }
        }, hour, minute, true);//Yes 24 hour time
        timePickerDialog.show();

    }

    public void sendWakeUpCallService() {

        //SHOW PROGRESS BAR
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        // The dialog cannot be cancelled; only onNext or onError closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The date and time are sent as a single argument, for example a string ending "-3-7 7:5";
        // the fixed strings "7", "15" and "1" are sent as they stand. subscribeOn runs the request
        // on the IO scheduler and observeOn delivers the callbacks on the main thread, where the
        // dialog and toasts can be touched.
        apiServiceEndPoint.sendWakeUpCallService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(), "7", send_requestdate + send_requesttime, "15", "1", et_note.getText().toString()
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendWakeUpCallServiceResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here is what lets onDestroyView cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendWakeUpCallServiceResponse> response) {

                        // PROGRESS DISMISS
                        progressDialog.dismiss();

                        // Success needs both HTTP 200 and a body code of 200. A body code of 501
                        // shows a missing-field toast, and any other result only closes the
                        // dialog.
                        if (response.code() == 200) {

                            if (response.body().getCode() == 200) {

                                app.showToast("Success send your wake up call");

                                // Closes this screen once the server accepts the booking.
                                getActivity().finish();

                            } else if (response.body().getCode() == 501) {

                                app.showToast("Please fill all your empty field");

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Closing the dialog here makes the screen usable again, so the same date
                        // and time can be sent again.
                        progressDialog.dismiss();

                        app.showToast("Check your internet connection!");

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
}
