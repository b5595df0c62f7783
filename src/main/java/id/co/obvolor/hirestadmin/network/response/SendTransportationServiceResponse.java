/*
 * Carries the numeric code of a transportation reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendTransportationServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
