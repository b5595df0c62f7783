/*
 * Pairs a status code with a guest's bill lines, one row per item; an empty list has no first line
 * to read the invoice from.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.DetailBillingGuestHotel.model_dataDetailBillingHotel;

import java.util.List;

public class DetailBillingGuestHotelResponse {

    private int code;

    private List<model_dataDetailBillingHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataDetailBillingHotel> getData() {
        return data;
    }
}
