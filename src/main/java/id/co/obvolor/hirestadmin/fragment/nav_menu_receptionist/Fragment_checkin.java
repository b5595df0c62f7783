/*
 * Loads the guests checked in at the session's hotel and lists them, reloading on swipe and after
 * a walk-in check-in that reports success. btn_addcheckin starts Activity_addCheckIn with request
 * code 1 from this fragment, so the result comes back to this fragment's onActivityResult. That
 * method reloads only for that code with RESULT_OK. onCreateView finds the views and builds the
 * endpoint before AssignUIEvents, which makes the first request immediately. Each successful
 * answer rebuilds the list, its adapter and its layout.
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
import id.co.obvolor.hirestadmin.activity.Activity_addCheckIn;
import id.co.obvolor.hirestadmin.adapter.ListCheckInHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListCheckInorOutHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Receptionist list of the guests now checked in, paid or unpaid (status "2" asks for both), with
 * a button that opens the walk-in check-in and reloads the list when it returns.
 */
public class Fragment_checkin extends Fragment {
    /**
     * Taken from the host activity; it supplies the hotel nickname and the failure toast.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressBar pb_list_checkin;
    SwipeRefreshLayout srl_refresh_list_checkin;
    RecyclerView rv_list_checkin;
    /**
     * Opens the walk-in check-in screen.
     */
    Button btn_addcheckin;

    ListCheckInHotelAdapter adapter;
    /**
     * The guests of the last successful answer; emptied whenever an answer arrives.
     */
    List<model_dataListCheckInorOutHotel> listCheckInorOutHotels = new ArrayList<>();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.checkin));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_checkin, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is called first, so the fragment's own result routing still runs.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is Activity_addCheckIn, started by btn_addcheckin.
        if (requestCode == 1) {
            // A cancelled check-in leaves the list as it is. On success data must carry
            // "resultcheckin", which is logged before the reload.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("result", data.getStringExtra("resultcheckin"));
                getListCheckinHotel();
            }
        }
    }


    public void AssignUIElements(View view) {
        pb_list_checkin = (ProgressBar) view.findViewById(R.id.pb_list_checkin);
        srl_refresh_list_checkin = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_checkin);
        rv_list_checkin = (RecyclerView) view.findViewById(R.id.rv_list_checkin);
        btn_addcheckin = (Button) view.findViewById(R.id.btn_addcheckin);
    }

    public void AssignUIEvents() {

        // First load as soon as the view is built; swipe and a successful check-in repeat it.
        getListCheckinHotel();

        srl_refresh_list_checkin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListCheckinHotel();
            }
        });
        btn_addcheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), Activity_addCheckIn.class);
                // Started from the fragment rather than the activity, so the result is delivered
                // to onActivityResult here; the code 1 must match the check there.
                startActivityForResult(in, 1);
            }
        });
    }

    public void getListCheckinHotel(){

        // The request runs on the io scheduler and the answer is handled on the main thread, where
        // the list views are updated.
        apiServiceEndPoint.getListCheckInorOutHotel(app.getSessionManager().getNicknameHotel(),"2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListCheckInorOutHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListCheckInorOutHotelResponse> response) {
                        // Cleared before the code check, so an answer other than 200 empties the
                        // data without rebuilding the views.
                        listCheckInorOutHotels.clear();
                        if (response.code() == 200){
                            pb_list_checkin.setVisibility(View.GONE);
                            srl_refresh_list_checkin.setRefreshing(false);
                            for (model_dataListCheckInorOutHotel listCheckInorOutHotel : response.body().getData()){
                                listCheckInorOutHotels.add(listCheckInorOutHotel);
                            }

                            // The adapter recreates the activity after a paid or check-out action,
                            // so it is given the activity, not this fragment.
                            adapter = new ListCheckInHotelAdapter(getActivity(),listCheckInorOutHotels);
                            // A new linear layout and adapter are set on every successful load
                            // rather than the old ones being updated.
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_checkin.setHasFixedSize(true);
                            rv_list_checkin.setLayoutManager(layoutManager);
                            rv_list_checkin.setItemAnimator(new DefaultItemAnimator());
                            rv_list_checkin.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure stops only the swipe spinner; the list keeps the previous
                        // guests.
                        System.out.println("ERROR"+e.getMessage());
                        srl_refresh_list_checkin.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
