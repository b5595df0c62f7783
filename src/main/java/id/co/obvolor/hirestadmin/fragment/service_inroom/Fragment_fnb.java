/*
 * Loads the hotel's setup entries for the setting argument "2" and shows the active ones in a
 * two-column grid. onCreateView finds the views, then AssignUIEvents starts the first load and
 * wires swipe-to-refresh to repeat it. Both paths go through getListMenuFnB, which clears and
 * refills the shared listSetupHotels list on each reply and rebuilds the adapter. onSubscribe
 * keeps nothing, so the fragment holds no handle to a running request.
 */
package id.co.obvolor.hirestadmin.fragment.service_inroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListServicenamefnbHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListSetupHotel.model_dataListSetupHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListSetupHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class Fragment_fnb extends Fragment {

    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressBar pb_list_fnb;
    SwipeRefreshLayout srl_refresh_list_fnb;
    RecyclerView rv_list_fnb;
    GridLayoutManager layoutManager;
    ListServicenamefnbHotelAdapter adapter;
    /**
     * Shared by every load and passed to the adapter; each reply clears it and refills it in
     * place.
     */
    List<model_dataListSetupHotel> listSetupHotels = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        // Runs last, because it starts a request at once and needs the views and
        // apiServiceEndPoint already set.
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view){
        pb_list_fnb = (ProgressBar) view.findViewById(R.id.pb_list_fnb);
        srl_refresh_list_fnb = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_fnb);
        rv_list_fnb = (RecyclerView) view.findViewById(R.id.rv_list_fnb);
    }

    public void AssignUIEvents(){
        getListMenuFnB();
        srl_refresh_list_fnb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListMenuFnB();
            }
        });
    }

    public void getListMenuFnB(){
        apiServiceEndPoint
                .getListSetupHotelSetting(app.getSessionManager().getNicknameHotel(),"2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListSetupHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ListSetupHotelResponse> value) {

                        // Cleared before the status check, so a non-200 reply leaves the list
                        // empty; the existing adapter, if any, is told so.
                        listSetupHotels.clear();

                        // On a non-200 status the spinner and refresh indicator are turned off
                        // too, and a toast is shown.
                        if(value.code() == 200){
                            pb_list_fnb.setVisibility(View.GONE);
                            srl_refresh_list_fnb.setRefreshing(false);
                            for(model_dataListSetupHotel listSetupHotel : value.body().getData()){
                                // Only entries whose is_active equals the string "1" are kept, and
                                // a null is_active would throw here. With entries marked "1", "1"
                                // and "0", two tiles appear.
                                if(listSetupHotel.getIs_active().equals("1")) {
                                    listSetupHotels.add(listSetupHotel);
                                }
                            }
                            // A new adapter and a two-column layout manager are built on every
                            // successful load instead of reusing the previous ones.
                            adapter = new ListServicenamefnbHotelAdapter(getActivity(),listSetupHotels);
                            layoutManager = new GridLayoutManager(getActivity(),2);
                            rv_list_fnb.setHasFixedSize(true);
                            rv_list_fnb.setLayoutManager(layoutManager);
                            rv_list_fnb.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else{
                            pb_list_fnb.setVisibility(View.GONE);
                            srl_refresh_list_fnb.setRefreshing(false);
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // A transport failure leaves the list and adapter untouched and only stops
                        // the refresh indicator; pb_list_fnb keeps its current visibility.
                        srl_refresh_list_fnb.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
