/*
 * Shows the hotel's guest history in a list that can be pulled down to refresh, filled from the
 * API. onCreateView inflates the layout, binds the views and gets the endpoint, then
 * AssignUIEvents makes the first fetch and hooks the swipe gesture to the same fetch.
 * getListHistoryGuest asks for the history of the hotel nickname held in the session, runs the
 * call on the IO scheduler and handles the reply on the main thread. A 200 reply refills the
 * shared list and attaches a new adapter; any other reply or an error only shows a toast. Every
 * outcome hides the progress bar and stops the refresh spinner.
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
import id.co.obvolor.hirestadmin.adapter.ListHistoryGuestHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListHistoryGuestHotel.model_dataListHistoryHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListHistoryGuestHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class Fragment_history extends Fragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here rather than in onCreateView, so it is applied each time the view
        // is rebuilt.
        getActivity().setTitle(getResources().getString(R.string.history));

    }

    ProgressBar pb_list_history;
    SwipeRefreshLayout srl_refresh_list_history;
    RecyclerView rv_list_history;
    /**
     * The same list instance is reused across refreshes, cleared and refilled on each reply rather
     * than replaced.
     */
    List<model_dataListHistoryHotel> listHistoryHotels = new ArrayList<>();
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Stays null until the first 200 reply, which is why the failure branch checks it before
     * notifying.
     */
    ListHistoryGuestHotelAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // The cast only succeeds if the app's Application class is HiRestApplication; app supplies
        // the session and toasts.
        app = (HiRestApplication) getActivity().getApplication();
        // Views must be bound and the endpoint assigned before AssignUIEvents, because it starts a
        // fetch that uses both at once.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view){
        pb_list_history = (ProgressBar) view.findViewById(R.id.pb_list_history);
        srl_refresh_list_history = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_history);
        rv_list_history = (RecyclerView) view.findViewById(R.id.rv_list_history);
    }

    public void AssignUIEvents(){
        // Loads the list as soon as the view is created, with no wait for a swipe.
        getListHistoryGuest();

        srl_refresh_list_history.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            getListHistoryGuest();
            }
        });
    }

    public void getListHistoryGuest(){
        pb_list_history.setVisibility(View.VISIBLE);
        // subscribeOn puts the network call on an IO thread; observeOn returns the callbacks to
        // the main thread, which they need because they touch views.
        apiServiceEndPoint.getListHistoryGuest(app.getSessionManager().getNicknameHotel()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<ListHistoryGuestHotelResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<ListHistoryGuestHotelResponse> value) {
                // The list is emptied before the status check, so a non-200 reply leaves it empty;
                // the RecyclerView keeps its old adapter, told of the change, until a 200 reply
                // replaces it.
                listHistoryHotels.clear();
                if (value.code()==200){
                    pb_list_history.setVisibility(View.GONE);
                    srl_refresh_list_history.setRefreshing(false);
                    // Copies each record from the response body into the shared list, keeping the
                    // server's order.
                    for (model_dataListHistoryHotel dataListHistoryHotel : value.body().getData()){
                        listHistoryHotels.add(dataListHistoryHotel);
                    }
                    // A new adapter and layout manager are built on every successful load, so each
                    // refresh fully resets the RecyclerView.
                    adapter = new ListHistoryGuestHotelAdapter(getActivity(), listHistoryHotels);
                    LinearLayoutManager llmngr = new LinearLayoutManager(getActivity());
                    rv_list_history.setHasFixedSize(true);
                    rv_list_history.setLayoutManager(llmngr);
                    rv_list_history.setItemAnimator(new DefaultItemAnimator());
                    rv_list_history.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    pb_list_history.setVisibility(View.GONE);
                    srl_refresh_list_history.setRefreshing(false);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    app.showToast("Request failed, please try again!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is printed; the UI then resets the same way as a failed reply,
                // but with a connection hint.
                System.out.println("ERROR" + e.getMessage());
                pb_list_history.setVisibility(View.GONE);
                srl_refresh_list_history.setRefreshing(false);
                app.showToast("Check your internet connection!");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
