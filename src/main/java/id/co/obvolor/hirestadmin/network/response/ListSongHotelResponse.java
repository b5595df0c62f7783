/*
 * Wraps a list of model_dataListSongHotel items in a field named data; getData returns null until
 * setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListSongHotel;

import java.util.List;

public class ListSongHotelResponse {

    private List<model_dataListSongHotel> data;

    public List<model_dataListSongHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListSongHotel> data) {
        this.data = data;
    }
}
