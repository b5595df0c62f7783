/*
 * Loads the videos of one category for the session's hotel, shows them in a vertical list and
 * narrows them by the search text. getIdVideoCategory picks the category, so a subclass that
 * overrides it reuses the whole load, refresh and filter flow unchanged. onCreateView must find
 * the views and build the endpoint before AssignUIEvents, because that call starts the first load
 * immediately. Each load replaces listVideoHotels and builds a new adapter, while filterListVideo
 * always narrows from that full list, so the search never loses loaded rows.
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
import id.co.obvolor.hirestadmin.adapter.ListVideoHotelAdapter;
import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListVideoHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ListVideoHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * In-room list of the hotel's videos of one category, refreshed by swipe and narrowed by the text
 * typed in the search box.
 */
public class Fragment_videos extends Fragment {
    /**
     * Taken from the host activity in onCreateView; it supplies the session's hotel nickname and
     * the error toast.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    EditText et_search_video;
    ProgressBar pb_list_video;
    SwipeRefreshLayout srl_refresh_list_video;
    RecyclerView rv_list_video;

    /**
     * Null until the first answer with code 200; filterListVideo checks this before filtering.
     */
    ListVideoHotelAdapter adapter;
    /**
     * Every video of the last successful load, unfiltered; it is cleared at the start of each
     * answer, whatever the answer's code.
     */
    List<model_dataListVideoHotel> listVideoHotels = new ArrayList<>();

    /**
     * The video category, sent as id_songcategory: "1" the hotel's videos; Fragment_tvstreaming
     * asks for "2", the TV channels.
     */
    String getIdVideoCategory() {
        return "1";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view) {
        et_search_video = (EditText) view.findViewById(R.id.et_search_video);
        pb_list_video = (ProgressBar) view.findViewById(R.id.pb_list_video);
        srl_refresh_list_video = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh_list_video);
        rv_list_video = (RecyclerView) view.findViewById(R.id.rv_list_video);
    }

    public void AssignUIEvents() {
        // Loads once as soon as the fragment's view is built; swipe-to-refresh repeats the same
        // call.
        getListVideo();

        srl_refresh_list_video.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListVideo();
            }
        });

        et_search_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so clearing the box matches every title again, because every
                // title contains the empty string.
                filterListVideo(editable.toString());
            }
        });
    }

    /**
     * Shows the loaded videos whose title contains the text, ignoring case; before the first load
     * there is nothing to narrow.
     */
    public void filterListVideo(String text) {
        if (adapter != null) {
            List<model_dataListVideoHotel> filtered = new ArrayList<>();
            for (model_dataListVideoHotel dataListVideoHotel : listVideoHotels) {
                // Matches on getSong_title, lower-cased on both sides, so the test is a
                // case-insensitive substring check: "news" keeps "Morning NEWS".
                if (dataListVideoHotel.getSong_title().toLowerCase().contains(text.toLowerCase())) {
                    filtered.add(dataListVideoHotel);
                }
            }
            adapter.setFilter(filtered);
        }
    }

    public void getListVideo() {
        // Hidden again only when an answer with code 200 arrives.
        pb_list_video.setVisibility(View.VISIBLE);
        // The category is read at each load, so an override also takes effect on refreshes.
        // subscribeOn runs the request on the io scheduler, and observeOn brings the callbacks
        // back to the main thread for the view updates.
        apiServiceEndPoint.getListVideo(app.getSessionManager().getNicknameHotel(), getIdVideoCategory())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListVideoHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ListVideoHotelResponse> response) {
                        // Cleared before the code check, so an answer other than 200 leaves the
                        // list empty and the views are not rebuilt.
                        listVideoHotels.clear();
                        if (response.code() == 200) {
                            pb_list_video.setVisibility(View.GONE);
                            srl_refresh_list_video.setRefreshing(false);
                            for (model_dataListVideoHotel dataListVideoHotel : response.body().getData()) {
                                listVideoHotels.add(dataListVideoHotel);
                            }

                            // A fresh adapter and layout manager are set on each load, built over
                            // listVideoHotels itself, the list the filter reads.
                            adapter = new ListVideoHotelAdapter(getActivity(), listVideoHotels);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_video.setHasFixedSize(true);
                            rv_list_video.setLayoutManager(layoutManager);
                            rv_list_video.setItemAnimator(new DefaultItemAnimator());
                            rv_list_video.setAdapter(adapter);
                            // Keeps the text already typed in the box applied to the reloaded rows.
                            filterListVideo(et_search_video.getText().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on network or parsing failure. Only the swipe spinner is
                        // stopped, and the loaded videos stay as they were.
                        System.out.println("ERROR" + e.getMessage());
                        srl_refresh_list_video.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
