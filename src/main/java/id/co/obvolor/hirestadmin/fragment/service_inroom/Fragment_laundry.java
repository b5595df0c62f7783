/*
 * Shows a laundry request form: the layout is inflated, the current date and time are stamped on
 * it, and laundry packages (category "1") are loaded from the API into three parallel lists behind
 * a spinner. Picking a spinner entry stores that package's ID and shows its price. Tapping send
 * posts the hotel, guest, stored timestamp, chosen item and note, then closes the host activity on
 * success. Each RxJava subscription is added to one CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendLaundryServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_laundry extends Fragment {
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    TextView tv_currentdate, tv_pricepackage;
    String send_requestdate, id_item;
    Spinner spn_laundrypackage;
    EditText et_note;
    Button btn_sendnow;
    ProgressDialog progressDialog;
    /**
     * Indonesian locale, so the formatter writes amounts as Indonesian rupiah.
     */
    Locale localeID = new Locale("in", "ID");
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    /**
     * The three lists are parallel: index i in each holds the ID, name and price text of the same
     * package, and a spinner position indexes all three.
     */
    ArrayList<String> arraySpinnerItemIDLaundry = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameLaundry = new ArrayList<>();
    ArrayList<String> arraySpinnerItemPriceLaundry = new ArrayList<>();

    ArrayAdapter<String> adapter_laundrypackage;
    /**
     * Last price parsed from the selected entry; it is kept only for the price label.
     */
    long price;
    /**
     * clear() rather than dispose() is used on destroy, so this same composite can still accept
     * subscriptions if the view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_laundry, container, false);
        app = (HiRestApplication) getActivity().getApplication();

        // Views must be found before AssignUIEvents uses them, and the endpoint must be set before
        // AssignUIEvents starts the package request.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so their callbacks do not touch the dismissed dialog or views
        // of a destroyed view.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        tv_currentdate = (TextView) view.findViewById(R.id.tv_currentdate);
        spn_laundrypackage = (Spinner) view.findViewById(R.id.spn_laundrypackage);
        tv_pricepackage = (TextView) view.findViewById(R.id.tv_pricepackage);
        et_note = (EditText) view.findViewById(R.id.et_note);
        btn_sendnow = (Button) view.findViewById(R.id.btn_sendnow);
    }

    public void AssignUIEvents() {
        // The request starts before the adapter is built below, but its result is delivered
        // through the main thread's queue, so onNext cannot run until this method has returned and
        // the adapter exists.
        getListLaundryPackage();
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat sendDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String displayDate = displayDateFormat.format(currentDate);
        String sendDate = sendDateFormat.format(currentDate);

        tv_currentdate.setText(displayDate);
        // The request timestamp is fixed here, when the view is built, not when send is tapped;
        // for example 2020-03-10 14:05 is sent even if the guest taps later.
        send_requestdate = sendDate;

        adapter_laundrypackage = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerItemNameLaundry);
        adapter_laundrypackage.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_laundrypackage.setAdapter(adapter_laundrypackage);

        spn_laundrypackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // id_item stays null until the spinner reports a selection, and that null is what
                // gets sent.
                id_item = arraySpinnerItemIDLaundry.get(position);
                //////////SET PRICE//////////////
                price = Long.parseLong(arraySpinnerItemPriceLaundry.get(position));
                // The formatter uses the Indonesian locale and already prints the decimals; for a
                // price of 15000 it gives the currency form of 15000, then "/kg" is appended.
                tv_pricepackage.setText(formatRupiah.format(price) + "/kg");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLaundryService();
            }
        });
    }

    public void getListLaundryPackage() {
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> response) {
                        // All three lists are cleared, so their positions keep lining up with the
                        // names if this runs again.
                        arraySpinnerItemIDLaundry.clear();
                        arraySpinnerItemNameLaundry.clear();
                        arraySpinnerItemPriceLaundry.clear();
                        // Only HTTP 200 fills the lists; any other code leaves them empty.
                        if (response.code() == 200) {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                arraySpinnerItemIDLaundry.add(response.body().getData().get(i).getId_item() + "");
                                arraySpinnerItemNameLaundry.add(response.body().getData().get(i).getItem_name() + "");
                                arraySpinnerItemPriceLaundry.add(response.body().getData().get(i).getItem_price() + "");
                            }
                            // The adapter wraps the name list itself, so notifying it is enough to
                            // show the new entries.
                            adapter_laundrypackage.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // Network or parsing failures only log and toast; the spinner keeps
                        // whatever it held before.
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendLaundryService() {
        // A new dialog is created on each send; it cannot be cancelled, so the user cannot tap
        // again until onNext or onError dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Same category "1" as the package list, the timestamp from AssignUIEvents, the selected
        // package ID and the note text.
        apiServiceEndPoint.sendLaundryService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(),
                "1", send_requestdate, id_item, "1", et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendLaundryServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendLaundryServiceResponse> response) {
                        progressDialog.dismiss();
                        // Body code 200 closes the host activity, 501 asks for the empty fields,
                        // and any other code just dismisses the dialog without a message.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            app.showToast("Success send your laundry");
                            getActivity().finish();
                        } else if (response.code() == 200 && response.body().getCode() == 501) {
                            app.showToast("Please fill all your empty field");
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
}
