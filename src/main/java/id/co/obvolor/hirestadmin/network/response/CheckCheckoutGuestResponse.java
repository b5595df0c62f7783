/*
 * Pairs a status code with a list of model_dataCheckCheckoutGuest rows; a reply without the data
 * key leaves that list null.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.CheckCheckoutGuestHotel.model_dataCheckCheckoutGuest;

import java.util.List;

public class CheckCheckoutGuestResponse {

    private int code;

    private List<model_dataCheckCheckoutGuest> data;

    public int getCode() {
        return code;
    }

    public List<model_dataCheckCheckoutGuest> getData() {
        return data;
    }
}
