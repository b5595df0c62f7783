/*
 * Shows a read-only summary of a guest booking and sends it as a reservation when the user presses
 * Next. Fragment_first passes the booking through onFragmentInteraction, which stores the raw
 * strings in the sender_ fields and fills the summary views. onNextClicked then passes those
 * fields, plus the "hirestnew" intent extra, to sendDataRegistration. That method shows a progress
 * message, waits two seconds and calls the reservation endpoint. It advances the stepper only on
 * success, and otherwise shows a failure message for two more seconds. onFragmentInteraction must
 * run after onCreateView, because it writes into the views found there.
 */
package id.co.obvolor.hirestadmin.fragment.guest_booking;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.AddReservationHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_second extends Fragment implements BlockingStep, Fragment_first.OnFragmentInteractionListener {

    ImageView iv_togglecheckin, iv_togglecheckout;
    LinearLayout ll_detailcheckout, ll_detailcheckin;

    TextView tv_datecheckin, tv_datecheckout, tv_typeroom, tv_typeroom1,
            tv_durationcheck, tv_durationcheck1, tv_nameguest, tv_nameguest1, tv_nameguest2,
            tv_email, tv_nohp, tv_amount, tv_totalguest, tv_totalguest1,
            tv_totalamount;

    /**
     * These hold the strings exactly as onFragmentInteraction received them and are sent
     * unchanged. They stay null until that method has run.
     */
    String sender_idcard, sender_fullname, sender_phone, sender_email, sender_roomtype,
            sender_adultnum, sender_childnum, sender_checkindate, sender_checkoutdate, sender_amount;
    /**
     * Read from the launching activity's intent in onCreateView, and sent as the first endpoint
     * argument. It is null if the extra is absent.
     */
    String hirestnew;

    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;

    /**
     * The guest counts and the amount are parsed only to build the summary text. The request sends
     * the original strings.
     */
    int adult_number;
    int child_number;

    double amount_rupiah;

    /**
     * The "in"/"ID" locale makes the currency format use rupiah symbols and dot grouping. 150000
     * formats roughly as "Rp150.000,00".
     */
    Locale localeID = new Locale("in", "ID");
    /**
     * Created once per fragment and reused by both amount views.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);


    public Fragment_second() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_second_booking_guest, container, false);
        // The cast fails with ClassCastException unless the application object is a
        // HiRestApplication.
        app = (HiRestApplication) getActivity().getApplication();
        this.hirestnew = getActivity().getIntent().getStringExtra("hirestnew");

        AssignUIElements(rootview);
        // Fetched here so the endpoint exists before any Next press can reach
        // sendDataRegistration.
        this.apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();

        return rootview;
    }

    /**
     * All view fields are looked up here. AssignUIEvents and onFragmentInteraction dereference
     * them, so this must run first, and an id missing from the layout leaves its field null.
     */
    public void AssignUIElements(View v){
        tv_datecheckin = v.findViewById(R.id.tv_datecheckin);
        tv_datecheckout = v.findViewById(R.id.tv_datecheckout);
        tv_typeroom = v.findViewById(R.id.tv_typeroom);
        tv_typeroom1 = v.findViewById(R.id.tv_typeroom1);
        tv_durationcheck = v.findViewById(R.id.tv_durationcheck);
        tv_durationcheck1 = v.findViewById(R.id.tv_durationcheck1);
        tv_nameguest = v.findViewById(R.id.tv_nameguest);
        tv_nameguest1 = v.findViewById(R.id.tv_nameguest1);
        tv_nameguest2 = v.findViewById(R.id.tv_nameguest2);
        tv_email = v.findViewById(R.id.tv_email);
        tv_nohp = v.findViewById(R.id.tv_nohp);
        tv_amount = v.findViewById(R.id.tv_amount);
        tv_totalamount = v.findViewById(R.id.tv_totalamount);
        tv_totalguest = v.findViewById(R.id.tv_totalguest);
        tv_totalguest1 = v.findViewById(R.id.tv_totalguest1);

        iv_togglecheckin = v.findViewById(R.id.iv_togglecheckin);
        ll_detailcheckout = v.findViewById(R.id.ll_detailcheckout);
        ll_detailcheckin = v.findViewById(R.id.ll_detailcheckin);
        iv_togglecheckout = v.findViewById(R.id.iv_togglecheckout);
    }

    /**
     * Each arrow toggles its own details panel. An open panel shows an up arrow and a closed one
     * shows a down arrow.
     */
    public void AssignUIEvents(){
        iv_togglecheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only GONE counts as closed, so a panel that is VISIBLE or INVISIBLE gets hidden
                // on click.
                if(ll_detailcheckin.getVisibility() == View.GONE) {
                    ll_detailcheckin.setVisibility(View.VISIBLE);
                    iv_togglecheckin.setImageResource(R.drawable.ic_up_arrow);
                }else{
                    ll_detailcheckin.setVisibility(View.GONE);
                    iv_togglecheckin.setImageResource(R.drawable.ic_down_arrow);
                }
            }
        });

        iv_togglecheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ll_detailcheckout.getVisibility() == View.GONE) {
                    ll_detailcheckout.setVisibility(View.VISIBLE);
                    iv_togglecheckout.setImageResource(R.drawable.ic_up_arrow);
                }else{
                    ll_detailcheckout.setVisibility(View.GONE);
                    iv_togglecheckout.setImageResource(R.drawable.ic_down_arrow);
                }
            }
        });
    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        // If onFragmentInteraction never ran, every sender_ value sent here is null.
        sendDataRegistration(callback, hirestnew, sender_idcard, sender_fullname,
                sender_phone, sender_email, sender_roomtype, sender_adultnum, sender_childnum,
                sender_checkindate, sender_checkoutdate, sender_amount);
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back needs no request and happens at once.
        callback.goToPrevStep();
    }

    /**
     * typeRoom and duration are shown but not stored, so the request carries roomtype instead.
     */
    @Override
    public void onFragmentInteraction(String idcard, String fullname, String phone, String email,
                                      String roomtype, String adultnum, String childnum,
                                      String checkindate, String checkoutdate, String amount,
                                      String typeRoom, String duration) {
        sender_idcard = idcard;
        sender_fullname = fullname;
        sender_phone = phone;
        sender_email = email;
        sender_roomtype = roomtype;
        sender_adultnum = adultnum;
        sender_childnum = childnum;
        sender_checkindate = checkindate;
        sender_checkoutdate = checkoutdate;
        sender_amount = amount;

        //assign value to UI
        tv_datecheckin.setText(sender_checkindate);
        tv_datecheckout.setText(sender_checkoutdate);
        tv_typeroom.setText(typeRoom);
        tv_typeroom1.setText(typeRoom);
        // A duration of "3" displays as "Duration: 3 night(s)".
        tv_durationcheck.setText("Duration: " + duration + " night(s)");
        tv_durationcheck1.setText("Duration: " + duration + " night(s)");
        tv_nameguest.setText(sender_fullname);
        tv_nameguest1.setText(sender_fullname);
        tv_nameguest2.setText(sender_fullname);
        tv_email.setText(sender_email);
        tv_nohp.setText(sender_phone);

        // "150000" parses to 150000.0. A non-numeric string throws NumberFormatException, and null
        // throws NullPointerException, before any amount view is set.
        amount_rupiah = Double.parseDouble(sender_amount);
        tv_amount.setText(formatRupiah.format(amount_rupiah));
        tv_totalamount.setText(formatRupiah.format(amount_rupiah));

        // Both counts must be plain integers; a blank or decimal string such as "2.0" throws
        // NumberFormatException.
        adult_number = Integer.parseInt(sender_adultnum);
        child_number = Integer.parseInt(sender_childnum);

        // Concatenation runs left to right, so the two ints are added before the text is appended:
        // 2 adults and 1 child give "3 Guest(s) adult/child".
        tv_totalguest.setText(adult_number + child_number + " Guest(s) adult/child");
        tv_totalguest1.setText(adult_number + child_number + " Guest(s) adult/child");
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    public void sendDataRegistration(final StepperLayout.OnNextClickedCallback callback,
                                            String nicknamehotel, String idcard, String fullname, String phone,
                                     String email, String roomtype, String adultnum, String childnum,
                                     String checkindate, String checkoutdate, final String amount){

        // The progress message stays until the success path or onError hides it.
        callback.getStepperLayout().showProgress("Operation in progress, please wait...");

        // Handler() binds to the calling thread's looper, here the main thread, so the request
        // starts about two seconds after Next is pressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // subscribeOn(Schedulers.io()) runs the network call off the main thread.
                // observeOn(mainThread) delivers the results on the main thread, where the stepper
                // views may be touched.
                apiServiceEndPoint.addItemReservation(nicknamehotel, idcard, fullname, phone, email, roomtype,
                        adultnum, childnum, checkindate, checkoutdate, amount).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<AddReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AddReservationHotelResponse> addreservationhotelResponseResponse) {
                        // Advancing needs both HTTP 200 and a code of 200 in the body. Any other
                        // response shows the failure as onError does and leaves the step unchanged.
                        // A 200 with an empty body would throw when reading its code.
                        if (addreservationhotelResponseResponse.code() == 200 &&
                                addreservationhotelResponseResponse.body().getCode() == 200){
                            callback.goToNextStep();
                            callback.getStepperLayout().hideProgress();
                        } else {
                            // This calls the observer's own onError, so a rejected reply gets the
                            // same failure display as a network error. Because the message holds
                            // the HTTP status, a 200 whose body code differs still reads "code
                            // 200".
                            onError(new Exception("code " + addreservationhotelResponseResponse.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());

                        // The progress text is swapped for a failure message that names the guest,
                        // so the user sees why the step did not advance.
                        callback.getStepperLayout().hideProgress();
                        callback.getStepperLayout().showProgress("Add reservation for " + fullname + " failed !");

                        // The failure message is hidden two seconds later. For an immediate
                        // failure, that is about four seconds after Next was pressed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.getStepperLayout().hideProgress();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }, 2000);
    }

    /**
     * Null reports no verification error, so the stepper goes straight to onNextClicked without
     * checking any field here.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
