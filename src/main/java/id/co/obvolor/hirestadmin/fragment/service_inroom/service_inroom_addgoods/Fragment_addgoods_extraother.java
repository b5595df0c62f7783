/*
 * Lets a user pick an item from a server-supplied list and send a request for it with a quantity
 * and a note. onCreateView binds the views and builds the API endpoint, then wires events: wiring
 * starts the item-list request, stamps the current time, and attaches the spinner adapter to three
 * parallel lists that the request fills. Choosing a spinner entry stores the matching item ID and
 * shows its price. The send button posts the stored ID, the timestamp and the typed fields. Both
 * requests run on the IO scheduler, report on the main thread, and are registered in one
 * CompositeDisposable that is cleared when the view is destroyed.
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
import id.co.obvolor.hirestadmin.network.response.SendExtraOthersServiceResponse;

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

public class Fragment_addgoods_extraother extends Fragment {
    HiRestApplication app;
    ProgressDialog progressDialog;

    TextView tv_currentdate,tv_itemprice;
    EditText et_quantity,et_note;
    Button btn_sendnow;
    ApiServiceEndPoint apiServiceEndPoint;
    Spinner spn_item;
    ArrayAdapter<String> adapter_item;

    /**
     * send_requestdate is set once when the view is built, so a request sent later still carries
     * the time the screen opened; id_item stays null until the spinner reports a selection.
     */
    String send_requestdate,id_item;
    long price;

    /**
     * The Indonesian locale gives the currency instance its symbol and separators; the formatted
     * price is only displayed, never sent.
     */
    Locale localeID = new Locale("in", "ID");
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * The three lists are parallel: index i of each holds the ID, name and price of the same item,
     * and the spinner position indexes all three, so they must be filled and cleared together.
     */
    ArrayList<String> arraySpinnerItemIDExtraOther = new ArrayList<>();
    ArrayList<String> arraySpinnerItemNameExtraOther = new ArrayList<>();
    ArrayList<String> arraySpinnerItemPriceExtraOther = new ArrayList<>();
    /**
     * Holds the subscriptions of both requests so that onDestroyView can cancel any still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_addgoods_extraother, container, false);

        app = (HiRestApplication) getActivity().getApplication();

        // Views must be bound before AssignUIEvents, which writes to tv_currentdate and attaches
        // listeners to the spinner and button.
        AssignUIElements(view);
        // The endpoint must exist before AssignUIEvents, whose first step issues the item-list
        // request.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() cancels pending requests so their callbacks do not touch this destroyed view,
        // and leaves the composite usable if the view is created again.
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
        // The request starts before adapter_item exists; this works because observeOn(mainThread)
        // posts onNext to the main looper, so it runs only after this method has returned and the
        // adapter is set.
        getListExtraOthersPackage();
        Date currentTime = Calendar.getInstance().getTime();
        // The display pattern uses the device's default locale, so month abbreviations follow the
        // device language; the send pattern is all digits, year first, to the minute.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat sdfSend = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String valueDate = sdfDate.format(currentTime);
        String sendDate = sdfSend.format(currentTime);
        tv_currentdate.setText(valueDate);
        send_requestdate = sendDate;

        // The adapter wraps the name list itself, so refilling that list and calling
        // notifyDataSetChanged updates the spinner without a new adapter.
        adapter_item = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arraySpinnerItemNameExtraOther);
        adapter_item.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spn_item.setAdapter(adapter_item);
        spn_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position i reads entry i of the ID and price lists; for position 2 the third ID
                // is stored for the send call and the third price is shown.
                id_item = arraySpinnerItemIDExtraOther.get(position);
                // The price text must be a whole number, since Long.parseLong throws
                // NumberFormatException on decimals or other text.
                price = Long.parseLong(arraySpinnerItemPriceExtraOther.get(position));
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
                sendExtraOthersService();
            }
        });
    }

    public void getListExtraOthersPackage(){
        // Fetches the item list for the session's hotel nickname with the fixed code shown;
        // subscribeOn applies to the source wherever it sits in the chain, so the call runs on the
        // IO scheduler.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(),"11")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> value) {
                        // All three lists are cleared, so a second delivery keeps them in step
                        // with the names.
                        arraySpinnerItemIDExtraOther.clear();
                        arraySpinnerItemNameExtraOther.clear();
                        arraySpinnerItemPriceExtraOther.clear();
                        // Only a 200 response refills the lists; the loop appends in response
                        // order, so data item i lands at index i of all three lists.
                        if (value.code() == 200){
                            for (int i=0;i<value.body().getData().size();i++){
                                arraySpinnerItemIDExtraOther.add(String.valueOf(value.body().getData().get(i).getId_item()));
                                arraySpinnerItemNameExtraOther.add(String.valueOf(value.body().getData().get(i).getItem_name()));
                                arraySpinnerItemPriceExtraOther.add(String.valueOf(value.body().getData().get(i).getItem_price()));
                            }
                            adapter_item.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed list load prints the message, shows a toast and closes the host
                        // activity rather than leaving the user with an empty spinner.
                        System.out.println("ERROR"+e.getMessage());
                        app.showToast("Check your internet connection!");
                        getActivity().finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendExtraOthersService(){
        // A new non-cancelable dialog is created on each click; the back key cannot close it, so
        // it stays up until onNext or onError dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Sends the hotel nickname, the guest user ID, the same fixed code as the list request,
        // the timestamp from AssignUIEvents, the selected item ID, and the quantity and note text
        // as typed; empty fields are reported through the server's 501 reply below.
        apiServiceEndPoint.sendExtraOthersService(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),"11",send_requestdate,id_item,et_quantity.getText().toString(),et_note.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendExtraOthersServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendExtraOthersServiceResponse> value) {
                        // Dismissing first means every delivered response, whatever its codes,
                        // removes the dialog.
                        progressDialog.dismiss();
                        // Success needs both HTTP 200 and a body code of 200, and closes the host
                        // activity. For example, HTTP 200 with body code 501 keeps the screen open
                        // with the fill-fields toast, while any other pairing only dismisses the
                        // dialog.
                        if (value.code() == 200 && value.body().getCode() == 200 ){
                            app.showToast("Success send your request extra other");
                            getActivity().finish();
                        } else if (value.code() == 200 && value.body().getCode() == 501){
                            app.showToast("Please fill all your empty field");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing error the screen stays open, so the user can
                        // press send again.
                        progressDialog.dismiss();
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
