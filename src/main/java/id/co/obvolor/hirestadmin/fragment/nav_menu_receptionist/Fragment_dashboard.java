/*
 * Shows the receptionist dashboard: guests this year, a line chart of this year's revenue with the
 * current month's total in rupiah, and the service type with the most transactions this month. The
 * three requests run in a chain: the guest request's onComplete starts the revenue request, and
 * that one's onComplete starts the top-transaction request. An error stops the chain, because
 * RxJava calls onComplete only when there is no onError. The current month and year strings are
 * built once in AssignUIEvents and compared with the strings in each reply. Tapping the two header
 * rows shows or hides the room cards and the chart card.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_receptionist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ChartTopTransaction.model_dataTopTransactionHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ChartGuestHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ChartRevenueHotelResponse;
import id.co.obvolor.hirestadmin.network.response.ChartTopTransactionHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_dashboard extends Fragment {

    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    /**
     * Sum of the current year's guest rows; reset to 0 on each guest reply.
     */
    int total_guest;
    /**
     * formatcurrentMonth has no leading zero, so March is "3"; formatcurrentYear is four digits;
     * formatcurrentMonthYear is shown only on the date buttons.
     */
    String total_sales,formatcurrentMonth,formatcurrentMonthYear,formatcurrentYear,name_transaction;
    /**
     * Total of the top service type for this month; stays 0 if no row matches, which leads to the
     * "No Transaction" text.
     */
    int total_transaction =0;
    /**
     * Fixed twelve labels used as chart x values whatever months the server returns; entry x
     * indexes follow the month number, so Jan is month "1".
     */
    ArrayList<String> arrayMonth = new ArrayList<String>(Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul","Aug", "Sep", "Oct", "Nov", "Dec"));
    ArrayList<String> arrayMonthNumber = new ArrayList<String>(Arrays.asList("1","2", "3", "4", "5", "6", "7","8", "9", "10", "11", "12"));
    /**
     * These lists are filled by getChartTopTransactionHotel: all rows, this month's totals, then
     * the names and totals of the rows equal to the maximum.
     */
    List<model_dataTopTransactionHotel> model_dataTopTransactionHotels = new ArrayList<>();
    ArrayList<Integer> arrayTopTransaction = new ArrayList<>();
    ArrayList<String> arrayTopTransaction2 = new ArrayList<>();
    ArrayList<String> arrayNameTransaction = new ArrayList<>();
    Calendar calendar;

    //format money
    Locale localeID = new Locale("in", "ID");
    /**
     * Indonesian locale currency format for the sales total.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    /**
     * These formatters use the device's default locale and time zone.
     */
    SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
    SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
    SimpleDateFormat sdfMonthYear = new SimpleDateFormat("yyyy-MM");

    //UI
    LinearLayout ll_room,ll_graphic,ll_guest,ll_sales,ll_transaction;
    CardView cv_room,cv_chart,cv_room2,cv_room1;
    TextView tv_total_guest,tv_total_sales,tv_total_transaction,tv_name_transaction;
    Button btn_date,btn_date1,btn_date2;
    LineChart chart_dashboard;
    ProgressBar pb_guest,pb_sales,pb_transaction,pb_chart_dashboard;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set here, once the view exists, rather than in onCreateView.
        getActivity().setTitle(getResources().getString(R.string.dashboard));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dashboard,container,false);
        // The same ordering as in onCreateView of other screens: app, widgets and endpoint must
        // exist before AssignUIEvents starts the request chain.
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view){
        ll_room = (LinearLayout) view.findViewById(R.id.ll_room);
        ll_graphic = (LinearLayout) view.findViewById(R.id.ll_graphic);
        ll_guest = (LinearLayout) view.findViewById(R.id.ll_guest);
        ll_sales = (LinearLayout) view.findViewById(R.id.ll_sales);
        ll_transaction = (LinearLayout) view.findViewById(R.id.ll_transaction);
        cv_room = (CardView) view.findViewById(R.id.cv_room);
        cv_room2 = (CardView) view.findViewById(R.id.cv_room2);
        cv_room1 = (CardView) view.findViewById(R.id.cv_room1);
        cv_chart = (CardView) view.findViewById(R.id.cv_chart);
        tv_total_guest = (TextView) view.findViewById(R.id.tv_total_guest);
        tv_total_sales = (TextView) view.findViewById(R.id.tv_total_sales);
        tv_name_transaction = (TextView) view.findViewById(R.id.tv_name_transaction);
        tv_total_transaction = (TextView) view.findViewById(R.id.tv_total_transaction);
        btn_date = (Button) view.findViewById(R.id.btn_date);
        btn_date2 = (Button) view.findViewById(R.id.btn_date2);
        btn_date1 = (Button) view.findViewById(R.id.btn_date1);
        chart_dashboard = (LineChart) view.findViewById(R.id.chart_dashboard);
        pb_guest = (ProgressBar) view.findViewById(R.id.pb_guest);
        pb_sales = (ProgressBar) view.findViewById(R.id.pb_sales);
        pb_transaction = (ProgressBar) view.findViewById(R.id.pb_transaction);
        pb_chart_dashboard = (ProgressBar) view.findViewById(R.id.pb_chart_dashboard);
    }

    public void AssignUIEvents(){
        //get date string
        Date currentTime = new Date();
        // Parsing and re-printing removes the leading zero, so "03" becomes "3", which matches
        // month values that this code also reads with Integer.parseInt.
        formatcurrentMonth =  String.valueOf(Integer.parseInt(sdfMonth.format(currentTime))) ;
        Log.d("formatcurrentMonth",String.valueOf(formatcurrentMonth));
        formatcurrentYear = sdfYear.format(currentTime);
        formatcurrentMonthYear = sdfMonthYear.format(currentTime);
        btn_date.setText(formatcurrentYear);
        btn_date2.setText(formatcurrentMonthYear);
        btn_date1.setText(formatcurrentMonthYear);
        // Starts the three-request chain; revenue and top transactions load only after this
        // request completes.
        getChartGuestHotel();


        ll_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three room cards are shown only when all three are GONE; if any one is
                // visible, a tap hides all three.
                if (cv_room.getVisibility() == View.GONE && cv_room2.getVisibility() == View.GONE && cv_room1.getVisibility() == View.GONE){
                    cv_room.setVisibility(View.VISIBLE);
                    cv_room2.setVisibility(View.VISIBLE);
                    cv_room1.setVisibility(View.VISIBLE);
                } else {
                    cv_room.setVisibility(View.GONE);
                    cv_room2.setVisibility(View.GONE);
                    cv_room1.setVisibility(View.GONE);
                }

            }
        });
        ll_graphic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the chart card; the chart's data stays as it is.
                if (cv_chart.getVisibility() == View.GONE){
                    cv_chart.setVisibility(View.VISIBLE);
                } else {
                    cv_chart.setVisibility(View.GONE);
                }

            }
        });
    }

    public void getChartGuestHotel(){
        apiServiceEndPoint.getChartGuestHotel(app.getSessionManager().getNicknameHotel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ChartGuestHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Response<ChartGuestHotelResponse> response) {
                        // Short-circuit order matters: the body is read only after the HTTP code
                        // is 200, and the body's own code must also be 200, with a non-empty list.
                        // Any other reply shows 0 guests.
                        if (response.code() == 200 && response.body().getCode() == 200 && !response.body().getData().isEmpty()) {
                                // Only current-year rows are counted, wherever they come in the
                                // reply; rows of other years are skipped.
                                total_guest = 0;
                                for (int count = 0; count < response.body().getData().size(); count++) {
                                    pb_guest.setVisibility(View.GONE);
                                    // Years are compared as strings, so each row's year must match
                                    // the four-digit current year exactly to be counted.
                                    if (response.body().getData().get(count).getYears().equals(formatcurrentYear))
                                        total_guest += Integer.parseInt(response.body().getData().get(count).getTotal_guest());
                                }
                                ll_guest.setVisibility(View.VISIBLE);
                                // For example, with a total of 12 the text is "Total <u>12</u>
                                // Guest(s) this year", and Html.fromHtml draws the 12 underlined.
                                String text = "Total <u>" + total_guest + "</u>  Guest(s) this year";
                                tv_total_guest.setText(Html.fromHtml(text));
                        }else{
                                pb_guest.setVisibility(View.GONE);
                                ll_guest.setVisibility(View.VISIBLE);
                                String text = "Total <u>" + 0 + "</u>  Guest(s) this year";
                                tv_total_guest.setText(Html.fromHtml(text));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                        // Runs only when the guest request ended without an error, so the revenue
                        // load depends on it.
                        getChartRevenueHotel();

                    }
                });

    }

    public void getChartRevenueHotel(){
        // Only the current year is requested, and the same year is used in the chart description.
        apiServiceEndPoint.getChartRevenueHotel(app.getSessionManager().getNicknameHotel(),formatcurrentYear)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ChartRevenueHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Response<ChartRevenueHotelResponse> response) {
                        // Same three-part check as the guest reply; a failed check draws an empty
                        // chart and shows zero sales.
                        if (response.code()==200 && response.body().getCode() == 200 && !response.body().getData().isEmpty()){
                                pb_chart_dashboard.setVisibility(View.GONE);
                                pb_sales.setVisibility(View.GONE);
                                ArrayList<Entry> yVals = new ArrayList<Entry>();
                                ArrayList<String> xVals = new ArrayList<String>();
                                // Stays "0" if no row matches the current year and month; revenue
                                // may be a whole or a decimal number string.
                                total_sales = "0";
                                for (int count = 0; count < response.body().getData().size(); count++) {
                                    xVals.add(response.body().getData().get(count).getMonths());
                                    // The second Entry argument is the month's index: with rows for
                                    // months 1, 2 and 5 the points land at Jan, Feb and May.
                                    yVals.add(new Entry(Float.parseFloat(response.body().getData().get(count).getRevenue()), Integer.parseInt(response.body().getData().get(count).getMonths()) - 1));
                                    // Both year and month must match as strings; the last matching
                                    // row gives the month's total.
                                    if (response.body().getData().get(count).getYears().equals(formatcurrentYear) && response.body().getData().get(count).getMonths().equals(formatcurrentMonth)) {
                                        total_sales = response.body().getData().get(count).getRevenue();
                                    }
                                }
                                LineDataSet setComp1 = new LineDataSet(yVals, "Hotel Revenue");
                                setComp1.setColor(Color.parseColor("#f35b3f"));
                                setComp1.setCircleColor(Color.parseColor("#f35b3f"));
                                // The twelve fixed month labels are used as the x axis, so the
                                // axis always shows Jan to Dec even when only a few months have
                                // data.
                                LineData data = new LineData(arrayMonth, setComp1);
                                chart_dashboard.setData(data);
                                // Skipping zero labels draws every month name instead of letting
                                // the chart drop some.
                                chart_dashboard.getXAxis().setLabelsToSkip(0);
                                chart_dashboard.setDescription("GRAPHIC " + formatcurrentYear);
                                chart_dashboard.setVisibility(View.VISIBLE);
                                // Both axes animate over 2000 ms each time new data is set.
                                chart_dashboard.animateXY(2000, 2000);
                                ll_sales.setVisibility(View.VISIBLE);
                                // The currency text carries its own ",00" decimals.
                                String text = "Total <u>" + formatRupiah.format(Double.parseDouble(total_sales)) + "</u> this month";
                                tv_total_sales.setText(Html.fromHtml(text));
                        }else{
                                // The chart is still drawn, with no points, so the card keeps its
                                // month axis and the sales line reads as zero rupiah.
                                pb_chart_dashboard.setVisibility(View.GONE);
                                pb_sales.setVisibility(View.GONE);
                                ArrayList<Entry> yVals = new ArrayList<Entry>();
                                ArrayList<String> xVals = new ArrayList<String>();
                                LineDataSet setComp1 = new LineDataSet(yVals, "Hotel Revenue");
                                setComp1.setColor(Color.parseColor("#f35b3f"));
                                setComp1.setCircleColor(Color.parseColor("#f35b3f"));
                                LineData data = new LineData(arrayMonth, setComp1);
                                chart_dashboard.setData(data);
                                chart_dashboard.getXAxis().setLabelsToSkip(0);
                                chart_dashboard.setDescription("GRAPHIC " + formatcurrentYear);
                                chart_dashboard.setVisibility(View.VISIBLE);
                                chart_dashboard.animateXY(2000, 2000);
                                ll_sales.setVisibility(View.VISIBLE);
                                String text = "Total <u>" + formatRupiah.format(Long.parseLong("0")) + "</u> this month";
                                tv_total_sales.setText(Html.fromHtml(text));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                        // Called only after the revenue request completes without an error, which
                        // makes this the last step of the chain.
                        getChartTopTransactionHotel();

                    }
                });
    }

    public void getChartTopTransactionHotel(){
        apiServiceEndPoint.getChartTopTransaction(app.getSessionManager().getNicknameHotel())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ChartTopTransactionHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Response<ChartTopTransactionHotelResponse> response) {
                        // Same success check as the other two requests; otherwise the card reads
                        // "No Transaction" and "0 Transaction".
                        if (response.code() == 200 && response.body().getCode() == 200 && !response.body().getData().isEmpty()){
                                    for (model_dataTopTransactionHotel modelDataTopTransactionHotel : response.body().getData()) {
                                        model_dataTopTransactionHotels.add(modelDataTopTransactionHotel);
                                        // Only rows for this month and year add their total to the
                                        // list used to find the maximum; all rows are still kept
                                        // for the name lookup below.
                                        if (modelDataTopTransactionHotel.getMonths().equals(formatcurrentMonth) && modelDataTopTransactionHotel.getYears().equals(formatcurrentYear))
                                            arrayTopTransaction.add(Integer.valueOf(modelDataTopTransactionHotel.getTotal_service()));
                                    }
                                    // The highest total among the current month's rows; with no row
                                    // this month it is 0, which shows "No Transaction".
                                    String text = arrayTopTransaction.isEmpty() ? "0" : String.valueOf(Collections.max(arrayTopTransaction));
                                    for (int count = 0; count < model_dataTopTransactionHotels.size(); count++) {
                                        pb_transaction.setVisibility(View.GONE);
                                        // Totals are compared as strings with the maximum. For
                                        // example, with this month's totals 5 (A), 9 (B) and 9
                                        // (C), the maximum is "9"; B and C both match, and get(0)
                                        // keeps B, the first match.
                                        if (model_dataTopTransactionHotels.get(count).getMonths().equals(String.valueOf(formatcurrentMonth)) && model_dataTopTransactionHotels.get(count).getYears().equals(String.valueOf(formatcurrentYear)) && model_dataTopTransactionHotels.get(count).getTotal_service().equals(text)) {
                                            arrayNameTransaction.add(model_dataTopTransactionHotels.get(count).getServicetype());
                                            arrayTopTransaction2.add(model_dataTopTransactionHotels.get(count).getTotal_service());
                                            name_transaction = arrayNameTransaction.get(0);
                                            total_transaction = Integer.parseInt(arrayTopTransaction2.get(0));
                                        }
                                    }
                                    // Covers no matching row, an empty service name or a maximum
                                    // of 0, and shows them all as "No Transaction" with a count of
                                    // 0.
                                    if(name_transaction == null || name_transaction.equals("") || total_transaction == 0){
                                        name_transaction = "No";
                                        total_transaction = 0;
                                    }
                                    ll_transaction.setVisibility(View.VISIBLE);
                                    // With name "Laundry" and total 9, for example, the texts read
                                    // "Laundry Transaction" and "9 Transaction".
                                    tv_name_transaction.setText(name_transaction + " Transaction");
                                    tv_total_transaction.setText(total_transaction + " Transaction");
                        }else{
                                    // Used when the HTTP code or the body code is not 200, or the
                                    // list is empty; the progress bar is hidden here because the
                                    // loop above does not run.
                                    pb_transaction.setVisibility(View.GONE);
                                    ll_transaction.setVisibility(View.VISIBLE);
                                    tv_name_transaction.setText("No Transaction");
                                    tv_total_transaction.setText("0"+ " Transaction");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }
}
