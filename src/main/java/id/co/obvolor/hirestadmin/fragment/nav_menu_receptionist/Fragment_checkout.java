/*
 * Loads the hotel's check-out list from the API and shows it in a pull-to-refresh RecyclerView.
 * getListCheckoutHotel runs the request on an IO thread and handles the reply on the main thread,
 * refilling one shared list and rebinding a new adapter. The request fires when the view is
 * created, on each swipe refresh, and when a child screen returns RESULT_OK for request code 1.
 * Each subscription goes into one CompositeDisposable, which is cleared in onDestroyView so that
 * late replies are not delivered after the view is gone.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListCheckOutHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListCheckInorOutHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class Fragment_checkout extends Fragment {
    /**
     * Set in onCreateView; gives the session manager that supplies the hotel nickname for each
     * request, and the toast helper.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressBar pb_list_checkout;
    SwipeRefreshLayout srl_refresh_list_checkout;
    RecyclerView rv_list_checkout;

    ListCheckOutHotelAdapter adapter;
    /**
     * Shared with the adapter and refilled in place on each reply, so the adapter and the fragment
     * always see the same rows.
     */
    List<model_dataListCheckInorOutHotel> listCheckInorOutHotels = new ArrayList<>();
    /**
     * Holds every subscription made by getListCheckoutHotel until onDestroyView clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        // app, the widgets and apiServiceEndPoint must all be set before AssignUIEvents, because
        // it sends the first request at once and the reply handler uses all three.
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the pending requests but leaves the container usable, so a recreated
        // view can add new subscriptions to it.
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the list; any other result leaves the shown
        // rows as they are.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("result", data.getStringExtra("resultcheckin"));
                getListCheckoutHotel();

            }

        }
    }


    public void AssignUIElements(View view) {
        pb_list_checkout = (ProgressBar) view.findViewById(R.id.pb_list_checkout);
        srl_refresh_list_checkout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_checkout);
        rv_list_checkout = (RecyclerView) view.findViewById(R.id.rv_list_checkout);
    }

    public void AssignUIEvents() {

        // The first load happens here, before the refresh listener is attached; a pull gesture
        // then repeats the same request.
        getListCheckoutHotel();

        srl_refresh_list_checkout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListCheckoutHotel();
            }
        });
    }

    public void getListCheckoutHotel(){

        // The hotel nickname comes from the session, and "4" is passed through unchanged as the
        // second argument; the request runs on Schedulers.io() and its callbacks run on the main
        // thread.
        apiServiceEndPoint.getListCheckInorOutHotel(app.getSessionManager().getNicknameHotel(),"4")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListCheckInorOutHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroyView can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListCheckInorOutHotelResponse> response) {
                        // The list is cleared before the status check, so a non-200 reply leaves
                        // it empty while the adapter still holds the same list object, which is
                        // then told of the change.
                        listCheckInorOutHotels.clear();
                        if (response.code() == 200){
                            pb_list_checkout.setVisibility(View.GONE);
                            srl_refresh_list_checkout.setRefreshing(false);
                            // Copies each row of the reply into the shared list after it was
                            // emptied above.
                            for (model_dataListCheckInorOutHotel listCheckInorOutHotel : response.body().getData()){
                                listCheckInorOutHotels.add(listCheckInorOutHotel);
                            }

                            // Each successful reply builds a new adapter and sets up the
                            // RecyclerView again, rather than updating the old adapter.
                            adapter = new ListCheckOutHotelAdapter(getActivity(),listCheckInorOutHotels);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_checkout.setHasFixedSize(true);
                            rv_list_checkout.setLayoutManager(layoutManager);
                            rv_list_checkout.setItemAnimator(new DefaultItemAnimator());
                            rv_list_checkout.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            pb_list_checkout.setVisibility(View.GONE);
                            srl_refresh_list_checkout.setRefreshing(false);
                            // The adapter is null until one successful load has happened, so there
                            // is nothing to refresh yet.
                            if (adapter != null) adapter.notifyDataSetChanged();
                            app.showToast("Request failed, please try again!");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR"+e.getMessage());
                        // Stops the swipe spinner so the user can pull again after a failure, and
                        // hides the progress bar.
                        pb_list_checkout.setVisibility(View.GONE);
                        srl_refresh_list_checkout.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
