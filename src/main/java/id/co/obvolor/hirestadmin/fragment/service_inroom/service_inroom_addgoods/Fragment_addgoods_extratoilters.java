/*
 * Shows a server-supplied item list in a spinner and sends a request for the chosen item, along
 * with a quantity, a note and the time the screen opened. Building the view binds the widgets and
 * creates the endpoint, and AssignUIEvents then fires the list request and hooks up the spinner
 * and send button. The spinner's adapter reads the name list, while selection reads the ID and
 * price lists at the same position. Each request subscribes on IO, delivers on the main thread,
 * and adds its subscription to a shared CompositeDisposable that onDestroyView clears.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_addgoods;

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
import id.co.obvolor.hirestadmin.network.response.SendExtraToiletersServiceResponse;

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

public class Fragment_addgoods_extratoilters extends Fragment {
    HiRestApplication app;
    ProgressDialog progressDialog;

    TextView tv_currentdate,tv_itemprice;
    EditText et_quantity,et_note;
    Button btn_sendnow;
    ApiServiceEndPoint apiServiceEndPoint;
    Spinner spn_item;
    ArrayAdapter<String> adapter_item;

    /**
     * send_requestdate is captured when the view is built rather than at send time; id_item
     * remains null until a spinner selection arrives.
     */
    String send_requestdate,id_item;
    long price;

    /**
     * The currency formatter follows the Indonesian locale's symbol and grouping, and feeds only
     * tv_itemprice; price itself is never part of the send call.
     */
    Locale localeID = new Locale("in", "ID");
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * ID, name and price lists share indices: entry i of each describes one item, and a spinner
     * position picks the same index from all three.
     */
    ArrayList<String> arraySpinnerItemIDExtraToileters = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameExtraToileters = new ArrayList<>();
    ArrayList<String> arraySpinnerItemPriceExtraToileters = new ArrayList<>();
    /**
     * Collects both network subscriptions so that tearing down the view cancels whatever is still
     * pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_addgoods_extratoileters, container, false);

        app = (HiRestApplication) getActivity().getApplication();

        // Binding comes first because AssignUIEvents writes the date text and sets listeners on
        // the bound spinner and button.
        AssignUIElements(view);
        // Created before AssignUIEvents because that method's first call uses the endpoint to
        // fetch the item list.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes pending calls so their results never reach widgets of the destroyed
        // view, yet the composite still accepts new subscriptions if the view is rebuilt.
        disposables.clear();
    }

    public void AssignUIElements(View v){
        tv_currentdate = (TextView) v.findViewById(R.id.tv_currentdate) ;
        tv_itemprice = (TextView) v.findViewById(R.id.tv_itemprice) ;
        et_quantity = (EditText) v.findViewById(R.id.et_quantity) ;
        et_note = (EditText) v.findViewById(R.id.et_note) ;
        btn_sendnow = (Button) v.findViewById(R.id.btn_sendnow) ;
        spn_item = (Spinner) v.findViewById(R.id.spn_item) ;
    }

    public void AssignUIEvents(){
        // Called before adapter_item is assigned; the result still finds the adapter, because
        // delivery is posted to the main looper and runs after this method completes.
        getListExtraToiletersPackage();
        Date currentTime = Calendar.getInstance().getTime();
        // The shown text depends on the device's default locale for the month name; the sent text
        // is numeric, year-month-day then hours and minutes.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat sdfSend = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String valueDate = sdfDate.format(currentTime);
        String sendDate = sdfSend.format(currentTime);
        tv_currentdate.setText(valueDate);
        send_requestdate = sendDate;

        // Backed directly by the name list, so later clearing and refilling of that list shows up
        // after notifyDataSetChanged.
        adapter_item = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerItemNameExtraToileters);
        adapter_item.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_item.setAdapter(adapter_item);
        spn_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position as an index into the parallel lists; choosing the first row,
                // position 0, stores the first ID and shows the first price.
                id_item = arraySpinnerItemIDExtraToileters.get(position);
                // Each price string must parse as a long; text with a decimal point or other
                // characters makes Long.parseLong throw.
                price = Long.parseLong(arraySpinnerItemPriceExtraToileters.get(position));
                // The currency format already prints the decimals.
                tv_itemprice.setText(formatRupiah.format(price));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendExtraToiletersService();
            }
        });
    }

    public void getListExtraToiletersPackage(){
        // Requests items for the session's hotel nickname with the fixed code shown; subscribeOn
        // moves the call to IO regardless of where it appears in the chain.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(),"10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> value) {
                        // All three lists are cleared before refilling, so repeated deliveries
                        // keep positions aligned.
                        arraySpinnerItemIDExtraToileters.clear();
                        arraySpinnerItemNameExtraToileters.clear();
                        arraySpinnerItemPriceExtraToileters.clear();
                        // Lists are refilled only on HTTP 200, appending each data entry at the
                        // same index in all three lists.
                        if (value.code() == 200){
                            for (int i=0;i<value.body().getData().size();i++){
                                arraySpinnerItemIDExtraToileters.add(String.valueOf(value.body().getData().get(i).getId_item()));
                                arraySpinnerItemNameExtraToileters.add(String.valueOf(value.body().getData().get(i).getItem_name()));
                                arraySpinnerItemPriceExtraToileters.add(String.valueOf(value.body().getData().get(i).getItem_price()));
                            }
                            // One notification after the loop redraws the spinner with the full
                            // new name list.
                            adapter_item.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed list load logs to standard output, shows a toast and finishes
                        // the host activity, so the user never sees a form without items.
                        System.out.println("ERROR"+e.getMessage());
                        app.showToast("Check your internet connection!");
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendExtraToiletersService(){
        // Each send builds a fresh non-cancelable dialog that the back key cannot close; only
        // onNext or onError below dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Posts the hotel nickname, guest user ID, the same fixed code used for the list, the
        // stored timestamp, the selected item ID, and the raw quantity and note text; a blank
        // field is reported by the server through body code 501.
        apiServiceEndPoint.sendExtraToiletersService(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),"10",send_requestdate,id_item,et_quantity.getText().toString(),et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendExtraToiletersServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendExtraToiletersServiceResponse> value) {
                        // Every delivered response dismisses the dialog before its codes are
                        // checked.
                        progressDialog.dismiss();
                        // Only HTTP 200 with body code 200 counts as success and finishes the host
                        // activity. For example, HTTP 200 with body 501 shows the fill-fields
                        // toast and stays open, and any other combination just closes the dialog.
                        if (value.code() == 200 && value.body().getCode() == 200 ){
                            app.showToast("Success send your request extra toileters");
                            getActivity().finish();
                        } else if (value.code() == 200 && value.body().getCode() == 501){
                            app.showToast("Please fill all your empty field");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike a failed list load, a failed send leaves the activity open so the
                        // request can be retried.
                        progressDialog.dismiss();
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
