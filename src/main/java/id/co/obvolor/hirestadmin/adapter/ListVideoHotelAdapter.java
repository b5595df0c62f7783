/*
 * Shows videos as rows with a title and artist, and opens the video detail screen for a tapped
 * row. The detail screen gets the raw link and a display name built from the title and artist.
 * setFilter replaces the shown list with a copy of the entries it is given.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.activity.Activity_detailvideo;
import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListVideoHotel;

import java.util.ArrayList;
import java.util.List;

public class ListVideoHotelAdapter extends RecyclerView.Adapter<ListVideoHotelAdapter.MyViewHolder> {
    private Activity activity;
    private List<model_dataListVideoHotel> listVideos = new ArrayList<>();

    public ListVideoHotelAdapter(Activity activity, List<model_dataListVideoHotel> listVideos) {
        this.activity = activity;
        this.listVideos = listVideos;
    }

    public ListVideoHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_list_video_hotel, group, false);
        return new ListVideoHotelAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(ListVideoHotelAdapter.MyViewHolder holder, int position) {
        final model_dataListVideoHotel listVideoHotel = this.listVideos.get(position);
        // The video model reuses the song field names for its title and artist.
        holder.tv_title.setText(listVideoHotel.getSong_title());
        holder.tv_artist.setText(listVideoHotel.getSong_artist());
        holder.rl_option.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ListVideoHotelAdapter.this.activity, Activity_detailvideo.class);
                // Unlike the song list, the link is passed unchanged, with no host prefix added.
                intent.putExtra("url_video", listVideoHotel.getSong_link());
                // The display name joins the title and artist with a spaced dash. For example,
                // title Intro and artist Band give Intro - Band.
                intent.putExtra("name_video", listVideoHotel.getSong_title() + " - " + listVideoHotel.getSong_artist());
                ListVideoHotelAdapter.this.activity.startActivity(intent);
            }
        });
    }

    /**
     * Copies the given entries into a new list and redraws every row. Rows then reflect only that
     * copy until the next call.
     */
    public void setFilter(List<model_dataListVideoHotel> list) {
        this.listVideos = new ArrayList<>();
        this.listVideos.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.listVideos.size();
    }

    /**
     * Caches the row's views once per inflated layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_imgvideo;
        RelativeLayout rl_option;
        TextView tv_artist;
        TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            this.iv_imgvideo = (ImageView)view.findViewById(R.id.iv_imgvideo);
            this.tv_title = (TextView)view.findViewById(R.id.tv_title);
            this.tv_artist = (TextView)view.findViewById(R.id.tv_artist);
            this.rl_option = (RelativeLayout)view.findViewById(R.id.rl_option);
        }
    }
}
