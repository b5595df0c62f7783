/*
 * Loads the songs of the session's hotel from the API, shows them in a vertical list and narrows
 * them as the search box changes. onCreateView finds the views and builds the endpoint before it
 * wires the events. That order matters because AssignUIEvents starts the first load at once, and
 * getListSong needs both the views and apiServiceEndPoint. Every load, on create or on swipe,
 * replaces listSongHotels and builds a fresh adapter over it. filterListSong always reads that
 * full list and hands the adapter a narrowed copy, so typed text never shrinks the loaded data.
 */
package id.co.obvolor.hirestadmin.fragment.mediachannel_inroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListSongHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListSongHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListSongHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * In-room list of the hotel's songs (category "1"), refreshed by swipe and narrowed by the text
 * typed in the search box.
 */
public class Fragment_songs extends Fragment {
    /**
     * Taken from the host activity in onCreateView; it supplies the session's hotel nickname and
     * the error toast.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    EditText et_search_song;
    ProgressBar pb_list_song;
    SwipeRefreshLayout srl_refresh_list_song;
    RecyclerView rv_list_song;

    /**
     * Null until the first answer with code 200, which is why filterListSong does nothing before
     * then.
     */
    ListSongHotelAdapter adapter;
    /**
     * Every song of the last successful load, unfiltered; it is cleared at the start of each
     * answer, whatever the answer's code.
     */
    List<model_dataListSongHotel> listSongHotels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view) {
        et_search_song = (EditText) view.findViewById(R.id.et_search_song);
        pb_list_song = (ProgressBar) view.findViewById(R.id.pb_list_song);
        srl_refresh_list_song = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_song);
        rv_list_song = (RecyclerView) view.findViewById(R.id.rv_list_song);
    }

    public void AssignUIEvents() {
        // Loads once as soon as the fragment's view is built; the swipe listener below repeats the
        // same call.
        getListSong();

        srl_refresh_list_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListSong();
            }
        });

        et_search_song.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters on every change, including a cleared box: the empty string is contained
                // in every title, so deleting the text shows all rows again.
                filterListSong(editable.toString());
            }
        });
    }

    /**
     * Shows the loaded songs whose title contains the text, ignoring case; before the first load
     * there is nothing to narrow.
     */
    public void filterListSong(String text) {
        if (adapter != null) {
            List<model_dataListSongHotel> filtered = new ArrayList<>();
            for (model_dataListSongHotel dataListSongHotel : listSongHotels) {
                // Lower-casing both sides makes this a case-insensitive substring test, so typing
                // "LOVE" keeps a title "Love Song".
                if (dataListSongHotel.getSong_title().toLowerCase().contains(text.toLowerCase())) {
                    filtered.add(dataListSongHotel);
                }
            }
            adapter.setFilter(filtered);
        }
    }

    public void getListSong() {
        // Hidden again only when an answer with code 200 arrives.
        pb_list_song.setVisibility(View.VISIBLE);
        // Category "1" selects songs. subscribeOn runs the request on the io scheduler and
        // observeOn delivers the callbacks on the main thread, which they need because they touch
        // views.
        apiServiceEndPoint.getListSong(app.getSessionManager().getNicknameHotel(), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListSongHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListSongHotelResponse> response) {
                        // On a code other than 200 the list is left empty and the views are not
                        // rebuilt.
                        listSongHotels.clear();
                        if (response.code() == 200) {
                            pb_list_song.setVisibility(View.GONE);
                            srl_refresh_list_song.setRefreshing(false);
                            for (model_dataListSongHotel dataListSongHotel : response.body().getData()) {
                                listSongHotels.add(dataListSongHotel);
                            }

                            // Each load builds a new adapter and layout manager instead of
                            // updating the old ones; the adapter is built over listSongHotels
                            // itself, the same list the filter reads.
                            adapter = new ListSongHotelAdapter(getActivity(), listSongHotels);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_song.setHasFixedSize(true);
                            rv_list_song.setLayoutManager(layoutManager);
                            rv_list_song.setItemAnimator(new DefaultItemAnimator());
                            rv_list_song.setAdapter(adapter);
                            // Keeps the text already typed in the box applied to the reloaded rows.
                            filterListSong(et_search_song.getText().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures land here. Only the swipe spinner is
                        // stopped, and listSongHotels keeps its previous contents.
                        System.out.println("ERROR" + e.getMessage());
                        srl_refresh_list_song.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
