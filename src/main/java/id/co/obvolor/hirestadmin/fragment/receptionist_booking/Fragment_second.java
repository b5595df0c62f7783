/*
 * Confirmation step of the receptionist's booking stepper. It receives the form values through
 * onFragmentInteraction, stores them in the sender_ fields and fills the summary views, including
 * the amount as Rupiah and the guest total. When Next is pressed, sendDataItemReservation shows
 * the stepper's progress overlay, waits two seconds, then posts the stored values with fixed
 * check-in and check-out times. It moves to the next step only when both the HTTP status and the
 * body code are 200. onFragmentInteraction must run after onCreateView, because it writes to the
 * views, and before Next, otherwise the sender_ fields are still null when sent.
 */
package id.co.obvolor.hirestadmin.fragment.receptionist_booking;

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
    TextView tv_datecheckin, tv_datecheckout, tv_typeroom, tv_typeroom1;
    ImageView iv_togglecheckin, iv_togglecheckout;
    /**
     * Holds the values last received from the first step; onNextClicked sends exactly these, so
     * they must be set beforehand.
     */
    String sender_idcard, sender_fullname, sender_phone, sender_email, sender_roomtype,
            sender_adultnum, sender_childnum, sender_checkindate, sender_checkoutdate,
            sender_amount;
    TextView tv_nameguest, tv_nameguest1, tv_nameguest2, tv_email, tv_nohp, tv_amount, tv_totalamount,
            tv_totalguest, tv_totalguest1, tv_durationcheck, tv_durationcheck1;
    /**
     * "in"/"ID" is the Indonesian locale, which makes formatRupiah produce Rupiah currency text.
     */
    Locale localeID = new Locale("in", "ID");
    /**
     * The in-ID currency format supplies the Rupiah symbol, grouping and the ",00" decimals.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
    double amount_rupiah;
    /**
     * Parsed from the adult and child count strings only to show their sum.
     */
    int adult_number, child_number;
    ApiServiceEndPoint apiServiceEndPoint;
    HiRestApplication app;
    LinearLayout ll_detailcheckin, ll_detailcheckout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the default creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_booking_receptionist,
                container,
                false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        // The endpoint is assigned after the views are bound; nothing in this step calls it until
        // Next is pressed.
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    public void AssignUIElements(View view) {
        tv_datecheckin = (TextView) view.findViewById(R.id.tv_datecheckin);
        tv_datecheckout = (TextView) view.findViewById(R.id.tv_datecheckout);
        tv_typeroom = (TextView) view.findViewById(R.id.tv_typeroom);
        tv_typeroom1 = (TextView) view.findViewById(R.id.tv_typeroom1);
        tv_durationcheck = (TextView) view.findViewById(R.id.tv_durationcheck);
        tv_durationcheck1 = (TextView) view.findViewById(R.id.tv_durationcheck1);
        tv_nameguest = (TextView) view.findViewById(R.id.tv_nameguest);
        tv_nameguest1 = (TextView) view.findViewById(R.id.tv_nameguest1);
        tv_nameguest2 = (TextView) view.findViewById(R.id.tv_nameguest2);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_nohp = (TextView) view.findViewById(R.id.tv_nohp);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        tv_totalamount = (TextView) view.findViewById(R.id.tv_totalamount);
        tv_totalguest = (TextView) view.findViewById(R.id.tv_totalguest);
        tv_totalguest1 = (TextView) view.findViewById(R.id.tv_totalguest1);
        iv_togglecheckin = (ImageView) view.findViewById(R.id.iv_togglecheckin);
        ll_detailcheckout = (LinearLayout) view.findViewById(R.id.ll_detailcheckout);
        ll_detailcheckin = (LinearLayout) view.findViewById(R.id.ll_detailcheckin);
        iv_togglecheckout = (ImageView) view.findViewById(R.id.iv_togglecheckout);
    }

    public void AssignUIEvents() {
        // Each arrow expands or collapses its detail block and switches its icon to match.
        iv_togglecheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as collapsed; any other visibility, INVISIBLE included, is
                // treated as expanded and collapsed on tap.
                if (ll_detailcheckin.getVisibility() == View.GONE) {
                    ll_detailcheckin.setVisibility(View.VISIBLE);
                    iv_togglecheckin.setImageResource(R.drawable.ic_up_arrow);
                } else {
                    ll_detailcheckin.setVisibility(View.GONE);
                    iv_togglecheckin.setImageResource(R.drawable.ic_down_arrow);
                }
            }
        });

        iv_togglecheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_detailcheckout.getVisibility() == View.GONE) {
                    ll_detailcheckout.setVisibility(View.VISIBLE);
                    iv_togglecheckout.setImageResource(R.drawable.ic_up_arrow);
                } else {
                    ll_detailcheckout.setVisibility(View.GONE);
                    iv_togglecheckout.setImageResource(R.drawable.ic_down_arrow);
                }
            }
        });
    }

    /**
     * Returning null reports the step as valid, so the stepper always goes on to onNextClicked.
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

    /**
     * Sends the cached sender_ values together with the hotel nickname from the session; the
     * stepper advances only through the callback inside the request.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        sendDataItemReservation(callback, app.getSessionManager().getNicknameHotel(), sender_idcard, sender_fullname, sender_phone, sender_email, sender_roomtype,
                sender_adultnum, sender_childnum, sender_checkindate, sender_checkoutdate, sender_amount);
    }

    @Override
    public void onCompleteClicked(final StepperLayout.OnCompleteClickedCallback callback) {


    }

    /**
     * Going back sends nothing; the entered data simply stays in the fields.
     */
    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Receives the first step's input. roomtypename and durationreservation are only shown, never
     * stored for sending.
     */
    @Override
    public void onFragmentInteraction(String idcard, String nameCusClear, String phoneCusClear, String mailCus, String roomType, String adultNumber,
                                      String childNumber, String dateCheckIn, String dateCheckOut, String totalamount, String roomtypename, String durationreservation) {
        sender_idcard = idcard;
        sender_fullname = nameCusClear;
        sender_phone = phoneCusClear;
        sender_email = mailCus;
        sender_roomtype = roomType;
        sender_adultnum = adultNumber;
        sender_childnum = childNumber;
        sender_checkindate = dateCheckIn;
        sender_checkoutdate = dateCheckOut;
        sender_amount = totalamount;

        tv_datecheckin.setText(dateCheckIn);
        tv_datecheckout.setText(dateCheckOut);
        tv_typeroom.setText(roomtypename);
        tv_typeroom1.setText(roomtypename);
        tv_durationcheck.setText("Duration: " + durationreservation + " night(s)");
        tv_durationcheck1.setText("Duration: " + durationreservation + " night(s)");
        tv_nameguest.setText(nameCusClear);
        tv_nameguest1.setText(nameCusClear);
        tv_nameguest2.setText(nameCusClear);
        tv_email.setText(mailCus);
        tv_nohp.setText(phoneCusClear);
        // Throws NumberFormatException if totalamount is not numeric; for example "1500000" is
        // shown with Rupiah grouping and ",00" decimals.
        amount_rupiah = Double.parseDouble(totalamount);
        tv_amount.setText(formatRupiah.format(amount_rupiah));
        tv_totalamount.setText(formatRupiah.format(amount_rupiah));
        // Integer.parseInt throws NumberFormatException on non-numeric or empty counts, just as
        // parseDouble does for the amount.
        adult_number = Integer.parseInt(adultNumber);
        child_number = Integer.parseInt(childNumber);
        // The integer addition happens before string concatenation, so "2" adults and "1" child
        // show as "3 Guest(s) adult/child", not "21".
        tv_totalguest.setText(adult_number + child_number + " Guest(s) adult/child");
        tv_totalguest1.setText(adult_number + child_number + " Guest(s) adult/child");
    }

    /**
     * Runs the whole submit sequence; callback is kept so that the reply handlers can advance the
     * stepper or hide its overlay.
     */
    public void sendDataItemReservation(final StepperLayout.OnNextClickedCallback callback,
                                        final String nicknamehotel,
                                        final String idcard,
                                        final String fullname,
                                        final String phone,
                                        final String email,
                                        final String roomtype,
                                        final String adultnum,
                                        final String childnum,
                                        final String checkindate,
                                        final String checkoutdate,
                                        final String amount) {
        // The overlay stays up through the two-second delay and the request, until a reply or an
        // error hides it.
        callback.getStepperLayout().showProgress("Operation in progress, please wait...");
        // The Handler posts to the looper of the calling thread, the main thread in onNextClicked,
        // and the request starts only after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check-in is at 14:00, check-out at 12:00
                apiServiceEndPoint.addItemReservation(nicknamehotel,
                        idcard,
                        fullname,
                        phone,
                        email,
                        roomtype,
                        adultnum,
                        childnum,
                        checkindate + " 14:00:00",
                        checkoutdate + " 12:00:00",
                        amount
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<AddReservationHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AddReservationHotelResponse> value) {
                        // Both the HTTP status and the body's own code must be 200 to advance; any
                        // other reply shows the failure as onError does.
                        if (value.code() == 200) {
                            // An HTTP 200 can still carry a failure code in the body, so that code
                            // is checked separately.
                            if (value.body().getCode() == 200) {
                                // Advances first and then removes the overlay.
                                callback.goToNextStep();
                                callback.getStepperLayout().hideProgress();
                            } else {
                                // Both failure paths reuse onError with the rejected code in the
                                // message, for example "code 500".
                                onError(new Exception("code " + value.body().getCode()));
                            }
                        } else {
                            onError(new Exception("code " + value.code()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        callback.getStepperLayout().hideProgress();
                        // The progress overlay is reused to show the failure text, and the nested
                        // Handler removes it again after two seconds.
                        callback.getStepperLayout().showProgress("Add reservation for " + fullname + " failed !");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.getStepperLayout().hideProgress();
                            }
                        }, 2000L);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }, 2000L);
    }
}
