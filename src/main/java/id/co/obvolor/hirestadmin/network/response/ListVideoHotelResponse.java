/*
 * Wraps a list of model_dataListVideoHotel items in one field named data; getData returns null
 * until setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListSongandVideoHotel.model_dataListVideoHotel;

import java.util.List;

public class ListVideoHotelResponse {

    private List<model_dataListVideoHotel> data;

    public List<model_dataListVideoHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListVideoHotel> data) {
        this.data = data;
    }
}
