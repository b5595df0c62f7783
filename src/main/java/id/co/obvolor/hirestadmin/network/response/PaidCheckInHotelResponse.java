/*
 * Carries the numeric code of a paid check-in reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class PaidCheckInHotelResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
