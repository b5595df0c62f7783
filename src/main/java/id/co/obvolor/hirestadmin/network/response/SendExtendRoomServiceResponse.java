/*
 * Carries the numeric code of an extend-room reply; stays 0 unless set by reflection.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendExtendRoomServiceResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
