/*
 * Carries the numeric code of a laundry reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendLaundryServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
