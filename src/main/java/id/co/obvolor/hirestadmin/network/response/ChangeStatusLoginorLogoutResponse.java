/*
 * Reads only the code of the status change reply; Gson drops other keys.
 */
package id.co.obvolor.hirestadmin.network.response;

public class ChangeStatusLoginorLogoutResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
