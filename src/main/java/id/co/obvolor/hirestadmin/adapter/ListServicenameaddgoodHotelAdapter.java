/*
 * Lists additional-goods service types as rows showing the type name and a child icon loaded with
 * Glide. Tapping a row opens the additional-goods in-room screen and passes the type id. It has no
 * network calls or session state: it works only from the activity and the list given to its
 * constructor.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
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

import id.co.obvolor.hirestadmin.activity.Activity_serviceInRoomaddgoods;
import id.co.obvolor.hirestadmin.model.ListSetupHotel.model_dataListSetupHotel;

import java.util.ArrayList;
import java.util.List;

public class ListServicenameaddgoodHotelAdapter extends RecyclerView.Adapter<ListServicenameaddgoodHotelAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * The constructor replaces this default, so the adapter always reads the caller's list object.
     */
    private List<model_dataListSetupHotel> listSetupHotels = new ArrayList<>();

    /**
     * The list is stored by reference, so it is not copied.
     */
    public ListServicenameaddgoodHotelAdapter(Activity activity, List<model_dataListSetupHotel> listSetupHotels) {
        this.activity = activity;
        this.listSetupHotels = listSetupHotels;
    }

    public ListServicenameaddgoodHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(id.co.obvolor.hirestadmin.R.layout.item_list_servicenameaddgoods_hotel, group, false);
        return new ListServicenameaddgoodHotelAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(final ListServicenameaddgoodHotelAdapter.MyViewHolder holder, int position) {
        final model_dataListSetupHotel listServicetypeHotel = this.listSetupHotels.get(position);
        // The row label comes from the service type name, not from the service name used by the
        // plain service list.
        holder.tv_services.setText(listServicetypeHotel.getServicetype());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ListServicenameaddgoodHotelAdapter.this.activity, Activity_serviceInRoomaddgoods.class);
                // Passes the service type id rather than a service id, under the key
                // posisi_service_additionalgoods.
                intent.putExtra("posisi_service_additionalgoods", listServicetypeHotel.getId_servicetype());
                ListServicenameaddgoodHotelAdapter.this.activity.startActivity(intent);
            }
        });
        // A slash separates the fixed host prefix from the child icon path. Hiding the progress
        // bar in both callbacks stops the spinner whether or not the image arrives, and returning
        // false keeps Glide's default handling.
        Glide.with(this.activity).load("https://www.hotelservice.example/" + listServicetypeHotel.getIcon_child()).listener(new RequestListener<Drawable>() {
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

    /**
     * Caches the row's icon, spinner and label views when the layout is inflated.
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
