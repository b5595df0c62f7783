/*
 * Loads one item group of in-room services for the hotel stored in the session, and sends a
 * request for that group when the send button is pressed. onCreateView inflates the layout, looks
 * up the views and obtains the API endpoint before calling AssignUIEvents. AssignUIEvents triggers
 * the first load and attaches the refresh and click listeners. Requests run on the io scheduler
 * and report back on the main thread. Their subscriptions share one CompositeDisposable that
 * onDestroyView clears. The group value "2" is used by the list request, the adapter and the send
 * request.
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

public class Fragment_fnb_dessert extends Fragment {

    /**
     * Cast from the hosting activity's application in onCreateView; it provides the hotel nickname
     * and guest user id for both requests, and the toast helper.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    RecyclerView rv_list_dessert;
    SwipeRefreshLayout srl_refresh_list_dessert;
    /**
     * List the adapter shows; it is cleared and refilled in place on each list reply instead of
     * being swapped for a new list.
     */
    List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();
    /**
     * Stays null until the first successful list reply and is rebuilt on every later one, which is
     * why the failure branch checks it before notifying.
     */
    ListFnBItemFoodHotelAdapter adapter;
    Button btn_sendnow;
    ProgressBar pb_list_dessert;


    String id_item;

    /**
     * Set in AssignUIEvents and again on each send, so a request carries the time it is sent.
     */
    String send_requestdate;
    /**
     * A new dialog is built on each send and dismissed by that request's onNext or onError.
     */
    ProgressDialog progressDialog;
    /**
     * Collects the subscriptions of both requests; clear() disposes them and keeps the container
     * usable for a later view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb_dessert, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        // AssignUIEvents needs both the looked-up views and the endpoint, because it sends a
        // request and sets listeners at once; moving it before these lines would hit null fields.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending list and send calls, so late replies do not touch views that are gone.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        pb_list_dessert = view.findViewById(R.id.pb_list_dessert);
        srl_refresh_list_dessert = view.findViewById(R.id.srl_refresh_list_dessert);
        rv_list_dessert = view.findViewById(R.id.rv_list_dessert);
    }

    public void AssignUIEvents(){

        // The first load starts before any listener is set; the progress bar stays shown until a
        // reply comes back.
        getListItemFoodDesert();

        Date current_time = Calendar.getInstance().getTime();
        SimpleDateFormat format_for_show = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat format_for_db = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        format_for_show.format(current_time);
        // Formats as year-month-day plus 24-hour time without seconds, so ten past nine in the
        // evening becomes 21:10.
        send_requestdate = format_for_db.format(current_time);

        srl_refresh_list_dessert.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListItemFoodDesert();
            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFnBDessertService();
            }
        });
    }

    public void getListItemFoodDesert(){
        // subscribeOn runs the call on the io scheduler regardless of where it sits in the chain,
        // and observeOn brings the callbacks to the main thread for view updates.
        apiServiceEndPoint.getListItemPackageInRoomHotel(app.getSessionManager().getNicknameHotel(), "2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the call.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> listItemPackageServiceHotelResponseResponse) {
                        // Clearing happens before the status check, so a non-200 reply leaves an
                        // empty list; the adapter, if any, is told so and the spinners stop.
                        listItemPackageServiceHotels.clear();
                        if (listItemPackageServiceHotelResponseResponse.code()==200){
                            pb_list_dessert.setVisibility(View.GONE);
                            srl_refresh_list_dessert.setRefreshing(false);
                            // body() is only read after a 200 code, and every item is appended to
                            // the list just cleared.
                            for (model_dataListItemPackageServiceHotel item : listItemPackageServiceHotelResponseResponse.body().getData()) {
                                listItemPackageServiceHotels.add(item);
                            }
                            // Each successful load, refresh included, installs a new adapter,
                            // layout manager and animator.
                            adapter = new ListFnBItemFoodHotelAdapter(getActivity(), listItemPackageServiceHotels,"2");
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                            rv_list_dessert.setHasFixedSize(true);
                            rv_list_dessert.setLayoutManager(llm);
                            rv_list_dessert.setItemAnimator(new DefaultItemAnimator());
                            rv_list_dessert.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else {
                            pb_list_dessert.setVisibility(View.GONE);
                            srl_refresh_list_dessert.setRefreshing(false);
                            if (adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no HTTP reply arrives here and leaves the list and
                        // adapter untouched.
                        System.out.println("ERROR"+e.getMessage());
                        srl_refresh_list_dessert.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Shows a blocking dialog, stamps the time and posts a single request for group "2". When the
     * HTTP code and body code are both 200, the hosting activity is closed. Body code 501 asks for
     * the empty fields to be filled, and any other reply just closes the dialog.
     */
    public void sendFnBDessertService(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        // Cannot be cancelled, so it stays up until this request's reply or error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Uses the pattern of the value set in AssignUIEvents, keeping both in one format.
        send_requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());

        // The trailing three arguments are fixed literals, not taken from any view.
        apiServiceEndPoint.sendFnBService(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),"2",send_requestdate,"9","1","note")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendFnBServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendFnBServiceResponse> responseResponse) {
                        // Dismissed ahead of the checks, so it closes whatever the reply contains.
                        progressDialog.dismiss();
                        // Success needs 200 both as the HTTP code and as the code inside the body.
                        if (responseResponse.code()==200 && responseResponse.body().getCode()==200){
                            app.showToast("Success send your request food");
                            // Finishing the activity also takes this fragment away with it.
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
