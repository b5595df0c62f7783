/*
 * Carries the numeric code of an extra-others reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendExtraOthersServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
