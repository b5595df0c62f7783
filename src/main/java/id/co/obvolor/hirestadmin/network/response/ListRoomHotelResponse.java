/*
 * Wraps a list of model_dataListRoomHotel items in a field named data; getData returns null until
 * setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListRoomHotel.model_dataListRoomHotel;

import java.util.List;

public class ListRoomHotelResponse {

    private List<model_dataListRoomHotel> data;

    public List<model_dataListRoomHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListRoomHotel> data) {
        this.data = data;
    }
}
