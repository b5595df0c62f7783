/*
 * Fetches the hotel's in-room items of one group for the session's hotel and sends a request for
 * that group on a button press. onCreateView inflates the layout, finds the views and gets the API
 * endpoint, then hands over to AssignUIEvents. AssignUIEvents begins the first load and hooks up
 * pull-to-refresh and the send button. The network work runs on the io scheduler and results come
 * back on the main thread. Every subscription is added to a CompositeDisposable that onDestroyView
 * clears. The value "5" is the group for the list request, the adapter and the send request alike.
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

public class Fragment_fnb_fruits extends Fragment {

    /**
     * Application object cast in onCreateView; it supplies the session's hotel nickname and guest
     * user id for both requests, plus the toast helper.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    RecyclerView rv_list_fruits;
    SwipeRefreshLayout srl_refresh_list_fruits;
    ProgressBar pb_list_fruits;
    /**
     * The list the adapter displays, emptied and refilled in place on every list reply.
     */
    List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();
    /**
     * Null until a list reply succeeds and replaced on each success after that; the failure branch
     * notifies it only if it exists.
     */
    ListFnBItemFoodHotelAdapter adapter;
    Button btn_sendnow;


    String id_item;

    /**
     * Set when the view is created and again on each send.
     */
    String send_requestdate;
    /**
     * Built fresh for each send and dismissed in that request's onNext or onError.
     */
    ProgressDialog progressDialog;
    /**
     * Gathers the subscriptions of both requests; clear() disposes them while leaving the
     * container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb_fruits, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        // AssignUIEvents fires a request and binds listeners right away, so the views and the
        // endpoint must both be set before it runs.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending list and send calls, so their callbacks no longer reach views of a
        // destroyed view hierarchy.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        pb_list_fruits = view.findViewById(R.id.pb_list_fruits);
        srl_refresh_list_fruits = view.findViewById(R.id.srl_refresh_list_fruits);
        rv_list_fruits = view.findViewById(R.id.rv_list_fruits);
    }

    public void AssignUIEvents(){

        // The first load begins before the listeners are attached, and the progress bar remains
        // visible until a reply arrives.
        getListItemFruit();

        Date current_time = Calendar.getInstance().getTime();
        SimpleDateFormat format_for_show = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat format_for_db = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        format_for_show.format(current_time);
        // Year-month-day with 24-hour time and no seconds; half past seven in the morning is
        // written 07:30.
        send_requestdate = format_for_db.format(current_time);

        srl_refresh_list_fruits.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListItemFruit();
            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFnBFruitsService();
            }
        });
    }

    public void getListItemFruit(){
        // subscribeOn places the call on the io scheduler wherever it appears in the chain;
        // observeOn delivers the callbacks on the main thread where views are changed.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "5")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroyView can cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> listItemPackageServiceHotelResponseResponse) {
                        // Cleared even when the reply is not 200, which leaves the list empty; the
                        // adapter, if any, is told so and the spinners stop.
                        listItemPackageServiceHotels.clear();
                        if (listItemPackageServiceHotelResponseResponse.code()==200){
                            pb_list_fruits.setVisibility(View.GONE);
                            srl_refresh_list_fruits.setRefreshing(false);
                            // body() is read only once the code is 200, and each item is added to
                            // the freshly cleared list.
                            for (model_dataListItemPackageServiceHotel item : listItemPackageServiceHotelResponseResponse.body().getData()) {
                                listItemPackageServiceHotels.add(item);
                            }
                            // On every successful load, refresh included, a new adapter, layout
                            // manager and animator are set.
                            adapter = new ListFnBItemFoodHotelAdapter(getActivity(), listItemPackageServiceHotels,"5");
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                            rv_list_fruits.setHasFixedSize(true);
                            rv_list_fruits.setLayoutManager(llm);
                            rv_list_fruits.setItemAnimator(new DefaultItemAnimator());
                            rv_list_fruits.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            pb_list_fruits.setVisibility(View.GONE);
                            srl_refresh_list_fruits.setRefreshing(false);
                            if (adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure without an HTTP reply ends here and leaves the list and
                        // adapter as they were.
                        System.out.println("ERROR"+e.getMessage());
                        srl_refresh_list_fruits.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Shows a blocking dialog, stamps the current time and posts one request for group "5". A 200
     * HTTP code with body code 200 closes the hosting activity, and body code 501 prompts the user
     * to fill the empty fields. Any other reply only removes the dialog.
     */
    public void sendFnBFruitsService(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        // Not cancelable, so the dialog remains until this request's reply or error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Matches the pattern used in AssignUIEvents, so both values share one format.
        send_requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());

        // The final three arguments are fixed literals and are not read from the screen.
        apiServiceEndPoint.sendFnBService(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),"5",send_requestdate,"5","1","note")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendFnBServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendFnBServiceResponse> responseResponse) {
                        // Dismissed before any check, so the dialog closes for every reply.
                        progressDialog.dismiss();
                        // Both the HTTP code and the code inside the body have to be 200 for
                        // success.
                        if (responseResponse.code()==200 && responseResponse.body().getCode()==200){
                            app.showToast("Success send your request food");
                            // Finishing the activity ends this fragment along with it.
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
