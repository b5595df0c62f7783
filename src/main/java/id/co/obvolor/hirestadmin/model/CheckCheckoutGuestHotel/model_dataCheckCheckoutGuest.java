/*
 * Holds one guest-status identifier as text, null until set; the setter stores any value
 * unchecked.
 */
package id.co.obvolor.hirestadmin.model.CheckCheckoutGuestHotel;

public class model_dataCheckCheckoutGuest {

    private String id_gueststatus;

    public String getId_gueststatus() {
        return id_gueststatus;
    }

    public void setId_gueststatus(String id_gueststatus) {
        this.id_gueststatus = id_gueststatus;
    }

}
