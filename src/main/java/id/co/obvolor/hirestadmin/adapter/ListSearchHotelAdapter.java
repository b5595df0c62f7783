/*
 * Lists hotel search results. Each row shows the hotel's logo, loaded with Glide while a progress
 * bar spins, plus its name, address and city. The hotel type text becomes a star count on a rating
 * bar. The book button starts the guest booking activity and passes the hotel's nickname under the
 * extra key "hirestnew". setFilter swaps in a copy of a filtered list and redraws every row.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.willy.ratingbar.ScaleRatingBar;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.Activity_guestbooking;
import id.co.obvolor.hirestadmin.model.ListSearchHotel.model_dataSearchHotel;

import java.util.ArrayList;
import java.util.List;

public class ListSearchHotelAdapter extends RecyclerView.Adapter<ListSearchHotelAdapter.MyViewHolder> {
    private Activity activity;

    /**
     * Starts as the constructor's list, held by reference. After the first setFilter call it is
     * the adapter's own copy.
     */
    private List<model_dataSearchHotel> listSearchHotels = new ArrayList<>();

    public ListSearchHotelAdapter(Activity activity, List<model_dataSearchHotel> listSearchHotels) {
        this.activity = activity;
        this.listSearchHotels = listSearchHotels;
    }

    @Override
    public ListSearchHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_hotel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final model_dataSearchHotel listSearchHotel = listSearchHotels.get(position);
        // Shown again on every bind because a recycled holder may have hidden it after an earlier
        // load. Both Glide callbacks below hide it once the load ends, whether it succeeded or
        // failed.
        holder.pb_hotel_logo.setVisibility(View.VISIBLE);

        Glide.with(activity)
                .load("https://www.hotel-images.example/image/h_bussiness/"+listSearchHotel.getHotel_logo())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.pb_hotel_logo.setVisibility(View.GONE);
                        // Returning false from either callback lets Glide still update the target
                        // itself, setting the loaded image or its error handling on the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.pb_hotel_logo.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.iv_hotel);

        String hoteltype = listSearchHotel.getHoteltype();

        int jenishotel = 0;
        // Switching on a null String throws NullPointerException, so each record needs a non-null
        // hotel type. For example, "Three-Star Hotel" gives 2, which the next switch turns into 3
        // stars. Any text outside these five cases gives -1.
        switch (hoteltype) {
            case "One-Star Hotel":
                jenishotel = 0;
                break;
            case "Two-Star Hotel":
                jenishotel = 1;
                break;
            case "Three-Star Hotel":
                jenishotel = 2;
                break;
            case "Four-Star Hotel":
                jenishotel = 3;
                break;
            case "Five-Star Hotel":
                jenishotel = 4;
                break;
            default:
                jenishotel = -1;
        }

        // Maps index 0..4 to 1..5 stars. For -1 no case matches and the rating bar is hidden
        // below, so a recycled view shows no stars of the hotel it held before.
        switch (jenishotel) {
            case 0:
                holder.srb_ratehotel.setNumStars(1);
                break;
            case 1:
                holder.srb_ratehotel.setNumStars(2);
                break;
            case 2:
                holder.srb_ratehotel.setNumStars(3);
                break;
            case 3:
                holder.srb_ratehotel.setNumStars(4);
                break;
            case 4:
                holder.srb_ratehotel.setNumStars(5);
                break;
        }
        holder.srb_ratehotel.setVisibility(jenishotel < 0 ? View.GONE : View.VISIBLE);

        holder.tv_namehotel.setText(listSearchHotel.getHotel_name());
        holder.tv_addresshotel.setText(listSearchHotel.getHotel_addr());
        holder.tv_addressprovincehotel.setText(listSearchHotel.getCity_name());

        // The listener captures the record bound now. A recycled holder gets a new listener on its
        // next bind.
        holder.btn_book_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent guestbooking = new Intent(activity, Activity_guestbooking.class);
                guestbooking.putExtra("hirestnew", listSearchHotel.getHotel_nickname());
                activity.startActivity(guestbooking);
            }
        });
    }

    /**
     * Copies the elements into a new list, so later changes to filteredHotels do not affect the
     * adapter, and the constructor's list is no longer read. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setFilter(List<model_dataSearchHotel> filteredHotels){
        listSearchHotels = new ArrayList<>();
        listSearchHotels.addAll(filteredHotels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listSearchHotels.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so after setFilter the same id may refer to a different
        // hotel.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_hotel;
        ProgressBar pb_hotel_logo;
        TextView tv_namehotel, tv_addresshotel, tv_addressprovincehotel;
        ScaleRatingBar srb_ratehotel;
        Button btn_book_hotel;

        /**
         * Looks up the row's child views once per inflated row, so binding only sets their content
         * and listeners.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_hotel = (ImageView) itemView.findViewById(R.id.iv_hotel);
            pb_hotel_logo = (ProgressBar) itemView.findViewById(R.id.pb_hotel_logo);
            tv_namehotel = (TextView) itemView.findViewById(R.id.tv_namehotel);
            tv_addresshotel = (TextView) itemView.findViewById(R.id.tv_addresshotel);
            tv_addressprovincehotel = (TextView) itemView.findViewById(R.id.tv_addressprovincehotel);
            srb_ratehotel = (ScaleRatingBar) itemView.findViewById(R.id.srb_ratehotel);
            btn_book_hotel = (Button) itemView.findViewById(R.id.btn_book_hotel);
        }
    }
}
