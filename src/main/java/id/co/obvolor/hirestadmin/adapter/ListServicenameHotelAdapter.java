/*
 * Shows hotel service entries as rows with a name and a remote icon, and gates each tap on a
 * server check of the current guest's checkout status. A tap runs checkCheckoutIdGuest, which
 * sends the hotel nickname, user id and guest id from the session manager. If the guest is still
 * in, it opens the in-room service screen with the tapped service id. If the guest has checked
 * out, it calls postStatusLoginorLogout, and on success logout clears the session and restarts at
 * the base main screen. A single progress dialog is opened by the first call and closed by
 * whichever callback ends the chain.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.activity.Activtiy_serviceInRoom;
import id.co.obvolor.hirestadmin.activity.BaseMainActivity;
import id.co.obvolor.hirestadmin.model.CheckCheckoutGuestHotel.model_dataCheckCheckoutGuest;
import id.co.obvolor.hirestadmin.model.ListSetupHotel.model_dataListSetupHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.ChangeStatusLoginorLogoutResponse;
import id.co.obvolor.hirestadmin.network.response.CheckCheckoutGuestResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ListServicenameHotelAdapter extends RecyclerView.Adapter<ListServicenameHotelAdapter.MyViewHolder> {
    /**
     * Used as the Glide context, the progress dialog owner, the source of the application object
     * and the starter of every screen change.
     */
    private Activity activity;
    private ApiServiceEndPoint apiServiceEndPoint;
    private HiRestApplication app;
    /**
     * Shared by both network calls: created in checkCheckoutIdGuest and, when the chain continues,
     * left showing until postStatusLoginorLogout's callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private List<model_dataListSetupHotel> listSetupHotels = new ArrayList<>();

    /**
     * The caller's list is kept by reference, so the default empty list above is replaced and
     * never used.
     */
    public ListServicenameHotelAdapter(Activity activity, List<model_dataListSetupHotel> listSetupHotels) {
        this.activity = activity;
        this.listSetupHotels = listSetupHotels;
    }

    public ListServicenameHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // app and apiServiceEndPoint are set here rather than in the constructor. Clicks only come
        // from rows that were already created, so both are set before checkCheckoutIdGuest can
        // run.
        this.app = (HiRestApplication)this.activity.getApplication();
        this.apiServiceEndPoint = ApiUtils.apiServiceEndPoint();
        View view = LayoutInflater.from(group.getContext()).inflate(id.co.obvolor.hirestadmin.R.layout.item_list_servicename_hotel, group, false);
        return new ListServicenameHotelAdapter.MyViewHolder(view);
    }

    /**
     * Recycled holders get a new click listener on every bind, which replaces the one captured for
     * the row's previous item.
     */
    public void onBindViewHolder(final ListServicenameHotelAdapter.MyViewHolder holder, int position) {
        final model_dataListSetupHotel listSetupHotel = this.listSetupHotels.get(position);
        holder.tv_services.setText(listSetupHotel.getService_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ListServicenameHotelAdapter.this.checkCheckoutIdGuest(listSetupHotel.getId_service());
            }
        });
        // The icon path is appended directly after the fixed host prefix, with no separator added
        // here. Both listener callbacks hide the row's progress bar. Returning false lets Glide go
        // on to set the image or run its own failure handling.
        Glide.with(this.activity).load("https://www.hotelservice.example" + listSetupHotel.getIcon_parent()).listener(new RequestListener<Drawable>() {
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.pb_services.setVisibility(View.GONE);
                return false;
            }

            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.pb_services.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.iv_services);
    }

    public int getItemCount() {
        return this.listSetupHotels.size();
    }

    public void checkCheckoutIdGuest(final String idService) {
        // A new dialog is built on every tap. Because it cannot be cancelled, it blocks further
        // taps until a callback dismisses it.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can touch the dialog and start activities directly.
        this.apiServiceEndPoint.checkCheckoutIdGuestHotel(this.app.getSessionManager().getNicknameHotel(), this.app.getSessionManager().getUserId(), this.app.getSessionManager().getUserIdGuest()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<CheckCheckoutGuestResponse>>() {
            public void onComplete() {
            }

            // A failed request closes the dialog and shows a connection toast, and no screen
            // change happens.
            public void onError(Throwable e) {
                System.out.println("ERROR" + e.getMessage());
                ListServicenameHotelAdapter.this.progressDialog.dismiss();
                ListServicenameHotelAdapter.this.app.showToast("Check your internet connection!");
            }

            public void onNext(Response<CheckCheckoutGuestResponse> response) {
                // Both the HTTP status and the code in the body must be 200 and the data must hold
                // an entry; any other result just closes the dialog without a message.
                if (response.code() == 200 && response.body().getCode() == 200 && !response.body().getData().isEmpty()) {
                    // Only the first data entry is read.
                    model_dataCheckCheckoutGuest guest = response.body().getData().get(0);
                    // guest status "4" means the guest has checked out
                    if (guest.getId_gueststatus().equals("4")) {
                        // The dialog is deliberately left open here, and postStatusLoginorLogout's
                        // callbacks are the ones that dismiss it.
                        ListServicenameHotelAdapter.this.postStatusLoginorLogout();
                    } else {
                        ListServicenameHotelAdapter.this.progressDialog.dismiss();
                        // The tapped service id travels to the in-room service screen under the
                        // extra key posisi_service.
                        Intent intent = new Intent(ListServicenameHotelAdapter.this.activity, Activtiy_serviceInRoom.class);
                        intent.putExtra("posisi_service", idService);
                        ListServicenameHotelAdapter.this.activity.startActivity(intent);
                    }
                } else {
                    ListServicenameHotelAdapter.this.progressDialog.dismiss();
                }

            }

            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    public void postStatusLoginorLogout() {
        // Sends the same hotel nickname and user id with a fixed status argument of "0". It is
        // reached only from checkCheckoutIdGuest while that call's dialog is still showing.
        this.apiServiceEndPoint.postChangeStatusLoginorLogout(this.app.getSessionManager().getNicknameHotel(), this.app.getSessionManager().getUserId(), "0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<ChangeStatusLoginorLogoutResponse>>() {
            public void onComplete() {
            }

            public void onError(Throwable e) {
                System.out.println("ERROR" + e.getMessage());
                ListServicenameHotelAdapter.this.progressDialog.dismiss();
                ListServicenameHotelAdapter.this.app.showToast("Check your internet connection!");
            }

            public void onNext(Response<ChangeStatusLoginorLogoutResponse> response) {
                // Only when the HTTP status and the body code are both 200 does the session get
                // cleared. Any other response just closes the dialog and leaves the session in
                // place.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ListServicenameHotelAdapter.this.progressDialog.dismiss();
                    ListServicenameHotelAdapter.this.logout();
                } else {
                    ListServicenameHotelAdapter.this.progressDialog.dismiss();
                }

            }

            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    public void logout() {
        // The session is cleared before navigating. NEW_TASK together with CLEAR_TASK drops the
        // existing back stack, so Back cannot return to this screen, and finish() ends the current
        // activity as well.
        this.app.getSessionManager().clearSession();
        Intent intent = new Intent(this.activity, BaseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Looks up the three row views once per inflated layout, so each bind only sets values on
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_services;
        ProgressBar pb_services;
        TextView tv_services;

        public MyViewHolder(View view) {
            super(view);
            this.pb_services = (ProgressBar)view.findViewById(id.co.obvolor.hirestadmin.R.id.pb_services);
            this.iv_services = (ImageView)view.findViewById(id.co.obvolor.hirestadmin.R.id.iv_services);
            this.tv_services = (TextView)view.findViewById(id.co.obvolor.hirestadmin.R.id.tv_services);
        }
    }
}
