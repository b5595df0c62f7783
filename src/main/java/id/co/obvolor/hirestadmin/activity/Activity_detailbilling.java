/*
 * Shows one guest's bill. It reads the guest id from the launching intent, requests that guest's
 * billing lines for the hotel nickname held in the session, and sums the tax and grand total over
 * all the lines. The header fields come from the first line, and all the lines are listed in a
 * RecyclerView. Swipe-to-refresh runs the same request again. A server-side failure leaves the
 * screen open with a toast, while a transport error closes the activity.
 */
package id.co.obvolor.hirestadmin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Activity_detailbilling extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Assigned in onCreate before AssignUIEvents, which starts the first request and would
     * otherwise use a null endpoint.
     */
    ApiServiceEndPoint apiServiceEndPoint;
    ImageView iv_back;
    TextView tv_bill, tv_datecheckin, tv_datecheckout, tv_roomtype, tv_durationcheckin, tv_timecheckin;
    TextView tv_nameguest, tv_emailguest, tv_phoneguest;
    SwipeRefreshLayout srl_refresh_detail_billing;
    ListItemBillingDetailAdapter adapter;
    RecyclerView rv_itembilling;
    TextView tv_totaltax, tv_totalamount;

    HiRestApplication app;
    ProgressDialog progressDialog;

    /**
     * Comes from the "id_guest" extra and is sent unchanged with each request; it is null if the
     * extra is absent.
     */
    String id_guest_bill;

    /**
     * Formats amounts in Indonesian rupiah, cents included, so 150000 is shown as "Rp150.000,00".
     */
    Locale localeID = new Locale("in", "ID");
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    /**
     * Running sums in whole rupiah, reset to zero at the start of each successful response before
     * the lines are added.
     */
    int total_price = 0, total_tax;

    /**
     * One list reused for every request: each response clears it before anything else, so lines
     * from an earlier load never pile up.
     */
    List<model_dataDetailBillingHotel> dataDetailBillingHotels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailbilling);

        // The cast works only while the manifest names HiRestApplication as the application class.
        app = (HiRestApplication) getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        AssignUIElements();
        AssignUIEvents();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void AssignUIElements() {
        toolbar = findViewById(R.id.toolbar);
        iv_back = findViewById(R.id.iv_back);

        tv_bill = findViewById(R.id.tv_bill);
        tv_datecheckin = findViewById(R.id.tv_datecheckin);
        tv_datecheckout = findViewById(R.id.tv_datecheckout);
        tv_roomtype = findViewById(R.id.tv_roomtype);
        tv_durationcheckin = findViewById(R.id.tv_durationcheckin);
        tv_timecheckin = findViewById(R.id.tv_timecheckin);
        tv_nameguest = findViewById(R.id.tv_nameguest);
        tv_emailguest = findViewById(R.id.tv_emailguest);
        tv_phoneguest = findViewById(R.id.tv_phoneguest);
        srl_refresh_detail_billing = findViewById(R.id.srl_refresh_detail_billing);
        rv_itembilling = findViewById(R.id.rv_itembilling);
        tv_totaltax = findViewById(R.id.tv_totaltax);
        tv_totalamount = findViewById(R.id.tv_totalamount);
    }

    public void AssignUIEvents() {
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The id is read before getDetailBilling runs, because the request sends it.
        id_guest_bill = intent.getStringExtra("id_guest");

        getDetailBilling();

        srl_refresh_detail_billing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailBilling();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each call opens a new non-cancelable progress dialog, and every result path (success,
     * rejected response or error) dismisses it and stops the refresh spinner.
     */
    public void getDetailBilling() {
        // SHOW LOADING BAR
        progressDialog = new ProgressDialog(Activity_detailbilling.this);
        progressDialog.setMessage("Loading data...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request runs on the io scheduler and results come back on the main thread, so the
        // callbacks can update views directly.
        apiServiceEndPoint.getDetailBillingGuest(app.getSessionManager().getNicknameHotel(), id_guest_bill)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<DetailBillingGuestHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DetailBillingGuestHotelResponse> response) {
                        // Clearing comes first, so after a rejected response the list is empty and
                        // an existing adapter, when notified below, no longer shows the old lines.
                        dataDetailBillingHotels.clear();

                        // The bill is shown only when both the HTTP code and the body code are 200
                        // and it has at least one line; any other response closes the dialog and
                        // refresh spinner and says the request failed.
                        if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData().size() > 0) {
                            //HIDE LOADING BAR
                            progressDialog.dismiss();
                            srl_refresh_detail_billing.setRefreshing(false);

                            total_price = 0;
                            total_tax = 0;

                            for (model_dataDetailBillingHotel modelDataDetailBillingHotel : response.body().getData()) {
                                dataDetailBillingHotels.add(modelDataDetailBillingHotel);
                            }

                            for (int i = 0; i < dataDetailBillingHotels.size(); i++) {
                                // A null or empty tax or total counts as zero. Amounts are parsed
                                // as int, so they must be whole numbers with no separators; for
                                // example "15000" and "165000" add 15000 to the tax and 165000 to
                                // the total.
                                total_tax = total_tax + Integer.parseInt(TextUtils.isEmpty(dataDetailBillingHotels.get(i).getTotal_tax()) ? "0" : dataDetailBillingHotels.get(i).getTotal_tax());
                                total_price = total_price + Integer.parseInt(TextUtils.isEmpty(dataDetailBillingHotels.get(i).getGrand_total()) ? "0" : dataDetailBillingHotels.get(i).getGrand_total());
                            }

                            // The header is taken from the first line, which the check above
                            // ensures is there.
                            tv_bill.setText("Detail Billing : " + dataDetailBillingHotels.get(0).getInvoice_code());
                            // Dates are expected in the form "yyyy-MM-dd HH:mm:ss". Characters 0
                            // to 10 give the date part and 11 to 19 give the time, so any value
                            // shorter than 19 characters throws here.
                            tv_datecheckin.setText(dataDetailBillingHotels.get(0).getCheckin_date().substring(0, 10));
                            tv_datecheckout.setText(dataDetailBillingHotels.get(0).getCheckout_date().substring(0, 10));
                            // For example, a room type "Deluxe" is shown as "Deluxe Only".
                            tv_roomtype.setText(dataDetailBillingHotels.get(0).getRoomtype() + " Only");
                            tv_durationcheckin.setText("Duration " + dataDetailBillingHotels.get(0).getDuration() + " night(s)");
                            tv_timecheckin.setText(dataDetailBillingHotels.get(0).getCheckin_date().substring(11, 19) + " WIB");
                            tv_nameguest.setText(dataDetailBillingHotels.get(0).getGuest_fullname());
                            tv_emailguest.setText(dataDetailBillingHotels.get(0).getGuest_email());
                            tv_phoneguest.setText(dataDetailBillingHotels.get(0).getGuest_phone());
                            // Totals are formatted with the rupiah formatter above, e.g. a tax of
                            // 15000 is shown as "Rp15.000,00".
                            tv_totaltax.setText(formatRupiah.format(total_tax));
                            tv_totalamount.setText(formatRupiah.format(total_price));

                            // A new adapter and layout manager are attached on each successful
                            // load, including every refresh.
                            adapter = new ListItemBillingDetailAdapter(Activity_detailbilling.this, dataDetailBillingHotels);
                            LinearLayoutManager manager = new LinearLayoutManager(Activity_detailbilling.this);
                            // Nested scrolling is turned off so the list scrolls together with the
                            // page around it instead of on its own.
                            rv_itembilling.setNestedScrollingEnabled(false);
                            rv_itembilling.setHasFixedSize(true);
                            rv_itembilling.setLayoutManager(manager);
                            rv_itembilling.setItemAnimator(new DefaultItemAnimator());
                            rv_itembilling.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            progressDialog.dismiss();
                            srl_refresh_detail_billing.setRefreshing(false);
                            Toast.makeText(Activity_detailbilling.this, "Request failed, please try again!", Toast.LENGTH_LONG).show();
                            // Before the first successful load there is no adapter yet, so there
                            // is nothing to notify.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure lands here: after the dialog and spinner
                        // are closed, the activity finishes instead of showing an empty bill.
                        progressDialog.dismiss();
                        srl_refresh_detail_billing.setRefreshing(false);
                        System.out.println("ERROR" + e.getMessage());
                        Toast.makeText(Activity_detailbilling.this, "Check your internet connection!", Toast.LENGTH_LONG).show();

                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
