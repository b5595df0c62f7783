/*
 * Lists the hotel's reservations in a list that can be pulled down to refresh, and opens the
 * booking screen to add one. onCreateView binds the views and the endpoint, then AssignUIEvents
 * makes the first fetch, hooks swipe-refresh to the same fetch and makes the add button start
 * Activity_receptionistbooking with request code 1. onActivityResult first forwards every result
 * to the child fragments, then reloads the list when request code 1 or 2 comes back with
 * RESULT_OK. getListReservation follows the same path as the history screen: an IO-thread call
 * keyed by the session's hotel nickname, a main-thread reply, a full list and adapter rebuild on
 * 200, and a toast otherwise.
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
import android.widget.Button;
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.Activity_receptionistbooking;
import id.co.obvolor.hirestadmin.adapter.ListReservationHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListReservationHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class Fragment_reservation extends Fragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the activity title each time this fragment's view is created.
        getActivity().setTitle(getResources().getString(R.string.reservation));
    }

    ProgressBar pb_list_reservation;
    SwipeRefreshLayout srl_refresh_list_reservation;
    RecyclerView rv_list_reservation;
    Button btn_addreservation;
    /**
     * A single backing list that is cleared and refilled in place on every reply.
     */
    List<model_dataListReservationHotel> listReservationHotels = new ArrayList<>();
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Null until the first 200 reply; the failure branch checks for this before notifying.
     */
    ListReservationHotelAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        // The endpoint must exist before AssignUIEvents runs, because that method fetches straight
        // away.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child fragments get each result before this fragment acts on it, so nested screens that
        // started activities still receive their results.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // Code 1 is the request code used by the add button; a successful booking reloads the
            // list.
            case (1): {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, data must be non-null, since getStringExtra is called on it
                    // directly.
                    Log.d("result", data.getStringExtra("resultbook"));
                    getListReservation();
                }
                break;
            }
            // Request code 2 carries a "resultedit" extra and likewise reloads the list on
            // RESULT_OK.
            case (2): {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("result1", data.getStringExtra("resultedit"));
                    getListReservation();
                }
                break;
            }
        }
    }

    public void AssignUIElements(View view) {
        pb_list_reservation = (ProgressBar) view.findViewById(R.id.pb_list_reservation);
        srl_refresh_list_reservation = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_reservation);
        rv_list_reservation = (RecyclerView) view.findViewById(R.id.rv_list_reservation);
        // The add button opens the booking screen.
        btn_addreservation = (Button) view.findViewById(R.id.btn_addreservation);
    }

    public void AssignUIEvents() {
        // Loads the list once on creation; later loads come from swipe-refresh or a returned
        // activity result.
        getListReservation();
        srl_refresh_list_reservation.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListReservation();
            }
        });
        btn_addreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), Activity_receptionistbooking.class);
                // Request code 1 routes the returning result to the reload branch in
                // onActivityResult.
                startActivityForResult(in, 1);
            }
        });
    }

    public void getListReservation() {
        pb_list_reservation.setVisibility(View.VISIBLE);
        // The network call runs on an IO thread and the observer runs on the main thread, because
        // it updates views directly.
        apiServiceEndPoint.getListReservation(app.getSessionManager().getNicknameHotel()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<ListReservationHotelResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ListReservationHotelResponse> value) {
                // Cleared before the status check, so a non-200 reply empties the backing list
                // while the old adapter stays attached and is told of the change.
                listReservationHotels.clear();
                if (value.code() == 200) {
                    pb_list_reservation.setVisibility(View.GONE);
                    srl_refresh_list_reservation.setRefreshing(false);
                    // Copies each reservation from the body into the shared list in the order the
                    // server sent them.
                    for (model_dataListReservationHotel dataListReservationHotel : value.body().getData()) {
                        listReservationHotels.add(dataListReservationHotel);
                    }
                    // A new adapter, layout manager and animator are set on every successful load,
                    // replacing whatever the RecyclerView held.
                    adapter = new ListReservationHotelAdapter(getActivity(), listReservationHotels);
                    LinearLayoutManager llmngr = new LinearLayoutManager(getActivity());
                    rv_list_reservation.setHasFixedSize(true);
                    rv_list_reservation.setLayoutManager(llmngr);
                    rv_list_reservation.setItemAnimator(new DefaultItemAnimator());
                    rv_list_reservation.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    pb_list_reservation.setVisibility(View.GONE);
                    srl_refresh_list_reservation.setRefreshing(false);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    app.showToast("Request failed, please try again!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors reach here instead of onNext; the spinner is stopped
                // so the user can swipe again.
                System.out.println("ERROR" + e.getMessage());
                pb_list_reservation.setVisibility(View.GONE);
                srl_refresh_list_reservation.setRefreshing(false);
                app.showToast("Check your internet connection!");
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
