/*
 * Lists food-and-beverage service types with a name and a child icon, and opens the
 * food-and-beverage in-room screen for the tapped type. Unlike the other service lists, it makes
 * the row spinner visible again before each image load. The only state is the activity and the
 * caller's list.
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

import id.co.obvolor.hirestadmin.activity.Activity_serviceInRoomfnb;
import id.co.obvolor.hirestadmin.model.ListSetupHotel.model_dataListSetupHotel;

import java.util.ArrayList;
import java.util.List;

public class ListServicenamefnbHotelAdapter extends RecyclerView.Adapter<ListServicenamefnbHotelAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Overwritten by the constructor with the caller's list, which is kept by reference.
     */
    private List<model_dataListSetupHotel> listSetupHotels = new ArrayList<>();

    public ListServicenamefnbHotelAdapter(Activity activity, List<model_dataListSetupHotel> listSetupHotels) {
        this.activity = activity;
        this.listSetupHotels = listSetupHotels;
    }

    public ListServicenamefnbHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(id.co.obvolor.hirestadmin.R.layout.item_list_servicenamefnb_hotel, group, false);
        return new ListServicenamefnbHotelAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(final ListServicenamefnbHotelAdapter.MyViewHolder holder, int position) {
        final model_dataListSetupHotel listSetupHotel = this.listSetupHotels.get(position);
        // The label is the service type name of the entry at this position.
        holder.tv_services.setText(listSetupHotel.getServicetype());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ListServicenamefnbHotelAdapter.this.activity, Activity_serviceInRoomfnb.class);
                // The service type id is sent under the key posisi_service_fnb.
                intent.putExtra("posisi_service_fnb", listSetupHotel.getId_servicetype());
                ListServicenamefnbHotelAdapter.this.activity.startActivity(intent);
            }
        });
        // A recycled row may have hidden its spinner after an earlier load, so it is shown again
        // here. It stays visible until one of the listener callbacks below runs for the new icon.
        holder.pb_services.setVisibility(View.VISIBLE);
        // The child icon path is appended after the host prefix and slash. Both callbacks hide the
        // spinner and return false, so Glide still applies the image or its failure handling.
        Glide.with(this.activity).load("https://www.hotelservice.example/" + listSetupHotel.getIcon_child()).listener(new RequestListener<Drawable>() {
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
     * Holds the three views found once when the row layout is inflated.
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
