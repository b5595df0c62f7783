/*
 * Holds hotel_logo and hotel_imgheader1 as plain strings, each null until set and stored exactly
 * as given, with no check of content.
 */
package id.co.obvolor.hirestadmin.model.ProfilLogoHotel;

public class model_dataProfilLogoHotel {

    private String hotel_logo;

    private String hotel_imgheader1;

    public String getHotel_logo() {
        return hotel_logo;
    }

    public void setHotel_logo(String hotel_logo) {
        this.hotel_logo = hotel_logo;
    }

    public String getHotel_imgheader1() {
        return hotel_imgheader1;
    }

    public void setHotel_imgheader1(String hotel_imgheader1) {
        this.hotel_imgheader1 = hotel_imgheader1;
    }

}
