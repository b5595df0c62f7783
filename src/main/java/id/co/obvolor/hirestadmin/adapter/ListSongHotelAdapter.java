/*
 * Shows songs as rows with their title, artist and album, and hands a tapped song to any app that
 * plays audio. The song link is turned into a full address and sent as a view intent with an audio
 * type. setFilter swaps in a new list, which is how the shown rows are narrowed or restored.
 */
package id.co.obvolor.hirestadmin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.co.obvolor.hirestadmin.R;
import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListSongHotel;

import java.util.ArrayList;
import java.util.List;

public class ListSongHotelAdapter extends RecyclerView.Adapter<ListSongHotelAdapter.MyViewHolder> {
    private Activity activity;
    /**
     * Starts as the caller's list and is replaced by a fresh copy whenever setFilter runs.
     */
    private List<model_dataListSongHotel> listSongs = new ArrayList<>();

    public ListSongHotelAdapter(Activity activity, List<model_dataListSongHotel> listSongs) {
        this.activity = activity;
        this.listSongs = listSongs;
    }

    public ListSongHotelAdapter.MyViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_list_song_hotel, group, false);
        return new ListSongHotelAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(ListSongHotelAdapter.MyViewHolder holder, int position) {
        final model_dataListSongHotel listSongHotel = this.listSongs.get(position);
        holder.tv_title.setText(listSongHotel.getSong_title());
        holder.tv_artist.setText(listSongHotel.getSong_artist());
        holder.tv_album.setText(listSongHotel.getSong_album());
        holder.rl_option.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The stored song link is a relative path that is appended to the fixed host
                // prefix to form the full address.
                Uri uri = Uri.parse("https://www.hotelservice.example/" + listSongHotel.getSong_link());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "audio/*");
                ListSongHotelAdapter.this.activity.startActivity(intent);
            }
        });
    }

    /**
     * Copies the given entries into a new list, so later changes to the argument do not change the
     * rows. For example, passing two matches of ten songs leaves two rows, and
     * notifyDataSetChanged redraws every visible row.
     */
    public void setFilter(List<model_dataListSongHotel> list) {
        this.listSongs = new ArrayList<>();
        this.listSongs.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.listSongs.size();
    }

    /**
     * Looks up the row's views once when the layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_imgsong;
        RelativeLayout rl_option;
        TextView tv_album;
        TextView tv_artist;
        TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            this.iv_imgsong = (ImageView)view.findViewById(R.id.iv_imgsong);
            this.tv_title = (TextView)view.findViewById(R.id.tv_title);
            this.tv_artist = (TextView)view.findViewById(R.id.tv_artist);
            this.tv_album = (TextView)view.findViewById(R.id.tv_album);
            this.rl_option = (RelativeLayout)view.findViewById(R.id.rl_option);
        }
    }
}
