/*
 * Carries the numeric code of a wake-up call reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendWakeUpCallServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
