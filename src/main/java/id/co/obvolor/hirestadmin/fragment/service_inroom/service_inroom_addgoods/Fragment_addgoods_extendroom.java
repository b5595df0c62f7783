/*
 * Builds the extend-room request screen. When the view is created it starts loading the hotel's
 * extend-room packages, stamps the current time as the request time and fills a day-count spinner
 * with 1 to 5. The package load writes id_item and the name and price labels, and the send button
 * posts id_item, the stamped time, the chosen day count and the note. Both calls run on the IO
 * scheduler with callbacks on the main thread, and their subscriptions sit in a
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

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendExtendRoomServiceResponse;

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

public class Fragment_addgoods_extendroom extends Fragment {

    /**
     * send_requestdate is fixed once when the view is built. id_item is set by each package load
     * and stays null until a load returns items.
     */
    String send_requestdate, id_item;

    HiRestApplication app;
    TextView tv_currentdate, tv_package, tv_packageprice;
    EditText et_note;
    Button btn_sendnow;
    Spinner spn_days;

    ApiServiceEndPoint apiServiceEndPoint;             //RETROFIT

    ProgressDialog progressDialog;

    Locale localeID = new Locale("in", "ID");
    /**
     * Formats in the Indonesian locale, which already prints the decimals.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * These are parallel lists: the same index in each holds one package's id, name and price as
     * text.
     */
    ArrayList<String> arraySpinnerItemIDExtendRoom = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameExtendRoom = new ArrayList<>();
    ArrayList<String> arraySpinnerItemPriceExtendRoom = new ArrayList<>();
    /**
     * These are the spinner's choices; the selected string is sent as it stands as the number of
     * days.
     */
    String[] arrayExtendRoomDays = new String[]{"1", "2", "3", "4", "5"};
    private CompositeDisposable disposables = new CompositeDisposable();

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The endpoint is assigned before AssignUIEvents because that method starts the package
     * request straight away.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_addgoods_extendroom, container, false);

        app = (HiRestApplication) getActivity().getApplication();

        AssignUIElements(view);

        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        AssignUIEvents();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes of a package load or send that is still in flight, so its callbacks do not run
        // after the view is gone.
        disposables.clear();
    }

    public void AssignUIElements(View view) {

        tv_currentdate = view.findViewById(R.id.tv_currentdate);
        tv_package = view.findViewById(R.id.tv_package);
        tv_packageprice = view.findViewById(R.id.tv_packageprice);
        et_note = view.findViewById(R.id.et_note);
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        spn_days = view.findViewById(R.id.spn_days);

    }

    public void AssignUIEvents() {

        // The request is started first but completes asynchronously, so the date label and spinner
        // below are set up before any package arrives.
        getListExtendRoomPackage();

        Calendar c = Calendar.getInstance();

        // The display pattern uses the default locale's month abbreviation, while the send pattern
        // is all numeric; both format the same Calendar instant, so they always agree to the
        // minute.
        SimpleDateFormat df = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat send_df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String formattedDate = df.format(c.getTime());
        String send_formattedDate = send_df.format(c.getTime());

        tv_currentdate.setText(formattedDate);

        // The time is captured when the screen opens, not when Send is pressed, so a request sent
        // later still carries the opening time.
        send_requestdate = send_formattedDate;

        //SPINNER
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayExtendRoomDays);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_days.setAdapter(adapter);

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendExtendRoomService();

            }
        });

    }

    public void getListExtendRoomPackage() {

        // The same "12" is sent again with the request in sendExtendRoomService.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "12")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> response) {

                        // All three lists are cleared, so get(i) reads this load's entries on a
                        // repeat load.
                        arraySpinnerItemIDExtendRoom.clear();
                        arraySpinnerItemNameExtendRoom.clear();
                        arraySpinnerItemPriceExtendRoom.clear();

                        if (response.code() == 200) {

                            // Each item overwrites id_item and both labels, so with several items
                            // the last one is shown and sent. An empty list leaves id_item and the
                            // labels as they were.
                            for (int i = 0; i < response.body().getData().size(); i++) {

                                arraySpinnerItemIDExtendRoom.add(String.valueOf(response.body().getData().get(i).getId_item()));

                                id_item = arraySpinnerItemIDExtendRoom.get(i);

                                arraySpinnerItemNameExtendRoom.add(String.valueOf(response.body().getData().get(i).getItem_name()));

                                tv_package.setText(arraySpinnerItemNameExtendRoom.get(i));

                                arraySpinnerItemPriceExtendRoom.add(String.valueOf(response.body().getData().get(i).getItem_price()));

                                // The price text must be a whole number for parseLong, such as
                                // 150000, which is then shown in Indonesian rupiah format.
                                tv_packageprice.setText(formatRupiah.format(Long.parseLong(arraySpinnerItemPriceExtendRoom.get(i))));

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        System.out.println("ERROR" + e.getMessage());

                        app.showToast("Check your internet connection!");

                        // The screen is closed after the toast, so a failed load never leaves the
                        // send button reachable.
                        getActivity().finish();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void sendExtendRoomService() {

        //SHOW PROGRESS BAR
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled; only onNext or onError closes it.
        progressDialog.show();

        // spn_days always has a selection, because its adapter holds five entries and starts on
        // the first, "1". The date sent is the stamp taken when the screen opened.
        apiServiceEndPoint.sendExtendRoomService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(), "12", send_requestdate, id_item, spn_days.getSelectedItem().toString(), et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendExtendRoomServiceResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendExtendRoomServiceResponse> response) {

                        // PROGRESS DISMISS
                        progressDialog.dismiss();

                        // Both the HTTP status and the body's own code must be 200 for success. A
                        // body code of 501 gets a missing-field toast, and any other result only
                        // closes the dialog.
                        if (response.code() == 200) {

                            if (response.body().getCode() == 200) {

                                app.showToast("Success send your request extend room");

                                // Closes the screen once the server accepts the request.
                                getActivity().finish();

                            } else if (response.body().getCode() == 501) {

                                app.showToast("Please fill all your empty field");

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Unlike a failed package load, a failed send keeps the screen open, so
                        // the request can be sent again.
                        progressDialog.dismiss();

                        app.showToast("Check your internet connection!");

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
}
