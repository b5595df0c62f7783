/*
 * Loads the in-room food items of one category for the session's hotel into a refreshable list,
 * and lets the guest send a request for that category. When the view is created, the widgets are
 * bound, the endpoint is fetched, a load starts, and listeners are attached for refresh and send.
 * The list and send calls each do their network work on the io scheduler and call back on the main
 * thread. Their subscriptions share one CompositeDisposable, which onDestroyView clears. One list
 * field backs every adapter this fragment creates.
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

public class Fragment_fnb_snacks extends Fragment {

    RecyclerView rv_list_snacks;
    ProgressBar pb_list_snacks;
    Button btn_sendnow;
    /**
     * Refilled in place by every load; each adapter created later receives this same list object.
     */
    List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();
    ApiServiceEndPoint apiServiceEndPoint;
    HiRestApplication app;
    /**
     * Null until a load first succeeds; replaced with a fresh instance after each successful one.
     */
    ListFnBItemFoodHotelAdapter adapter;
    ProgressDialog progressDialog;
    SwipeRefreshLayout srl_refresh_list_snacks;
    String send_requestdate;
    String id_item;
    /**
     * Shared by the load and send calls; clearing rather than disposing keeps it usable if the
     * view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb_snacks, container, false);
        // Requires the application object to be HiRestApplication; it provides the session values
        // and the toast helper that both requests use.
        app = (HiRestApplication) getActivity().getApplication();

        // Binding must come before AssignUIEvents, whose load callbacks and listeners use these
        // widgets.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still running, so no callback updates views of the destroyed layout.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        pb_list_snacks = view.findViewById(R.id.pb_list_snacks);
        srl_refresh_list_snacks = view.findViewById(R.id.srl_refresh_list_snacks);
        rv_list_snacks = view.findViewById(R.id.rv_list_snacks);
    }

    public void AssignUIEvents() {
        // Starts the initial load before the refresh and send listeners exist.
        getListItemFoodSnacks();

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat displayFormatter = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat sendFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The result of this call is discarded; only the "yyyy-MM-dd HH:mm" form is sent, taken
        // again on each send.
        displayFormatter.format(currentTime);
        send_requestdate = sendFormatter.format(currentTime);

        // A pull does not cancel a load already running; each reply that arrives clears and
        // refills the shared list.
        srl_refresh_list_snacks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListItemFoodSnacks();
            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFnBSnacksService();
            }
        });
    }

    public void getListItemFoodSnacks() {
        // Category "6" is requested here; the adapter and the send call receive the same literal,
        // so they must be kept in step.
        apiServiceEndPoint.getListItemPackageInRoomHotel
                (
                        app.getSessionManager().getNicknameHotel(),
                        "6"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added at subscribe time, so the call can be cancelled even before any
                        // reply arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> value) {
                        // The list is cleared before the status check, so a non-200 reply empties
                        // the backing list; the adapter, if any, is told so and the spinner and
                        // refresh indicator stop.
                        listItemPackageServiceHotels.clear();
                        if (value.code() == 200) {
                            pb_list_snacks.setVisibility(View.GONE);
                            srl_refresh_list_snacks.setRefreshing(false);
                            // Copies the reply's items into the list just cleared; a reply of 0
                            // items leaves an empty list and an empty view.
                            for (model_dataListItemPackageServiceHotel item : value.body().getData()) {
                                listItemPackageServiceHotels.add(item);
                            }

                            // Each success installs a new adapter and layout manager, so the view
                            // starts over on the refreshed data.
                            adapter = new ListFnBItemFoodHotelAdapter(getActivity(), listItemPackageServiceHotels, "6");
                            RecyclerView.LayoutManager layoutManager;
                            layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_snacks.setHasFixedSize(true);
                            rv_list_snacks.setLayoutManager(layoutManager);
                            rv_list_snacks.setItemAnimator(new DefaultItemAnimator());
                            rv_list_snacks.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        } else {
                            pb_list_snacks.setVisibility(View.GONE);
                            srl_refresh_list_snacks.setRefreshing(false);
                            // Without a prior successful load there is no adapter, and the emptied
                            // list has nothing on screen to update.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // Only the refresh indicator stops here: the progress bar keeps its state,
                        // and the list keeps whatever the last reply left in it.
                        srl_refresh_list_snacks.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendFnBSnacksService() {
        // A non-cancellable dialog blocks input while sending; each of onNext and onError
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Re-stamps the request time at the moment of sending instead of reusing the value taken
        // when the view was built.
        send_requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());

        // Sends, in this order, the hotel nickname, guest id, category "6", timestamp, fixed "11",
        // "1" and "note"; the order must match the endpoint's parameters.
        apiServiceEndPoint.sendFnBService
                (
                        app.getSessionManager().getNicknameHotel(),
                        app.getSessionManager().getUserIdGuest(),
                        "6",
                        send_requestdate,
                        "11",
                        "1",
                        "note"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendFnBServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<SendFnBServiceResponse> value) {
                        progressDialog.dismiss();
                        // A body code of 200 shows a success toast and finishes the host activity,
                        // and 501 asks the guest to fill the empty fields. Any other HTTP status
                        // or body code only dismisses the dialog.
                        if (value.code() == 200) {
                            if (value.body().getCode() == 200) {
                                app.showToast("Success send your request food");
                                getActivity().finish();
                            } else if (value.body().getCode() == 501) {
                                app.showToast("Please fill all your empty field");
                            }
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
