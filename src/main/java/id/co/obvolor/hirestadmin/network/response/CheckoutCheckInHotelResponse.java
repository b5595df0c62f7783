/*
 * Reads only the code of the checkout reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class CheckoutCheckInHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
