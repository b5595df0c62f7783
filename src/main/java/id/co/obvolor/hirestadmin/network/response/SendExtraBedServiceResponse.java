/*
 * Carries the numeric code of an extra-bed reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendExtraBedServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
