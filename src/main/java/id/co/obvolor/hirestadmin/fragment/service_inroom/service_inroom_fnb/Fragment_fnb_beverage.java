/*
 * Lists the in-room items of one item group for the hotel in the session, and sends a request for
 * that group when a button is pressed. onCreateView inflates the layout, finds the views and gets
 * the API endpoint, then calls AssignUIEvents. AssignUIEvents starts the first list load and wires
 * the swipe refresh and the send button. Both network calls run on the io scheduler and deliver
 * results on the main thread. Every subscription joins one shared CompositeDisposable that
 * onDestroyView clears. The same group value "3" goes to the list request, the adapter and the
 * send request.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom.service_inroom_fnb;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListFnBItemFoodHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListItemPackageServiceHotel.model_dataListItemPackageServiceHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListItemPackageServiceHotelResponse;
import id.co.obvolor.hirestadmin.network.response.SendFnBServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class Fragment_fnb_beverage extends Fragment {

    /**
     * Application object cast in onCreateView; it supplies the session values (hotel nickname,
     * guest user id) sent with both requests, and the toast helper.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    RecyclerView rv_list_beverage;
    SwipeRefreshLayout srl_refresh_list_beverage;
    ProgressBar pb_list_beverage;
    /**
     * Backing list for the adapter, refilled in place on every list reply rather than replaced by
     * a new list.
     */
    List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();
    /**
     * Null until the first successful list reply and rebuilt on each one after that, so the
     * failure branch notifies it only when it exists.
     */
    ListFnBItemFoodHotelAdapter adapter;
    Button btn_sendnow;


    String id_item;

    /**
     * Set when the view is built and again on each send, so a request carries the time it is sent.
     */
    String send_requestdate;
    /**
     * Created anew on each send and dismissed by that send's onNext or onError.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the subscriptions of both requests; clear() disposes them but leaves the container
     * usable, so a recreated view can add new ones.
     */
    private CompositeDisposable disposables = new CompositeDisposable();



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb_beverage, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        // Views and the endpoint must be set before AssignUIEvents, which starts a request and
        // attaches listeners to these views; calling it earlier would hit null fields.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending list and send requests, so their callbacks no longer reach views of the
        // destroyed view hierarchy.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        pb_list_beverage = view.findViewById(R.id.pb_list_beverage);
        srl_refresh_list_beverage = view.findViewById(R.id.srl_refresh_list_beverage);
        rv_list_beverage = view.findViewById(R.id.rv_list_beverage);
    }

    public void AssignUIEvents(){

        // Starts the first load before the listeners are attached; the progress bar stays visible
        // until a reply arrives.
        getListItemFoodBeverage();

        Date current_time = Calendar.getInstance().getTime();
        SimpleDateFormat format_for_show = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat format_for_db = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        format_for_show.format(current_time);
        // Year-month-day with 24-hour time and no seconds, so a quarter past two in the afternoon
        // is written 14:15.
        send_requestdate = format_for_db.format(current_time);

        srl_refresh_list_beverage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListItemFoodBeverage();
            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFnBBeverageService();
            }
        });
    }

    public void getListItemFoodBeverage(){
        // subscribeOn puts the call on the io scheduler whatever its place in the chain, while
        // observeOn moves the callbacks to the main thread where the views are touched.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "3")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroyView can cancel the call.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> listItemPackageServiceHotelResponseResponse) {
                        // Cleared before the status check, so a non-200 reply leaves an empty list;
                        // the adapter, if any, is told so and both indicators stop.
                        listItemPackageServiceHotels.clear();
                        if (listItemPackageServiceHotelResponseResponse.code()==200){
                            pb_list_beverage.setVisibility(View.GONE);
                            srl_refresh_list_beverage.setRefreshing(false);
                            // body() is read only after a 200 code, and each item is appended to
                            // the list that was just cleared.
                            for (model_dataListItemPackageServiceHotel item : listItemPackageServiceHotelResponseResponse.body().getData()) {
                                listItemPackageServiceHotels.add(item);
                            }
                            // A fresh adapter, layout manager and animator replace the old ones on
                            // each successful load, pull-to-refresh included.
                            adapter = new ListFnBItemFoodHotelAdapter(getActivity(), listItemPackageServiceHotels,"3");
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                            rv_list_beverage.setHasFixedSize(true);
                            rv_list_beverage.setLayoutManager(llm);
                            rv_list_beverage.setItemAnimator(new DefaultItemAnimator());
                            rv_list_beverage.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            pb_list_beverage.setVisibility(View.GONE);
                            srl_refresh_list_beverage.setRefreshing(false);
                            if (adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no HTTP reply lands here and leaves the backing list and
                        // adapter as they were.
                        System.out.println("ERROR"+e.getMessage());
                        srl_refresh_list_beverage.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Shows a blocking dialog, stamps the current time and posts one request for group "3". A
     * reply with HTTP 200 and body code 200 closes the hosting activity, and body code 501 asks
     * the user to fill the empty fields. Any other reply only dismisses the dialog.
     */
    public void sendFnBBeverageService(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        // Not cancelable, so the dialog stays up until this request's reply or error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Same pattern as the value set in AssignUIEvents, so both share one format.
        send_requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());

        // The last three arguments are fixed literals and are not read from any view.
        apiServiceEndPoint.sendFnBService(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),"3",send_requestdate,"7","1","note")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendFnBServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendFnBServiceResponse> responseResponse) {
                        // Dismissed before the checks, so the dialog closes whatever the reply
                        // holds.
                        progressDialog.dismiss();
                        // Two levels are checked, the HTTP code and the code inside the body;
                        // success needs 200 in both.
                        if (responseResponse.code()==200 && responseResponse.body().getCode()==200){
                            app.showToast("Success send your request food");
                            // Finishing the activity also removes this fragment along with it.
                            getActivity().finish();
                        }else if (responseResponse.code()==200 && responseResponse.body().getCode()==501){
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
