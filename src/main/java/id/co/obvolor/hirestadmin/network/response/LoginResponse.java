/*
 * Carries a login reply: status code and text, the hotel nickname, the hotel rows and the user
 * rows.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListSearchHotel.model_dataSearchHotel;
import id.co.obvolor.hirestadmin.model.Login.model_dataLogin;

import java.util.List;

public class LoginResponse {

    private int code;

    private String status;

    private String nickname;

    private List<model_dataSearchHotel> hotel;

    /**
     * The field shares its name with its element type, so Gson fills it only from a JSON key
     * spelled model_dataLogin.
     */
    private List<model_dataLogin> model_dataLogin;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public List<model_dataSearchHotel> getHotel() {
        return hotel;
    }

    public List<model_dataLogin> getModel_dataLogin() {
        return model_dataLogin;
    }
}
