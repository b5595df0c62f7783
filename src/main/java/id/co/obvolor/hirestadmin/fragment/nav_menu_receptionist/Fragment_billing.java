/*
 * Loads the guest bills of the session's hotel from the API and lists one row per bill, reloading
 * them when the list is swiped down. onCreateView finds the views and builds the endpoint first,
 * because AssignUIEvents begins the first load straight away and the callback needs both. Each
 * successful answer replaces listBillingHotels and attaches a new adapter built over it. The title
 * is set separately, in onViewCreated.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist;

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
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListBillingGuestHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListBillingGuestHotel.model_dataListBillingHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListBillingGuestHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Receptionist list of the guests' bills; a row's menu opens the bill's detail.
 */
public class Fragment_billing extends Fragment {
    /**
     * Taken from the host activity; it provides the hotel nickname and the toast shown on failure.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressBar pb_list_billing;
    SwipeRefreshLayout srl_refresh_list_billing;
    RecyclerView rv_list_billing;

    /**
     * Replaced by a new adapter on each successful load.
     */
    ListBillingGuestHotelAdapter adapter;
    /**
     * The bills of the last successful answer; emptied whenever an answer arrives.
     */
    List<model_dataListBillingHotel> listBillingHotels = new ArrayList<>();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the view exists, so the activity shows the billing title while this fragment is
        // on screen.
        getActivity().setTitle(getResources().getString(R.string.billing));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_billing, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    public void AssignUIElements(View view) {
        pb_list_billing = (ProgressBar) view.findViewById(R.id.pb_list_billing);
        srl_refresh_list_billing = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_billing);
        rv_list_billing = (RecyclerView) view.findViewById(R.id.rv_list_billing);
    }

    public void AssignUIEvents() {

        // First load as soon as the view is built; the swipe listener calls the same method again.
        getListBillingGuest();

        srl_refresh_list_billing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListBillingGuest();
            }
        });
    }

    public void getListBillingGuest(){

        // Only the hotel nickname is sent. The request runs on the io scheduler, and the result is
        // observed on the main thread, where the views may be touched.
        apiServiceEndPoint.getListBillingGuest(app.getSessionManager().getNicknameHotel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListBillingGuestHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListBillingGuestHotelResponse> response) {
                        // Cleared before the code check, so a code other than 200 empties the list
                        // without rebuilding the views.
                        listBillingHotels.clear();
                        if (response.code() == 200){
                            pb_list_billing.setVisibility(View.GONE);
                            srl_refresh_list_billing.setRefreshing(false);
                            // Copies every bill of the answer, in the order the server sent them.
                            for (model_dataListBillingHotel listBillingHotel : response.body().getData()){
                                listBillingHotels.add(listBillingHotel);
                            }

                            // The adapter is built over listBillingHotels itself and gets the
                            // activity as its context.
                            adapter = new ListBillingGuestHotelAdapter(getActivity(),listBillingHotels);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_billing.setHasFixedSize(true);
                            rv_list_billing.setLayoutManager(layoutManager);
                            rv_list_billing.setItemAnimator(new DefaultItemAnimator());
                            rv_list_billing.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the swipe spinner is stopped; the list keeps the
                        // previous bills.
                        System.out.println("ERROR"+e.getMessage());
                        srl_refresh_list_billing.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
