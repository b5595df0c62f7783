/*
 * Reads only the code of the add reservation reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class AddReservationHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
