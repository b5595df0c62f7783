/*
 * Carries the numeric code of an extra-toiletries reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendExtraToiletersServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
