/*
 * Reads only the code of the edit reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class EditReservationHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
