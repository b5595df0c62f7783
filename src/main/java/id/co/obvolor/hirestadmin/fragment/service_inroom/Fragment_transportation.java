/*
 * Shows a transportation booking form whose packages (category "8") are loaded from the API into
 * two parallel lists behind a spinner. The date button opens a date picker limited to the guest's
 * check-in through check-out dates; choosing a date opens a time picker, and choosing a time
 * writes the date and time strings and relabels the button. Tapping send joins those strings into
 * one timestamp and posts it with the chosen package and note, closing the host activity on
 * success. All subscriptions share one CompositeDisposable that is cleared when the view is
 * destroyed.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendTransportationServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

public class Fragment_transportation extends Fragment {
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    Button btn_pickupdate, btn_sendnow;
    String id_item;
    Spinner spn_transportationpackage;
    EditText et_note;
    ProgressDialog progressDialog;
    /**
     * Indexed by the zero-based month from the date picker, so its 12 entries cover months 0 to
     * 11.
     */
    public static final String[] MONTHS = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUNE","JULY","AUG","SEPT","OCT","NOV","DEC"};
    /**
     * Parallel lists: the ID at index i belongs to the name at index i, and a spinner position
     * selects from both.
     */
    ArrayList<String> arraySpinnerItemIDTransportation = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameTransportation = new ArrayList<>();
    ArrayAdapter<String> adapter_transportationpackage;//for ride package
    private CompositeDisposable disposables = new CompositeDisposable();
    //declare values for Calendar
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    /**
     * year, month and dayOfMonth only seed the date picker; the date listener receives its own
     * values under the same names and passes those on.
     */
    int year, month, dayOfMonth, hour, minute;
    TimePickerDialog timePickerDialog;
    /**
     * Both stay null until a time is chosen; send joins them directly.
     */
    String send_requestdate, send_requesttime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_transportation, container, false);
        app = (HiRestApplication) getActivity().getApplication();

        // Views must be bound, and the endpoint set, before AssignUIEvents starts the package
        // request and wires the buttons.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests so callbacks do not reach a destroyed view; clear() keeps the
        // composite usable if the view is recreated.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_pickupdate = (Button) view.findViewById(R.id.btn_pickupdate);
        btn_sendnow = (Button) view.findViewById(R.id.btn_sendnow);
        et_note = (EditText) view.findViewById(R.id.et_note);
        spn_transportationpackage = (Spinner) view.findViewById(R.id.spn_transportationpackage);
    }

    public void AssignUIEvents() {
        // The result is posted to the main thread's queue, so the adapter built below exists
        // before onNext runs.
        getListTransportationPacakge();
        btn_pickupdate.setText("SELECT DATE");
        btn_pickupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });
        adapter_transportationpackage = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerItemNameTransportation);
        adapter_transportationpackage.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_transportationpackage.setAdapter(adapter_transportationpackage);
        spn_transportationpackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // id_item stays null until the spinner reports a selection.
                id_item = arraySpinnerItemIDTransportation.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTransportationService();
            }
        });
    }

    public void datePicker() {
        // session dates are in yyyy-MM-dd form
        String get_date_checkin_day = app.getSessionManager().getDateCheckinGuest().substring(8, 10);
        String get_date_checkin_month = app.getSessionManager().getDateCheckinGuest().substring(5, 7);
        String get_date_checkin_year = app.getSessionManager().getDateCheckinGuest().substring(0, 4);
        Log.d("get_date_checkin_guest", get_date_checkin_year + "-" + get_date_checkin_month + "-" + get_date_checkin_day);

        String get_date_checkout_day = app.getSessionManager().getDateCheckoutGuest().substring(8, 10);
        String get_date_checkout_month = app.getSessionManager().getDateCheckoutGuest().substring(5, 7);
        String get_date_checkout_year = app.getSessionManager().getDateCheckoutGuest().substring(0, 4);
        Log.d("get_date_checkout_guest", get_date_checkout_year + "-" + get_date_checkout_month + "-" + get_date_checkout_day);

        // Get Current Date
        calendar = Calendar.getInstance();
        // The picker opens on today's date, which can lie outside the min and max limits set
        // below.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Chains straight into the time picker so date and time are chosen in one flow.
                timePicker(year, month, dayOfMonth);
            }
        }, year, month, dayOfMonth);

        //restoring the min date
        calendar.set(Integer.parseInt(get_date_checkin_year), Integer.parseInt(get_date_checkin_month) - 1, Integer.parseInt(get_date_checkin_day));

        // The month is taken back to Calendar's zero-based form ("03" becomes 2); hour and minute
        // keep the current time of day, since set() changes only year, month and day.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        //restoring the max date
        calendar.set(Integer.parseInt(get_date_checkout_year), Integer.parseInt(get_date_checkout_month) - 1, Integer.parseInt(get_date_checkout_day));
        // The check-out day itself stays selectable; for check-out 2020-03-10 the limit falls on
        // 2020-03-10 at the current time of day.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        //finally show datepickerdialogue
        datePickerDialog.show();
    }

    public void timePicker(final int year, final int month, final int dayOfMonth) {
        // Get Current Time
        calendar = Calendar.getInstance();
        // The time picker opens on the current hour and minute.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // The final true selects the 24-hour view, so hour1 runs from 0 to 23.
        timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour1, int minute1) {
                hour = hour1;
                minute = minute1;
                // The darker background marks that a date and time have been chosen.
                btn_pickupdate.setBackgroundColor(getResources().getColor(R.color.colorUIlikePrimaryDarker));
                // Only the day is zero-padded; for 5 March 2020 at 14:07 the label reads "05 - MAR
                // - 2020 14:7".
                btn_pickupdate.setText((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + " - " + MONTHS[month] + " - " + year + " " + hour + ":" + minute);
                // Month goes back to one-based, giving "2020-3-5"; the time keeps a leading space,
                // so the joined value sent below is "2020-3-5 14:7".
                send_requestdate = year + "-" + (month + 1) + "-" + dayOfMonth;
                send_requesttime = " " + hour + ":" + minute;
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }

    public void getListTransportationPacakge() {
        // Category "8" selects transportation packages; the laundry screen asks for "1" from the
        // same endpoint.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "8")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> response) {
                        // Both lists are cleared, so IDs stay at the positions of their names on a
                        // repeat load.
                        arraySpinnerItemIDTransportation.clear();
                        arraySpinnerItemNameTransportation.clear();
                        // Only HTTP 200 fills the lists; on other codes they stay empty.
                        if (response.code() == 200) {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                arraySpinnerItemIDTransportation.add(response.body().getData().get(i).getId_item() + "");
                                arraySpinnerItemNameTransportation.add(response.body().getData().get(i).getItem_name() + "");
                            }
                            // The adapter wraps the name list itself, so notifying it shows the
                            // new entries.
                            adapter_transportationpackage.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // Failures only log and toast; the spinner keeps its previous contents.
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendTransportationService() {
        // A new non-cancellable dialog per send blocks further taps until onNext or onError
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The date and time strings are joined here into a single timestamp argument, next to
        // category "8", the chosen package ID and the note text.
        apiServiceEndPoint.sendTransportationService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(),
                "8", send_requestdate + send_requesttime, id_item, "1", et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendTransportationServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendTransportationServiceResponse> response) {
                        progressDialog.dismiss();
                        // Body code 200 closes the host activity, 501 asks for the missing fields
                        // including the date, and any other code just dismisses the dialog.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            app.showToast("Success book your transportation");
                            getActivity().finish();
                        } else if (response.code() == 200 && response.body().getCode() == 501) {
                            app.showToast("Please fill all your empty field, include select date");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        // Any network or parsing error dismisses the dialog first so the screen is
                        // usable again, then shows the toast.
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
