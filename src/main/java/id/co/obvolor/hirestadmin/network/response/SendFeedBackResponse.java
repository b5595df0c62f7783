/*
 * Carries the numeric code of a feedback reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendFeedBackResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
