/*
 * Builds the extra-bed request screen. When the view is created it starts loading the hotel's
 * extra-bed packages, stamps the current time as the request time and fills a quantity spinner
 * with 1 to 5. The package load sets id_item and the name and price labels, and the send button
 * posts id_item, the stamped time, the chosen quantity and the note. Both calls run on the IO
 * scheduler and report on the main thread, and their subscriptions are kept in a
 * CompositeDisposable that onDestroyView clears. A failed package load closes the host activity,
 * and so does a send that the server accepts with code 200.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtraBedServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_addgoods_extrabed extends Fragment {

    /**
     * send_requestdate is set once in AssignUIEvents. id_item comes from the latest package load
     * and is null until a load returns at least one item.
     */
    String send_requestdate, id_item;

    HiRestApplication app;
    TextView tv_currentdate, tv_package, tv_packageprice;
    EditText et_note;
    Button btn_sendnow;
    Spinner spn_quantity;

    ApiServiceEndPoint apiServiceEndPoint;             //RETROFIT

    ProgressDialog progressDialog;

    Locale localeID = new Locale("in", "ID");
    /**
     * Indonesian-locale currency format; it already prints the decimals.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * These are parallel lists: index i in each holds the id, name and price text of the same
     * package.
     */
    ArrayList<String> arraySpinnerItemIDExtraBed = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameExtraBed = new ArrayList<>();
    ArrayList<String> arraySpinnerItemPriceExtraBed = new ArrayList<>();
    /**
     * These are the quantity choices; the selected string goes to the server unchanged.
     */
    String[] arrayExtraBedQuantity = new String[]{"1", "2", "3", "4", "5"};
    private CompositeDisposable disposables = new CompositeDisposable();

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * apiServiceEndPoint must be assigned before AssignUIEvents, because that method sends the
     * package request at once.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_addgoods_extrabed, container, false);

        app = (HiRestApplication) getActivity().getApplication();

        AssignUIElements(view);

        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        AssignUIEvents();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes of any package load or send still pending, so none of their callbacks run once
        // the view is destroyed.
        disposables.clear();
    }

    public void AssignUIElements(View view) {

        tv_currentdate = view.findViewById(R.id.tv_currentdate);
        tv_package = view.findViewById(R.id.tv_package);
        tv_packageprice = view.findViewById(R.id.tv_packageprice);
        et_note = view.findViewById(R.id.et_note);
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        spn_quantity = view.findViewById(R.id.spn_quantity);

    }

    public void AssignUIEvents() {

        // The request is asynchronous, so the date label and spinner below are ready before any
        // package data comes back.
        getListExtraBedPackage();

        Calendar c = Calendar.getInstance();

        // The first pattern is for display and uses the default locale's month abbreviation; the
        // second is the numeric form sent to the server. Both format one Calendar instant, so they
        // match to the minute.
        SimpleDateFormat df = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat send_df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String formattedDate = df.format(c.getTime());
        String send_formattedDate = send_df.format(c.getTime());

        tv_currentdate.setText(formattedDate);

        // The time is fixed at view creation, so pressing Send later does not change the request
        // time.
        send_requestdate = send_formattedDate;

        //SPINNER Quantity
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayExtraBedQuantity);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_quantity.setAdapter(adapter);

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendExtraBedService();

            }
        });

    }

    public void getListExtraBedPackage() {

        // "9" is passed again as the matching argument of sendExtraBedService.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "9")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> response) {

                        // All three lists are cleared, so index i reads this load's entries on a
                        // repeat load.
                        arraySpinnerItemIDExtraBed.clear();
                        arraySpinnerItemNameExtraBed.clear();
                        arraySpinnerItemPriceExtraBed.clear();

                        if (response.code() == 200) {

                            // The loop overwrites id_item and both labels on each pass, so the
                            // last item is the one shown and sent. With no items, id_item and the
                            // labels keep their earlier values.
                            for (int i = 0; i < response.body().getData().size(); i++) {

                                arraySpinnerItemIDExtraBed.add(String.valueOf(response.body().getData().get(i).getId_item()));

                                id_item = arraySpinnerItemIDExtraBed.get(i);

                                arraySpinnerItemNameExtraBed.add(String.valueOf(response.body().getData().get(i).getItem_name()));

                                tv_package.setText(arraySpinnerItemNameExtraBed.get(i));

                                arraySpinnerItemPriceExtraBed.add(String.valueOf(response.body().getData().get(i).getItem_price()));

                                // parseLong needs the price as whole-number text, such as 250000,
                                // before it is formatted in Indonesian rupiah.
                                tv_packageprice.setText(formatRupiah.format(Long.parseLong(arraySpinnerItemPriceExtraBed.get(i))));

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        System.out.println("ERROR" + e.getMessage());

                        app.showToast("Check your internet connection!");

                        // After the toast the screen closes, so the send button cannot be used
                        // without a loaded package.
                        getActivity().finish();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void sendExtraBedService() {

        //SHOW PROGRESS BAR
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        // The dialog is not cancelable; it stays up until onNext or onError dismisses it.
        progressDialog.show();

        // spn_quantity always has a selection, because its adapter has five entries and starts on
        // the first, "1". The date sent is the stamp from when the view was built.
        apiServiceEndPoint.sendExtraBedService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(), "9", send_requestdate, id_item, spn_quantity.getSelectedItem().toString(), et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendExtraBedServiceResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendExtraBedServiceResponse> response) {

                        // PROGRESS DISMISS
                        progressDialog.dismiss();

                        // Success requires HTTP 200 and a body code of 200. A body code of 501
                        // gives a missing-field toast, and any other result only closes the
                        // dialog.
                        if (response.code() == 200) {

                            if (response.body().getCode() == 200) {

                                app.showToast("Success send your request extra bed");

                                // Closes the screen once the server accepts the request.
                                getActivity().finish();

                            } else if (response.body().getCode() == 501) {

                                app.showToast("Please fill all your empty field");

                                Toast.makeText(getActivity(), "", Toast.LENGTH_LONG).show();

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed send leaves the screen open with its choices intact, so Send
                        // can be pressed again.
                        progressDialog.dismiss();

                        app.showToast("Check your internet connection!");

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

}
