/*
 * Holds a list of model_dataListUserHotel items in a field named data, exposed through getData and
 * setData; null until set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListUserHotel.model_dataListUserHotel;

import java.util.List;

public class ListUserHotelResponse {

    private List<model_dataListUserHotel> data;

    public List<model_dataListUserHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListUserHotel> data) {
        this.data = data;
    }
}
