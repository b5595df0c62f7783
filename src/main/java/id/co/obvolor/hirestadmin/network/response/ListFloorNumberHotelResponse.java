/*
 * Carries a list of model_dataListFloorNumberHotel items in the field data, exposed through
 * getData and setData; the field starts null and holds whatever list was set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListFloorNumber.model_dataListFloorNumberHotel;

import java.util.List;

public class ListFloorNumberHotelResponse {

    private List<model_dataListFloorNumberHotel> data;

    public List<model_dataListFloorNumberHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListFloorNumberHotel> data) {
        this.data = data;
    }
}
