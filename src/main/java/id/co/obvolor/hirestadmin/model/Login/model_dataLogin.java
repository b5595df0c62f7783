package id.co.obvolor.hirestadmin.model.Login;

/**
 * The user who logs in. The guest fields are set only for an in-room account during its stay.
 */
public class model_dataLogin {

    private String id_user;

    private String username;

    private String password;

    private String id_userprofile;

    /**
     * This is text, not a boolean, so it must be compared as a string.
     */
    private String is_active;

    /**
     * id_guest and both dates are null for staff accounts and outside a stay, so check them before
     * use.
     */
    private String id_guest;

    private String checkin_date;

    private String checkout_date;

    public String getId_user() {
        return id_user;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getId_userprofile() {
        return id_userprofile;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getId_guest() {
        return id_guest;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCheckout_date() {
        return checkout_date;
    }
}
