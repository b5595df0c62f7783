/*
 * Wraps a single hotel nickname string, null until the setter stores a value, with no checks
 * applied.
 */
package id.co.obvolor.hirestadmin.model.ListNicknameHotel;

public class model_dataListNicknameHotel {
    private String hotel_nickname;

    public String getHotel_nickname() {
        return hotel_nickname;
    }

    public void setHotel_nickname(String hotel_nickname) {
        this.hotel_nickname = hotel_nickname;
    }
}
