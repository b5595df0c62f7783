package id.co.obvolor.hirestadmin.model.ListUserHotel;

/**
 * One hotel user by id and name.
 */
public class model_dataListUserHotel {

    /**
     * Both fields are text, and Gson leaves either null when its key is absent.
     */
    private String id_user;

    private String username;

    public String getId_user() {
        return id_user;
    }

    public String getUsername() {
        return username;
    }
}
