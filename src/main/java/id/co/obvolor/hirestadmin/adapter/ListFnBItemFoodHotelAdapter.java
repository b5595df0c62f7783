/*
 * Lists a hotel service's food and beverage items in a RecyclerView and lets a guest order one of
 * them. Each card shows the item's name, service type and rupiah price. Tapping tv_tambah opens
 * DialogSendFnB for that item, where the guest picks a quantity from 1 to 5 and writes a note.
 * Sending calls sendFnBItemService, which posts the order with the session's hotel and guest ids,
 * the constructor's service type and the date recorded when the dialog opened. The order dialog
 * closes after sending only on success.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.HiRestApplication;
import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ListItemPackageServiceHotel.model_dataListItemPackageServiceHotel;
import id.co.obvolor.hirestadmin.network.ApiServiceEndPoint;
import id.co.obvolor.hirestadmin.network.ApiUtils;
import id.co.obvolor.hirestadmin.network.response.SendFnBServiceResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class ListFnBItemFoodHotelAdapter extends RecyclerView.Adapter<ListFnBItemFoodHotelAdapter.MyViewHolder> {
    private Activity activity;
    private Context mContext;
    private HiRestApplication app;
    private ProgressDialog progressDialog;
    private ApiServiceEndPoint apiServiceEndPoint;

    private Locale localeID = new Locale("in", "ID");
    private NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

    private List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels = new ArrayList<>();

    /**
     * These are the fixed quantity choices; the chosen string is sent unchanged as the order's
     * qty.
     */
    private String[] arrayQty = {"1", "2", "3", "4", "5"};

    /**
     * Fixed when the adapter is constructed and sent with every order from this adapter.
     */
    private String id_servicetype;
    /**
     * DialogSendFnB writes this and sendFnBItemService reads it, so the date sent is when the
     * dialog opened, not when Send was pressed. A dialog opened at 14:05 and sent at 14:09 still
     * sends 14:05.
     */
    private String send_requestdate;

    public ListFnBItemFoodHotelAdapter(Activity activity, List<model_dataListItemPackageServiceHotel> listItemPackageServiceHotels, String id_service) {
        this.activity = activity;
        this.listItemPackageServiceHotels = listItemPackageServiceHotels;
        this.id_servicetype = id_service;
    }

    @NonNull
    @Override
    public ListFnBItemFoodHotelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // app and apiServiceEndPoint are set only here. sendFnBItemService needs both, and it can
        // only be reached through a button on a holder created here.
        mContext = viewGroup.getContext();
        app = (HiRestApplication) activity.getApplication();
        apiServiceEndPoint = ApiUtils.apiServiceEndPoint();

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_serviceitemfnb_hotel, viewGroup, false);

        return new ListFnBItemFoodHotelAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListFnBItemFoodHotelAdapter.MyViewHolder holder, int i) {
        final int position = i;
        // position must be below getItemCount(), since it indexes the caller's shared list
        // directly.
        final model_dataListItemPackageServiceHotel listItemPackageServiceHotel = listItemPackageServiceHotels.get(position);

        holder.tv_namefood.setText(listItemPackageServiceHotel.getItem_name());
        holder.tv_detailfood.setText(listItemPackageServiceHotel.getServicetype());
        // The price must be a whole-number string, because Long.parseLong throws on decimals,
        // empty text or null; for example "25000" becomes the rupiah format with its decimals.
        holder.tv_pricefood.setText(formatRupiah.format(Long.parseLong(listItemPackageServiceHotel.getItem_price())));
        holder.tv_tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item id goes to the dialog; the quantity and note are collected there.
                DialogSendFnB(listItemPackageServiceHotel.getId_item());
            }
        });

    }

    public void DialogSendFnB(final String id_item) {

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat convertjam = new SimpleDateFormat("dd - MMM - yyyy HH:mm");
        // Server-side request date format, for example "2000-01-31 14:05"; the US locale keeps
        // its digits Latin whatever the device's locale.
        SimpleDateFormat formatQuery = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);


        String displayDate = convertjam.format(currentTime);

        send_requestdate = formatQuery.format(currentTime);


        // Because the dialog is not cancelable, it closes only through iv_cancel or a successful
        // send.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_send_item_fnb);

        ImageView iv_cancel = dialog.findViewById(R.id.iv_cancel);
        final Spinner spn_qty = dialog.findViewById(R.id.spn_qty);
        final EditText et_note = dialog.findViewById(R.id.et_note);
        Button btn_senditem = dialog.findViewById(R.id.btn_senditem);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, arrayQty);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        spn_qty.setAdapter(adapter);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_senditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner and note are read at click time. The spinner's adapter is set above
                // and starts on its first entry, so the quantity defaults to "1".
                sendFnBItemService(dialog, id_item, spn_qty.getSelectedItem().toString(), et_note.getText().toString());
            }
        });


        dialog.show();
    }

    public void sendFnBItemService(final Dialog dialog, final String id_item, String qty, String note) {

        // A new non-cancelable progress dialog is made for each send. onNext and onError both
        // dismiss it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // subscribeOn runs the request on an io thread and observeOn delivers its results on the
        // main thread, so the dialog and toast calls below run on the UI thread.
        apiServiceEndPoint.sendFnBService(app.getSessionManager().getNicknameHotel(), app.getSessionManager().getUserIdGuest(), id_servicetype, send_requestdate, id_item, qty, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<SendFnBServiceResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<SendFnBServiceResponse> SendFnBServiceResponse) {
                        progressDialog.dismiss();
                        // Success needs both the HTTP status and the body's own code to be 200.
                        // Checking code() first means body() is read only on a 200 reply. A body
                        // code of 501 keeps the order dialog open so fields can be filled; any
                        // other code only closes the progress dialog, with no message.
                        if (SendFnBServiceResponse.code() == 200 && SendFnBServiceResponse.body().getCode() == 200) {
                            app.showToast("Success send your request food");
                            dialog.dismiss();
                        } else if (SendFnBServiceResponse.code() == 200 && SendFnBServiceResponse.body().getCode() == 501) {
                            app.showToast("Please fill all your empty field");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed request the order dialog stays open, so the same order
                        // can be sent again.
                        progressDialog.dismiss();
                        app.showToast("Check your internet connection!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * The check amounts to position < size: with 2 items, position 1 is removed and true is
     * returned, while position 2 returns false. The caller must notify the adapter afterwards, and
     * position must not be negative.
     */
    public boolean removeItem(int position) {
        if (listItemPackageServiceHotels.size() >= position + 1) {
            listItemPackageServiceHotels.remove(position);
            return true;
        }
        return false;
    }
    @Override
    public int getItemCount() {
        return listItemPackageServiceHotels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_tambah, tv_namefood, tv_detailfood, tv_pricefood;
        ImageView iv_food;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_namefood = itemView.findViewById(R.id.tv_namefood);
            tv_detailfood = itemView.findViewById(R.id.tv_detailfood);
            tv_pricefood = itemView.findViewById(R.id.tv_pricefood);
            tv_tambah = itemView.findViewById(R.id.tv_tambah);
            iv_food = itemView.findViewById(R.id.iv_food);
        }
    }

}
