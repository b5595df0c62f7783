/*
 * Holds a reply's numeric code and a list of hotel logo profile entries, both read-only; an unset
 * list stays null.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ProfilLogoHotel.model_dataProfilLogoHotel;

import java.util.List;

public class ProfilLogoHotelResponse {

    private int code;

    private List<model_dataProfilLogoHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataProfilLogoHotel> getData() {
        return data;
    }
}
