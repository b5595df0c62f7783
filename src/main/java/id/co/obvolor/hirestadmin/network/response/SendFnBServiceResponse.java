/*
 * Carries the numeric code of a food-and-beverage reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendFnBServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
