/*
 * Reads only the code of the cancel reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class CancelReservationHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
