/*
 * Shows the signed-in guest's hotel bill. On view creation and on each swipe-to-refresh, it asks
 * the API for the billing rows of the session's hotel nickname and guest id. It then fills the
 * stay and guest header from the first row, sums tax and grand total over all rows, and lists the
 * rows in a RecyclerView. The request runs on an io thread and its result is handled on the main
 * thread, so all view updates happen there. The row list, the two totals and the adapter are
 * fields reused across refreshes, and a menu item offers a confirmed phone call to the
 * receptionist.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.adapter.ListItemBillingDetailAdapter;
import id.co.obvolor.hirestadmin.model.DetailBillingGuestHotel.model_dataDetailBillingHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.DetailBillingGuestHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_billingS extends Fragment {

    /**
     * Indonesian locale ("in", "ID"); the currency format built from it is used for both the tax
     * and the grand total.
     */
    Locale localeID = new Locale("in", "ID");
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    SwipeRefreshLayout srl_refresh_detail_billing;

    HiRestApplication app;

    TextView tv_datecheckin,tv_datecheckout,tv_roomtype,tv_durationcheckin,tv_nameguest,tv_emailguest,tv_phoneguest, tv_totaltax, tv_totalamount,tv_timecheckin;

    RecyclerView rv_itembilling;

    ListItemBillingDetailAdapter adapter;

    ApiServiceEndPoint apiServiceEndPoint;

    NestedScrollView nsv_billing;

    ProgressBar pb_guestbilling;

    /**
     * Running sums, reset to zero on each successful reply before the rows are added up; the shown
     * totals are these sums.
     */
    int total_price=0;

    int total_tax;

    /**
     * Backing list handed to the adapter and reused across refreshes, so clearing it and notifying
     * the adapter also empties the list on screen.
     */
    List<model_dataDetailBillingHotel> dataDetailBillingHotels = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.billing));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_billings, container,false);
        // Needed so the call item inflated in onCreateOptionsMenu appears in the toolbar.
        setHasOptionsMenu(true);
        app = (HiRestApplication) getActivity().getApplication();

        // Order matters: the views must be bound and the endpoint built before AssignUIEvents,
        // because it fires the first request at once and that request uses both.
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.item_menu_call, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_call ){
            Call_Receptionist();
        }
        // Returns true for every item, so no selection is passed on to the activity or other
        // fragments.
        return true;
    }

    /**
     * Binds every view field from the inflated fragment_billings layout; findViewById gives null
     * for any id not found there.
     */
    public void AssignUIElements(View view){
        nsv_billing =(NestedScrollView)view.findViewById(R.id.nsv_billing);
        pb_guestbilling = (ProgressBar)view.findViewById(R.id.pb_guestbilling);
        tv_datecheckin = (TextView)view.findViewById(R.id.tv_datecheckin);
        tv_datecheckout = (TextView)view.findViewById(R.id.tv_datecheckout);
        tv_roomtype = (TextView)view.findViewById(R.id.tv_roomtype);
        tv_durationcheckin = (TextView)view.findViewById(R.id.tv_durationcheckin);
        tv_timecheckin = (TextView)view.findViewById(R.id.tv_timecheckin);
        tv_nameguest = (TextView)view.findViewById(R.id.tv_nameguest);
        tv_emailguest = (TextView)view.findViewById(R.id.tv_emailguest);
        tv_phoneguest = (TextView)view.findViewById(R.id.tv_phoneguest);
        srl_refresh_detail_billing = (SwipeRefreshLayout)view.findViewById(R.id.srl_refresh_detail_billing);
        rv_itembilling = (RecyclerView)view.findViewById(R.id.rv_itembilling);
        tv_totaltax = (TextView)view.findViewById(R.id.tv_totaltax);
        tv_totalamount = (TextView)view.findViewById(R.id.tv_totalamount);
    }

    /**
     * Loads once immediately and again on each pull-down. Every reply branch and the error path
     * turn the refresh indicator off again.
     */
    public void AssignUIEvents(){
        getDetailBilling();
        srl_refresh_detail_billing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailBilling();
            }
        });
    }

    /**
     * Asks for confirmation before dialling; "No" only closes the dialog.
     */
    public void Call_Receptionist(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure to call receptionist?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // A '+' is always put before the number the session holds, and the result is
                // dialled as a tel: URI.
                callIntent.setData(Uri.parse("tel:"+"+"+ app.getSessionManager().getHotelPhoneNumber()));

                // Without the CALL_PHONE grant the permission is asked for, and the call is made on
                // the next try once it is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(callIntent);


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the spinner, then fetches the bill for the session's hotel nickname and guest id. Even
     * with observeOn written before subscribeOn, the network call runs on the io scheduler and the
     * callbacks run on the main thread.
     */
    public void getDetailBilling(){
        pb_guestbilling.setVisibility(View.VISIBLE);
      apiServiceEndPoint.getDetailBillingGuest(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(new Observer<Response<DetailBillingGuestHotelResponse>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Response<DetailBillingGuestHotelResponse> response) {
              // The list is cleared before the status checks, so any non-200 reply leaves the
              // shown adapter's backing list empty, and the adapter is told so.
              dataDetailBillingHotels.clear();
              // Any reply other than a 200 with code 200 stops the spinner and the refresh
              // indicator and says why.
              if (response.code() == 200){
                  if(response.body().getCode() == 200){
                      pb_guestbilling.setVisibility(View.GONE);
                      nsv_billing.setVisibility(View.VISIBLE);
                      srl_refresh_detail_billing.setRefreshing(false);
                     total_price=0;
                      total_tax=0;

                    // Rows are copied into the shared list in reply order; the first row supplies
                    // the stay and guest details shown below.
                    for(model_dataDetailBillingHotel response_billing : response.body().getData()){
                     dataDetailBillingHotels.add(response_billing);
                    }
                      // Worked example: rows with tax "10" and "" and grand totals "100" and "250"
                      // give total_tax 10 and total_price 350.
                      for (int i = 0; i<dataDetailBillingHotels.size();i++){
                          // A null or empty tax or grand total counts as zero; any other value goes
                          // to Integer.parseInt, so a non-numeric one throws inside onNext.
                          // Sums are plain int, so totals past Integer.MAX_VALUE wrap around
                          // with no error.
                          total_tax += TextUtils.isEmpty(dataDetailBillingHotels.get(i).getTotal_tax()) ? 0 : Integer.parseInt(dataDetailBillingHotels.get(i).getTotal_tax());
                          total_price += TextUtils.isEmpty(dataDetailBillingHotels.get(i).getGrand_total()) ? 0 : Integer.parseInt(dataDetailBillingHotels.get(i).getGrand_total());

                      }

                      // substring(0,10) keeps the first ten characters of the check-in and
                      // check-out strings as the dates. Each string must be at least that long, or
                      // substring throws.
                      tv_datecheckin.setText(dataDetailBillingHotels.get(0).getCheckin_date().substring(0,10));
                      tv_datecheckout.setText(dataDetailBillingHotels.get(0).getCheckout_date().substring(0,10));
                      tv_roomtype.setText(dataDetailBillingHotels.get(0).getRoomtype()+" Only");
                      tv_durationcheckin.setText("Duration "+dataDetailBillingHotels.get(0).getDuration()+" night(s)");
                      // Characters 11 to 18 of the check-in string, eight in all, are shown as the
                      // time with a " WIB" suffix; the string must be at least 19 characters long.
                      tv_timecheckin.setText(dataDetailBillingHotels.get(0).getCheckin_date().substring(11,19)+" WIB");
                      tv_nameguest.setText(dataDetailBillingHotels.get(0).getGuest_fullname());
                      tv_emailguest.setText(dataDetailBillingHotels.get(0).getGuest_email());
                      tv_phoneguest.setText(dataDetailBillingHotels.get(0).getGuest_phone());
                      // The locale's currency format prints the ",00" decimals itself.
                      tv_totaltax.setText(formatRupiah.format(total_tax));
                      tv_totalamount.setText(formatRupiah.format(total_price));

                      // A new adapter and layout manager are set on every successful load. Nested
                      // scrolling is off so the list scrolls together with the surrounding
                      // NestedScrollView.
                      adapter = new ListItemBillingDetailAdapter(getActivity(), dataDetailBillingHotels);
                      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                      rv_itembilling.setNestedScrollingEnabled(false);
                      rv_itembilling.setHasFixedSize(true);
                      rv_itembilling.setLayoutManager(layoutManager);
                      rv_itembilling.setItemAnimator(new DefaultItemAnimator());
                      rv_itembilling.setAdapter(adapter);
                      adapter.notifyDataSetChanged();
                  }else if(response.body().getCode() == 404){
                      srl_refresh_detail_billing.setRefreshing(false);
                      pb_guestbilling.setVisibility(View.GONE);
                      if (adapter != null) adapter.notifyDataSetChanged();
                      app.showToast("Billing is empty!");
                  }else{
                      srl_refresh_detail_billing.setRefreshing(false);
                      pb_guestbilling.setVisibility(View.GONE);
                      if (adapter != null) adapter.notifyDataSetChanged();
                      app.showToast("Request failed, please try again!");
                  }
              }else{
                  srl_refresh_detail_billing.setRefreshing(false);
                  pb_guestbilling.setVisibility(View.GONE);
                  if (adapter != null) adapter.notifyDataSetChanged();
                  app.showToast("Request failed, please try again!");
              }
          }

          @Override
          public void onError(Throwable e) {
              // A failed request hides the spinner and refresh indicator but leaves earlier rows
              // and totals on screen, since the list is only cleared in onNext.
              pb_guestbilling.setVisibility(View.GONE);
              srl_refresh_detail_billing.setRefreshing(false);
              System.out.println("ERROR" + e.getMessage());
              app.showToast("Check your internet connection!");
          }

          @Override
          public void onComplete() {

          }
      });
    }

}
