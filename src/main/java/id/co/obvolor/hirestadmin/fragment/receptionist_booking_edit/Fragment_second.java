/*
 * Acts as a blocking review step in a stepper flow for editing a reservation. It receives the
 * edited fields through onFragmentInteraction, stores them in the sender_ fields and copies them
 * into the summary text views. When Next is pressed, onNextClicked passes those stored fields and
 * the session's hotel nickname to editDataItemReservation. That method shows a progress message,
 * waits two seconds and then sends the edit request; the stepper moves on only when both the HTTP
 * status and the body code are 200. onFragmentInteraction has to run after onCreateView, because
 * it writes to views found there, and before Next, because the request is built from what it
 * stored.
 */
package id.co.obvolor.hirestadmin.fragment.receptionist_booking_edit;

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
import id.co.obvolor.hirestadmin.network.response.EditReservationHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Response;

public class Fragment_second extends Fragment implements BlockingStep, Fragment_first.OnFragmentInteractionListener {

    ImageView iv_togglecheckin,iv_togglecheckout;
    LinearLayout ll_detailcheckin,ll_detailcheckout;
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    TextView tv_datecheckin,tv_datecheckout,tv_typeroom,tv_typeroom1,tv_durationcheck,tv_durationcheck1,tv_nameguest,tv_nameguest1,tv_nameguest2,tv_email,tv_nohp,tv_amount,tv_totalamount,tv_totalguest,tv_totalguest1;
    /**
     * Copies of the values passed to onFragmentInteraction; they stay null, and
     * sender_durationcheck stays 0, until that callback runs, and onNextClicked sends them
     * unchanged.
     */
    String sender_idguest,sender_idcard,sender_fullname,sender_phone,sender_email,sender_roomtype,sender_adultnum,sender_childnum,sender_checkindate,sender_checkoutdate,sender_idgueststatus,sender_amount;
    int sender_durationcheck;
    /**
     * Parsed forms of the amount and guest counts, used only to fill the display views.
     */
    double amount_rupiah;
    int adult_number,child_number;
    Locale localeID = new Locale("in", "ID");
    /**
     * One currency formatter for the Indonesian locale, shared by both amount views.
     */
    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_booking_receptionistedit, container, false);
        // app gives access to the session manager, which onNextClicked reads for the hotel
        // nickname.
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        // Must follow AssignUIElements, because the listeners it attaches use the toggle images
        // and detail layouts found there.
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
        tv_totalguest1= (TextView) view.findViewById(R.id.tv_totalguest1);
        iv_togglecheckin = (ImageView) view.findViewById(R.id.iv_togglecheckin);
        ll_detailcheckout = (LinearLayout) view.findViewById(R.id.ll_detailcheckout);
        ll_detailcheckin = (LinearLayout) view.findViewById(R.id.ll_detailcheckin);
        iv_togglecheckout = (ImageView) view.findViewById(R.id.iv_togglecheckout);
    }

    /**
     * Each toggle image shows or hides its own detail section. Any state other than GONE,
     * including INVISIBLE, counts as shown, so a click hides the section and sets the down arrow.
     */
    public void AssignUIEvents() {
        iv_togglecheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The hotel nickname is read from the session at click time; every other argument is the
        // value last stored by onFragmentInteraction.
        editDataItemReservation(callback,app.getSessionManager().getNicknameHotel(),sender_idguest,sender_idcard,sender_fullname,sender_phone,sender_email,
                sender_roomtype,sender_adultnum,sender_childnum,sender_checkindate,sender_checkoutdate, sender_durationcheck, sender_amount, sender_idgueststatus);
    }

    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        // Going back sends no request and keeps the stored fields as they are.
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }



    //Get data from fragment first
    @Override
    public void onFragmentInteraction(String id_guest, String idcard, String fullname, String phone, String email, String roomtype, String adultnum, String childnum, String checkindate, String checkoutdate, String duration, String amount, String id_gueststatus, String roomtypename) {
        sender_idguest = id_guest;
        // Parsed at once into an int; a non-integer string such as "3 nights" throws
        // NumberFormatException, leaving only sender_idguest set.
        sender_durationcheck = Integer.parseInt(duration);
        sender_idgueststatus = id_gueststatus;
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

        tv_datecheckin.setText(checkindate);
        tv_datecheckout.setText(checkoutdate);
        // roomtypename is only shown and is not stored, so it is not sent with the edit; the
        // request uses roomtype.
        tv_typeroom.setText(roomtypename);
        tv_typeroom1.setText(roomtypename);
        // For duration "3" both duration views read "Duration: 3 night(s)".
        tv_durationcheck.setText("Duration: "+duration+" night(s)");
        tv_durationcheck1.setText("Duration: "+duration+" night(s)");
        tv_nameguest.setText(fullname);
        tv_nameguest1.setText(fullname);
        tv_nameguest2.setText(fullname);
        tv_email.setText(email);
        tv_nohp.setText(phone);
        // The amount must parse as a number; "150000" is formatted for Indonesian locale, which
        // prints the ",00" decimals itself.
        amount_rupiah = Double.parseDouble(amount);
        tv_amount.setText(formatRupiah.format(amount_rupiah));
        tv_totalamount.setText(formatRupiah.format(amount_rupiah));
        // Both counts must be integer strings; adultnum "2" and childnum "1" give "3 Guest(s)
        // adult/child" on both total views.
        adult_number = Integer.parseInt(adultnum);
        child_number = Integer.parseInt(childnum);
        tv_totalguest.setText((adult_number+child_number)+" Guest(s) adult/child");
        tv_totalguest1.setText((adult_number+child_number)+" Guest(s) adult/child");
    }


    /**
     * Sends the stored edit to the server after a fixed two-second delay, keeping the stepper on
     * this step until the reply arrives. The callback is used to advance on success and to show
     * and hide progress text.
     */
    public void editDataItemReservation(final StepperLayout.OnNextClickedCallback callback, final String nicknamehotel, final String id_guest, final String idcard, final String fullname, final String phone, final String email,
                                        final String roomtype, final String adultnum, final String childnum, final String checkindate, final String checkoutdate, final int duration, final String amount, final String id_gueststatus) {
        // This message stays up until the success branch hides it or the failure path replaces it.
        callback.getStepperLayout().showProgress("Operation in progress, please wait...");
        // new Handler() posts to the looper of the calling thread, and the request is only built
        // when the 2000 ms delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                apiServiceEndPoint
                        .editItemReservation(nicknamehotel,id_guest,idcard,fullname,phone,email,roomtype,adultnum,childnum,checkindate + " 14:00:00",checkoutdate + " 12:00:00", duration, amount, id_gueststatus)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response<EditReservationHotelResponse>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<EditReservationHotelResponse> value) {
                                // A non-200 HTTP status or body code shows the failure as onError
                                // does, and the step does not advance.
                                if(value.code() == 200){
                                    // value.body() is read only after a 200 HTTP status, and the
                                    // body's own code must also be 200.
                                    if(value.body().getCode() == 200) {
                                        // Advances to the next step first, then removes the
                                        // progress message.
                                        callback.goToNextStep();
                                        callback.getStepperLayout().hideProgress();
                                    }else{
                                        // This call resolves to the observer's onError(Throwable),
                                        // not the fragment's onError(VerificationError), so a bad
                                        // code takes the same path as a network failure.
                                        onError(new Exception("code " + value.body().getCode()));
                                    }
                                }else{
                                    onError(new Exception("code " + value.code()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                System.out.println("ERROR" + e.getMessage());
                                callback.getStepperLayout().hideProgress();
                                // The progress overlay is reused to show the failure text and is
                                // hidden again after 2000 ms; the step does not change.
                                callback.getStepperLayout().showProgress("Update reservation for "+fullname+" failed !");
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
        }, 2000L);
    }
}
