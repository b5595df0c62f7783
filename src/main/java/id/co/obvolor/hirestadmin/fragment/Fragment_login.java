/*
 * Runs the login screen: it collects hotel nickname, username and password, posts them, and routes
 * the user by profile id ("3" for in-room, "2" for receptionist, per the code's own comments). A
 * successful login runs a chain of calls. The login reply fills the session, choosingActivity
 * picks a branch, a hotel logo fetch stores images, and a status post marks the user logged in
 * before the matching menu activity starts and this activity finishes. Every request runs on the
 * io scheduler, reports back on the main thread and registers with one CompositeDisposable that is
 * cleared when the view is destroyed. The fields id_userprofil, is_active and the two progress
 * dialogs carry state between these steps.
 */
package id.co.obvolor.hirestadmin.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.MenuActivityInRoom;
import id.co.obvolor.hirestadmin.activity.MenuActivityReceptionist;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ChangeStatusLoginorLogoutResponse;
import id.co.obvolor.hirestadmin.network.response.ListNicknameHotelResponse;
import id.co.obvolor.hirestadmin.network.response.LoginResponse;
import id.co.obvolor.hirestadmin.network.response.ProfilLogoHotelResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class Fragment_login extends Fragment {

    Button btn_login;

    AutoCompleteTextView actv_namehotel;

    EditText et_username;

    EditText et_password;

    /**
     * dialog is the "Logging in..." spinner owned by sendLogin; progressDialog is recreated by
     * each getProfilLogoHotel* call and later dismissed by the matching postStatusLoginorLogout*
     * callback, so the two steps share it.
     */
    ProgressDialog dialog, progressDialog;

    /**
     * Both references are set in onCreateView before AssignUIEvents runs, because AssignUIEvents
     * immediately fires the nickname request and the session manager is reached through app.
     */
    HiRestApplication app;
    ApiServiceEndPoint apiServiceEndPoint;
    String[] arrayListNameHotel1 = {"hirestnew", "hirestnew2", "hirestnew3"};
    /**
     * Backing list for the nickname dropdown adapter; it is mutated in place by
     * getListNicknameHotel, so the adapter must keep pointing at this same instance.
     */
    List<String> arrayListNameHotel = new ArrayList<>();

    ArrayAdapter<String> adapterListHotel;

    /**
     * Filled from the first login record in sendLogin and read afterwards by choosingActivity;
     * they stay null until a login reply with data arrives.
     */
    String is_active, id_userprofil, currentDate;

    /**
     * Its pattern must match the stored check-in and check-out strings, since choosingActivity
     * compares formatted "now" against them as plain strings.
     */
    SimpleDateFormat sdfLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Every subscription in the fragment is added here in onSubscribe, so one clear() stops all
     * pending callbacks.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before AssignUIEvents attaches the adapter and
        // listeners, and apiServiceEndPoint must exist before AssignUIEvents triggers
        // getListNicknameHotel.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        app = (HiRestApplication) getActivity().getApplication();
        AssignUIElements(view);
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        AssignUIEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the in-flight login, logo, status and nickname requests so their
        // callbacks do not touch views or dialogs after the view is gone; unlike dispose(), the
        // container stays usable if the view is created again.
        disposables.clear();
    }

    /**
     * Looks up the four input widgets in the inflated layout; it must run before any method that
     * reads them.
     */
    public void AssignUIElements(View v) {
        btn_login = v.findViewById(R.id.btn_login);
        actv_namehotel = v.findViewById(R.id.actv_namehotel);
        et_username = v.findViewById(R.id.et_username);
        et_password = v.findViewById(R.id.et_password);
    }

    /**
     * Creates the login dialog first, so sendLogin can show it. It then binds the dropdown to
     * arrayListNameHotel and starts loading nicknames, so suggestions arrive asynchronously after
     * the view appears.
     */
    public void AssignUIEvents() {
        initDialog();
        adapterListHotel = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line,arrayListNameHotel);
        actv_namehotel.setAdapter(adapterListHotel);
        // Until this request answers, the dropdown list is empty, and the user can still type a
        // nickname by hand.
        getListNicknameHotel();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that all three fields are non-empty; a nickname need not match a
                // suggestion, since the server decides validity and replies 404 if it is unknown.
                if (et_username.getText().length() != 0 && et_password.getText().length() != 0 && actv_namehotel.getText().length() != 0) {
                    sendLogin();
                } else {
                    app.showToast("Username, password and nickname hotel must be filled");
                }
            }
        });

        actv_namehotel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Posts the credentials and interprets the reply in two layers. The HTTP status comes first
     * and the code inside the body second. On success it fills the session and hands off to
     * choosingActivity; each failure shows a non-cancelable Info or Error dialog.
     */
    public void sendLogin() {
        // The session is wiped before the request, so fields from a previous user cannot survive
        // into a new login that only sets some of them, such as a receptionist, who gets no guest
        // fields.
        app.getSessionManager().clearSession();
        dialog.show();
        String nickname = actv_namehotel.getText().toString();
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();
        // Because of subscribeOn the network call runs on an io thread. observeOn delivers onNext
        // and onError on the main thread, where dialogs and views can be touched.
        apiServiceEndPoint.postLogin(nickname,username, password).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<LoginResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<LoginResponse> value) {
                        // A non-200 HTTP status skips all body handling and ends in the "Internal
                        // server error" dialog at the bottom.
                        if (value.code() == 200) {
                            // A body code of 200 counts as success only with a non-empty login
                            // list. A 200 with a null or empty list drops to the final else and
                            // shows the "can not be used" message.
                            if (value.body().getCode() == 200 && value.body().getModel_dataLogin() != null  && value.body().getModel_dataLogin().size() > 0) {
                                Log.d("responseLogin", String.valueOf(value.body().getCode() + " " + value.body().getStatus()));
                                dialog.dismiss();
                                // Each pass reads index 0, so after the loop both fields hold the
                                // first record's values whatever the list length.
                                for (int i = 0; i < value.body().getModel_dataLogin().size(); i++) {
                                    id_userprofil = value.body().getModel_dataLogin().get(0).getId_userprofile();
                                    is_active = value.body().getModel_dataLogin().get(0).getIs_active();
                                }
                                // Each hotel entry overwrites the same four session keys, so with
                                // several hotels the last one's phone, name, latitude and
                                // longitude remain.
                                for (int j = 0; j < value.body().getHotel().size(); j++) {
                                    app.getSessionManager().setHotelPhoneNumber(value.body().getHotel().get(j).getHotel_phone());
                                    app.getSessionManager().setHotelName(value.body().getHotel().get(j).getHotel_name());
                                    app.getSessionManager().setHotelLat(String.valueOf(value.body().getHotel().get(j).getHotel_lat()));
                                    app.getSessionManager().setHotelLong(String.valueOf(value.body().getHotel().get(j).getHotel_long()));
                                    Log.d("yolo",String.valueOf(value.body().getHotel().get(j).getHotel_lat()));
                                }
                                // Both checks use equals on strings, so an active flag of "1" and
                                // profile "3" select the in-room path. That path also stores guest
                                // id and check-in/check-out dates, which choosingActivity reads
                                // back from the session.
                                if (is_active.equals("1") && id_userprofil.equals("3")) {
                                    app.getSessionManager().setLogin(true);
                                    app.getSessionManager().setUserId(value.body().getModel_dataLogin().get(0).getId_user());
                                    app.getSessionManager().setUserName(value.body().getModel_dataLogin().get(0).getUsername());
                                    app.getSessionManager().setPassword(value.body().getModel_dataLogin().get(0).getPassword());
                                    app.getSessionManager().setNicknameHotel(value.body().getNickname());
                                    app.getSessionManager().setUserProfilId(value.body().getModel_dataLogin().get(0).getId_userprofile());
                                    app.getSessionManager().setUserIdGuest(value.body().getModel_dataLogin().get(0).getId_guest());
                                    app.getSessionManager().setDateCheckinGuest(value.body().getModel_dataLogin().get(0).getCheckin_date());
                                    app.getSessionManager().setDateCheckoutGuest(value.body().getModel_dataLogin().get(0).getCheckout_date());
                                    Log.d("id_guest",value.body().getModel_dataLogin().get(0).getId_guest());
                                    choosingActivity();
                                } else if (is_active.equals("1") && id_userprofil.equals("2")) {
                                    // The receptionist path ("2") stores the same account fields
                                    // but no guest data; choosingActivity's "2" branch never reads
                                    // those dates.
                                    app.getSessionManager().setLogin(true);
                                    app.getSessionManager().setUserId(value.body().getModel_dataLogin().get(0).getId_user());
                                    app.getSessionManager().setUserName(value.body().getModel_dataLogin().get(0).getUsername());
                                    app.getSessionManager().setPassword(value.body().getModel_dataLogin().get(0).getPassword());
                                    app.getSessionManager().setNicknameHotel(value.body().getNickname());
                                    app.getSessionManager().setUserProfilId(value.body().getModel_dataLogin().get(0).getId_userprofile());
                                    choosingActivity();
                                } else {
                                    // Reached when is_active is not "1" or the profile is neither
                                    // "2" nor "3"; the login dialog was already dismissed above,
                                    // and the session stays as it was after the earlier clear.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Info");
                                    builder.setMessage("User is inactive");
                                    builder.setCancelable(false);
                                    builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            } else if (value.body().getCode() == 502) {
                                dialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Info");
                                builder.setMessage("Invalid username or password");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            } else if (value.body().getCode() == 404) {
                                dialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Info");
                                builder.setMessage("Nickname hotel not found");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            } else {
                                dialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Info");
                                builder.setMessage("User still can not be used, please contact receptionist");
                                builder.setCancelable(false);
                                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            // The HTTP status was not 200, so the body is not read at all.
                            dialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Error");
                            builder.setMessage("Internal server error, try again later");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Error");
                        builder.setMessage("No internet connection");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the nickname suggestions once when the screen is set up; failure only shows a toast,
     * and login still works with a typed nickname.
     */
    public void getListNicknameHotel() {

        apiServiceEndPoint.getListNickname().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ListNicknameHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ListNicknameHotelResponse> value) {
                        // The list is cleared before the status check. A non-200 reply therefore
                        // leaves it empty, and the adapter is told about the change only in the
                        // 200 branch.
                        arrayListNameHotel.clear();
                        if(value.code() == 200){
                            for (int i = 0; i < value.body().getData().size(); i++) {
                                // String.valueOf turns a null nickname into the text "null" rather
                                // than throwing.
                                arrayListNameHotel.add(String.valueOf(value.body().getData().get(i).getHotel_nickname()));
                            }
                            // Notifies the data with the Views
                            adapterListHotel.notifyDataSetChanged();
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

    /**
     * Decides the next step from id_userprofil, which sendLogin set from the first login record.
     * In-room users are checked against their stay dates and receptionists go straight to the logo
     * fetch.
     */
    public void choosingActivity() {
        switch (id_userprofil) {
            case "3":
                //userprofil room
                Date c = new Date();
                // "Now" is formatted to the second with sdfLogin, so the equality checks below
                // only match a stored timestamp identical to the current second.
                currentDate = sdfLogin.format(c);
                String checkinDateGuest = app.getSessionManager().getDateCheckinGuest();
                String pastDateCheckin = app.getSessionManager().getDateCheckinGuest();
                // substring(8, 10), (5, 7) and (0, 4) need the stored date to be at least 10
                // characters long in yyyy-MM-dd order; a shorter value throws
                // StringIndexOutOfBoundsException, which the catch below does not handle.
                String day = pastDateCheckin.substring(8, 10);
                String month = pastDateCheckin.substring(5, 7);
                String year = pastDateCheckin.substring(0, 4);
                String finalDateCheckin = year+ "-" + month + "-" +day;
                Log.d("get_date_checkin_guest", checkinDateGuest);
                String checkoutDateGuest = app.getSessionManager().getDateCheckoutGuest();
                String pastDateCheckout = app.getSessionManager().getDateCheckoutGuest();
                String dayCheckout = pastDateCheckout.substring(8, 10);
                String monthCheckout = pastDateCheckout.substring(5, 7);
                String yearCheckout = pastDateCheckout.substring(0, 4);
                String finalDateCheckout = yearCheckout+ "-" + monthCheckout + "-" +dayCheckout;
                Log.d("get_date_checkout_guest", checkoutDateGuest);
                // The stay test passes on an exact string match with either date, or when now is
                // strictly after check-in and strictly before check-out. For example, check-in
                // yesterday 14:00:00 and check-out tomorrow 12:00:00 make both comparisons true
                // and start the logo fetch. Check-out an hour ago makes after() false, and the
                // expired toast appears.
                try {
                    // the guest may only log in between check-in and check-out
                    if(checkinDateGuest.equals(currentDate) || checkoutDateGuest.equals(currentDate)
                            || (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(checkoutDateGuest).after(new Date())
                            && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(checkinDateGuest).before(new Date()))){
                        getProfilLogoHotelInRoom();
                    } else {
                            // Clearing the session here undoes the setLogin(true) and user fields
                            // that sendLogin stored just before calling this method.
                            app.showToast("Your user is expired, please contact receptionist!");
                            app.getSessionManager().clearSession();

                    }
                } catch (ParseException e) {
                    // A date that fails to parse only prints a stack trace. No toast is shown and
                    // the session is not cleared, so the user stays on this screen with the
                    // session already filled in.
                    e.printStackTrace();
                }
                break;
            // Receptionists skip the date window; their path is logo fetch, then status post, then
            // MenuActivityReceptionist.
            case "2":
                //userprofil receptionist
                getProfilLogoHotelReceptionis();
                break;
            // sendLogin calls this method only after matching "2" or "3", so this dialog appears
            // only if id_userprofil holds another value when it is called.
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage("Invalid username or password");
                builder.setCancelable(false);
                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * The last step of the receptionist chain, called only after the logo fetch succeeded. It
     * posts status "1" for the stored hotel nickname and user id, then opens the receptionist menu
     * and finishes the host activity so Back does not return to login.
     */
    public void postStatusLoginorLogoutReceptionis(){
        apiServiceEndPoint.postChangeStatusLoginorLogout(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserId(), "1").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ChangeStatusLoginorLogoutResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ChangeStatusLoginorLogoutResponse> value) {
                        // Both the HTTP status and the body code must be 200. Either failing
                        // clears the session, so a half-finished login does not leave
                        // setLogin(true) behind.
                        if(value.code() == 200 && value.body().getCode() == 200){
                            progressDialog.dismiss();
                            Intent moveMenu = new Intent(getActivity(), MenuActivityReceptionist.class);
                            startActivity(moveMenu);
                            getActivity().finish();
                        } else {
                            progressDialog.dismiss();
                            app.getSessionManager().clearSession();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the session is cleared only when the user taps Exit, not when the
                        // dialog appears.
                        System.out.println("ERROR" + e.getMessage());
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Error");
                        builder.setMessage("No internet connection");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                app.getSessionManager().clearSession();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirrors the receptionist status post but is reached from the in-room logo fetch and opens
     * MenuActivityInRoom instead; the request and error handling are identical.
     */
    public void postStatusLoginorLogoutInRoom(){
        apiServiceEndPoint.postChangeStatusLoginorLogout(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserId(), "1").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ChangeStatusLoginorLogoutResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ChangeStatusLoginorLogoutResponse> value) {
                        // On success the shared progressDialog, created by
                        // getProfilLogoHotelInRoom, is dismissed before the activity switch.
                        if(value.code() == 200 && value.body().getCode() == 200){
                            progressDialog.dismiss();
                            Intent moveMenu = new Intent(getActivity(), MenuActivityInRoom.class);
                            startActivity(moveMenu);
                            getActivity().finish();
                        } else {
                            progressDialog.dismiss();
                            app.getSessionManager().clearSession();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Error");
                        builder.setMessage("No internet connection");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                app.getSessionManager().clearSession();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a fresh non-cancelable progress dialog and fetches the hotel's logo and header image
     * by nickname. On success it chains to postStatusLoginorLogoutInRoom, which dismisses that
     * same dialog.
     */
    public void getProfilLogoHotelInRoom(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The nickname comes from the session that sendLogin filled, so this must run after a
        // successful login reply.
        apiServiceEndPoint.getProfilLogoHotel(app.getSessionManager().getNicknameHotel()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ProfilLogoHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ProfilLogoHotelResponse> value) {
                        if (value.code() == 200 && value.body().getCode() == 200){
                            // Each pass writes entry 0, so the stored logo and header are the
                            // first entry's; an empty list stores nothing but still continues to
                            // the status post.
                            for (int i = 0; i < value.body().getData().size() ; i++) {
                                app.getSessionManager().setHotelLogo(value.body().getData().get(0).getHotel_logo());
                                app.getSessionManager().setHotelHeader(value.body().getData().get(0).getHotel_imgheader1());
                            }
                            // The progress dialog is left showing on purpose; the status post's
                            // callbacks dismiss it.
                            postStatusLoginorLogoutInRoom();
                        } else {
                            // A failed logo fetch ends the whole login: the dialog closes and the
                            // session filled by sendLogin is cleared.
                            progressDialog.dismiss();
                            app.getSessionManager().clearSession();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ERROR" + e.getMessage());
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Error");
                        builder.setMessage("No internet connection");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                app.getSessionManager().clearSession();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receptionist counterpart of getProfilLogoHotelInRoom: same request, same handling of entry 0
     * and failures, but success continues to postStatusLoginorLogoutReceptionis.
     */
    public void getProfilLogoHotelReceptionis(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiServiceEndPoint.getProfilLogoHotel(app.getSessionManager().getNicknameHotel()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ProfilLogoHotelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<ProfilLogoHotelResponse> value) {
                        if (value.code() == 200 && value.body().getCode() == 200){
                            for (int i = 0; i < value.body().getData().size() ; i++) {
                                app.getSessionManager().setHotelLogo(value.body().getData().get(0).getHotel_logo());
                                app.getSessionManager().setHotelHeader(value.body().getData().get(0).getHotel_imgheader1());
                            }
                            // Like the in-room path, progressDialog stays visible until the status
                            // post answers.
                            postStatusLoginorLogoutReceptionis();
                        } else {
                            progressDialog.dismiss();
                            app.getSessionManager().clearSession();
                            app.showToast("Request failed, please try again!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error keeps the session until the user taps Exit, which then
                        // clears it.
                        System.out.println("ERROR" + e.getMessage());
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Error");
                        builder.setMessage("No internet connection");
                        builder.setCancelable(false);
                        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                app.getSessionManager().clearSession();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the login spinner once per view creation; sendLogin shows it and each reply branch
     * dismisses it, and setCancelable(false) keeps the user from closing it while a request is
     * pending.
     */
    public void initDialog() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Logging in...");
        dialog.setCancelable(false);
    }

}
