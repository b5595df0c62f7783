/*
 * Fetches the hotel's setup entries with id_service "0" and shows them as a two-column grid,
 * reloading them on swipe. onCreateView finds the views and builds the endpoint before
 * AssignUIEvents, which starts the first load at once. Each successful answer replaces
 * listSetupHotels and rebuilds the adapter and grid over it. The activity title is set separately,
 * in onViewCreated.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice;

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
import id.co.obvolor.hirestadmin.adapter.ListServicenameHotelAdapter;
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

/**
 * Grid of the hotel's active services, asked for with id_service "0"; loaded on creation and again
 * on swipe-to-refresh.
 */
public class Fragment_services extends Fragment {

    /**
     * Taken from the host activity; it supplies the hotel nickname and the error toast.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    ProgressBar pb_list_services;
    SwipeRefreshLayout srl_refresh_list_services;
    RecyclerView rv_list_services;
    /**
     * Rebuilt on every successful load; its span count of 2 puts two entries on each row.
     */
    GridLayoutManager layoutManager;
    ListServicenameHotelAdapter adapter;
    /**
     * The entries of the last successful answer; cleared at the start of each answer, whatever its
     * code.
     */
    List<model_dataListSetupHotel> listSetupHotels = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so the title changes once the fragment is
        // shown.
        getActivity().setTitle(getResources().getString(R.string.services));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view){
        pb_list_services = (ProgressBar) view.findViewById(R.id.pb_list_services);
        srl_refresh_list_services = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_services);
        rv_list_services = (RecyclerView) view.findViewById(R.id.rv_list_services);
    }

    public void AssignUIEvents(){
        // First load as the view is created; the swipe listener repeats it.
        getListServices();
        srl_refresh_list_services.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListServices();
            }
        });
    }

    public void getListServices(){
        // Unlike the other lists, this request does not make the progress bar visible first; the
        // bar is only hidden on success. The request runs on the io scheduler and the callbacks on
        // the main thread.
        apiServiceEndPoint
                .getListSetupHotelSetting(app.getSessionManager().getNicknameHotel(),"0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListSetupHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ListSetupHotelResponse> value) {
                        // Cleared before the code check, so an answer other than 200 leaves the
                        // list empty and the grid untouched.
                        listSetupHotels.clear();
                        if(value.code() == 200){
                            pb_list_services.setVisibility(View.GONE);
                            srl_refresh_list_services.setRefreshing(false);
                            // Takes the answer's data in server order.
                            listSetupHotels.addAll(value.body().getData());
                            adapter = new ListServicenameHotelAdapter(getActivity(),listSetupHotels);
                            layoutManager = new GridLayoutManager(getActivity(),2);
                            rv_list_services.setHasFixedSize(true);
                            rv_list_services.setLayoutManager(layoutManager);
                            rv_list_services.setAdapter(adapter);
                            // The adapter was attached just above, so this forces a full redraw of
                            // the grid from listSetupHotels.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure stops only the swipe spinner and shows a toast; the grid keeps
                        // what it had.
                        System.out.println("ERROR" + e.getMessage());
                        srl_refresh_list_services.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
