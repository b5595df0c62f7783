/*
 * Holds a list of model_dataListCheckInorOutHotel items in one field named data, read and written
 * only through getData and setData; null until set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListCheckInorOut.model_dataListCheckInorOutHotel;

import java.util.List;

public class ListCheckInorOutHotelResponse {

    private List<model_dataListCheckInorOutHotel> data;

    public List<model_dataListCheckInorOutHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListCheckInorOutHotel> data) {
        this.data = data;
    }
}
