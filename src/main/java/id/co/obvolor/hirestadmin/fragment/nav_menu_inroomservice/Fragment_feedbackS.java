/*
 * Lets the guest rate the stay and send a written comment once. A rating bar sets a rounded
 * whole-number score, and the send button refuses to submit while that score is zero. Each send
 * first checks a session flag and only calls the API if feedback was not sent before. The request
 * runs on an io thread with results on the main thread, and its subscription goes into a
 * CompositeDisposable that is cleared when the view is destroyed. A success resets the form and
 * sets the session flag; a menu item offers the same confirmed receptionist call as the billing
 * screen.
 */
package id.co.obvolor.hirestadmin.fragment.nav_menu_inroomservice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.SendFeedBackResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class Fragment_feedbackS extends Fragment {

    Button btn_sendfeedback;

    EditText et_feedback;

    ScaleRatingBar srb_rate;

    /**
     * Rating rounded to the nearest whole number; zero means not rated and blocks sending.
     */
    int math_round_rate =0;

    ApiServiceEndPoint apiServiceEndPoint;

    ProgressDialog progressDialog;

    HiRestApplication app;

    /**
     * Holds the send request's subscription so onDestroyView can dispose of it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.feedback));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_feedbacks, container,false);
        setHasOptionsMenu(true);
        app = (HiRestApplication) getActivity().getApplication();

        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here means a reply that arrives after the view is gone no longer reaches
        // onNext, so it cannot touch the dialog or the views.
        disposables.clear();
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
        return true;
    }

    public void AssignUIElements(View view){
        srb_rate = (ScaleRatingBar) view.findViewById(R.id.srb_rate);
        et_feedback = (EditText)view.findViewById(R.id.et_feedback);
        btn_sendfeedback = (Button)view.findViewById(R.id.btn_sendfeedback);
    }

    public void AssignUIEvents(){
        srb_rate.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                Log.d("rating", String.valueOf(rating));
                // Math.round rounds halves up, so 2.5 becomes 3 and 0.4 becomes 0, which counts as
                // not rated.
                math_round_rate = Math.round(rating);
            }
        });

        btn_sendfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (math_round_rate != 0){
                sendFeedBackGuest();
                 }else{
                     app.showToast("Please rate first before submit");
                 }
            }
        });
    }

    /**
     * Same flow as the billing screen: confirm, dial the session's hotel number with a '+' put
     * before it, or ask for CALL_PHONE first.
     */
    public void Call_Receptionist(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure to call receptionist?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+"+"+ app.getSessionManager().getHotelPhoneNumber()));

                // As in the billing screen, a missing CALL_PHONE grant is asked for, and the call is
                // made on the next try once it is granted.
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

    public void sendFeedBackGuest(){
        // The dialog is shown before the flag check, so a guest who already sent feedback sees it
        // open and close at once.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The flag comes from the session; when it is set, the button is disabled and no request
        // is made.
        if (app.getSessionManager().isFeedback()){
            progressDialog.dismiss();
            app.showToast("You have been already send feedback");
            btn_sendfeedback.setEnabled(false);
        }else{
            // Sends the text as typed, possibly empty, together with the score as a string, for
            // example "4".
            apiServiceEndPoint.sendFeedBackGuest(app.getSessionManager().getNicknameHotel(),app.getSessionManager().getUserIdGuest(),et_feedback.getText().toString(),String.valueOf(math_round_rate))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<SendFeedBackResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<SendFeedBackResponse> response) {
                            // The dialog is closed for every reply. Only body codes 200 and 501
                            // show a message; any other body code or HTTP status just closes it.
                            progressDialog.dismiss();
                            if (response.code() == 200){
                                if (response.body().getCode() == 200){
                                   app.showToast("Thank you for your feedback");
                                    // Clearing the form and setting the session flag mean any
                                    // later send stops at the flag check.
                                    srb_rate.setRating(0.0f);
                                    et_feedback.setText("");
                                   app.getSessionManager().setStatusFeedback(true);
                                }else if(response.body().getCode() == 501){
                                    app.showToast("Please fill all your empty field");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only closes the dialog and leaves the flag unset,
                            // so the guest can send again.
                            progressDialog.dismiss();
                            app.showToast("Check your internet connection!");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
