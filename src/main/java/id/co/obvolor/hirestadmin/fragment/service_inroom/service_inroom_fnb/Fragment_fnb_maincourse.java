/*
 * Lists the in-room food items of one category for the hotel stored in the session, and posts a
 * request for that category. Building the view binds the widgets, gets the API endpoint and starts
 * the first load. Pull-to-refresh reloads the list, and the send button posts a request stamped
 * with the current time. Both calls run their network work on the io scheduler and deliver results
 * on the main thread, where it is safe to touch views. Every subscription goes into one
 * CompositeDisposable, which is cleared when the view is destroyed.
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

public class Fragment_fnb_maincourse extends Fragment {

    RecyclerView rv_list_maincourse;
    ProgressBar pb_list_maincourse;
    Button btn_sendnow;
    /**
     * The one backing list handed to each new adapter; every load clears it and refills it in
     * place rather than replacing it.
     */
    List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();
    ApiServiceEndPoint apiServiceEndPoint;
    HiRestApplication app;
    /**
     * Stays null until the first successful load and is rebuilt on each later one; the failure
     * branch checks for null before using it.
     */
    ListFnBItemFoodHotelAdapter adapter;
    ProgressDialog progressDialog;
    SwipeRefreshLayout srl_refresh_list_maincourse;
    String send_requestdate;
    String id_item;
    /**
     * Holds every list and send subscription; clear() disposes them but leaves the container
     * usable, so a recreated view can add to it again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_fnb_maincourse, container, false);
        // The cast requires the host's application object to be HiRestApplication, which both
        // calls use for the session's hotel nickname and guest id and for showing toasts.
        app = (HiRestApplication) getActivity().getApplication();

        // Widgets must be bound first, because AssignUIEvents starts a load whose callbacks use
        // them and attaches listeners to them.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing pending calls here stops their callbacks from touching views of a layout that
        // no longer exists.
        disposables.clear();
    }

    public void AssignUIElements(View view) {
        btn_sendnow = view.findViewById(R.id.btn_sendnow);
        pb_list_maincourse = view.findViewById(R.id.pb_list_maincourse);
        srl_refresh_list_maincourse = view.findViewById(R.id.srl_refresh_list_maincourse);
        rv_list_maincourse = view.findViewById(R.id.rv_list_maincourse);
    }

    public void AssignUIEvents() {
        // The first load starts before any listener is attached, so the list request is already
        // running when the view is returned.
        getListItemFoodMainCourse();

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat displayFormatter = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        SimpleDateFormat sendFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        displayFormatter.format(currentTime);
        // The request date, in "yyyy-MM-dd HH:mm" form (for example "2024-03-05 14:07"), is taken
        // here when the view is built and again on each send, so a send carries its own time.
        send_requestdate = sendFormatter.format(currentTime);

        // Each pull starts a new request without cancelling earlier ones, so overlapping replies
        // each clear and refill the same list.
        srl_refresh_list_maincourse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListItemFoodMainCourse();
            }
        });

        btn_sendnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFnBMainCourseService();
            }
        });
    }

    /**
     * A network failure only stops the refresh indicator and shows a toast, and the list keeps its
     * previous items; a non-200 reply stops both indicators, empties the list and shows a toast.
     */
    public void getListItemFoodMainCourse() {
        // The literal "4" selects the category here and is passed again to the adapter and to the
        // send call, so all three must change together.
        apiServiceEndPoint.getListItemPackageInRoomHotel
                (
                        app.getSessionManager().getNicknameHotel(),
                        "4"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListItemPackageServiceHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable as soon as the subscription starts lets
                        // onDestroyView cancel a call that is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListItemPackageServiceHotelResponse> value) {
                        // The list is cleared before the status check, so a non-200 reply empties
                        // the backing list; the adapter, if any, is told so and the spinner and
                        // refresh indicator stop.
                        listItemPackageServiceHotels.clear();
                        if (value.code() == 200) {
                            pb_list_maincourse.setVisibility(View.GONE);
                            srl_refresh_list_maincourse.setRefreshing(false);
                            // Items are copied one by one into the list cleared above; for
                            // example, a reply of 3 items after an earlier load of 5 leaves
                            // exactly 3.
                            for (model_dataListItemPackageServiceHotel item : value.body().getData()) {
                                listItemPackageServiceHotels.add(item);
                            }

                            // A new adapter, layout manager and animator are set on every success,
                            // so the view is reset to show the refilled list from the top.
                            adapter = new ListFnBItemFoodHotelAdapter(getActivity(), listItemPackageServiceHotels, "4");
                            RecyclerView.LayoutManager layoutManager;
                            layoutManager = new LinearLayoutManager(getActivity());
                            rv_list_maincourse.setHasFixedSize(true);
                            rv_list_maincourse.setLayoutManager(layoutManager);
                            rv_list_maincourse.setItemAnimator(new DefaultItemAnimator());
                            rv_list_maincourse.setAdapter(adapter);

                            adapter.notifyDataSetChanged();
                        } else {
                            pb_list_maincourse.setVisibility(View.GONE);
                            srl_refresh_list_maincourse.setRefreshing(false);
                            // adapter is still null if no load has yet succeeded, and in that case
                            // nothing is on screen to redraw.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        // The progress bar is not hidden on this path, so if the very first load
                        // fails, it stays visible alongside the toast.
                        srl_refresh_list_maincourse.setRefreshing(false);
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendFnBMainCourseService() {
        // The dialog cannot be cancelled by the user; onNext and onError both dismiss it, so it
        // stays up until the call ends one way or the other.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The timestamp is taken again at click time, so a send made long after the view opened
        // still carries the moment of sending.
        send_requestdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());

        // Sends, in order, the hotel nickname, the guest id from the session, the category
        // literal, the fresh timestamp, and the fixed values "3", "1" and "note"; this order must
        // match the endpoint's parameter list.
        apiServiceEndPoint.sendFnBService
                (
                        app.getSessionManager().getNicknameHotel(),
                        app.getSessionManager().getUserIdGuest(),
                        "4",
                        send_requestdate,
                        "3",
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
                        // Two levels are checked, the HTTP status and then a code inside the body.
                        // Only a body code of 200 closes the screen, and 501 shows a prompt. Any
                        // other HTTP status or body code just closes the dialog with no message.
                        if (value.code() == 200) {
                            if (value.body().getCode() == 200) {
                                app.showToast("Success send your request food");
                                // Finishing the host activity ends the flow; the call is disposed
                                // when the view is destroyed, so this does not run detached.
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
