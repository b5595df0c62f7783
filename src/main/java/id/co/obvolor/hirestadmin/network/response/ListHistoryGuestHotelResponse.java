/*
 * Wraps a list of model_dataListHistoryHotel items in a single field named data; getData returns
 * null until setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListHistoryGuestHotel.model_dataListHistoryHotel;

import java.util.List;

public class ListHistoryGuestHotelResponse {

    private List<model_dataListHistoryHotel> data;

    public List<model_dataListHistoryHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListHistoryHotel> data) {
        this.data = data;
    }
}
