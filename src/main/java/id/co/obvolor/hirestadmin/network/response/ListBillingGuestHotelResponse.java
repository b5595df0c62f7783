/*
 * Wraps a list of model_dataListBillingHotel items in a single field named data; getData returns
 * null until setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListBillingGuestHotel.model_dataListBillingHotel;

import java.util.List;

public class ListBillingGuestHotelResponse {

    private List<model_dataListBillingHotel> data;

    public List<model_dataListBillingHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListBillingHotel> data) {
        this.data = data;
    }
}
