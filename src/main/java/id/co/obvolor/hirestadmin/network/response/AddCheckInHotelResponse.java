/*
 * Reads only the code of the add check-in reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class AddCheckInHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
