/*
 * Holds a list of model_dataListReservationHotel items in one field named data, exposed through
 * getData and setData; the field starts null and holds whatever list was set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;

import java.util.List;

public class ListReservationHotelResponse {

    private List<model_dataListReservationHotel> data;

    public List<model_dataListReservationHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListReservationHotel> data) {
        this.data = data;
    }
}
