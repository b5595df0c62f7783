/*
 * Carries one service setup row as eight text fields, null until set and stored unchanged. The
 * identifier fields and their labels, such as id_servicetype and servicetype, are independent, so
 * nothing keeps them matched.
 */
package id.co.obvolor.hirestadmin.model.ListSetupHotel;

public class model_dataListSetupHotel {

    private String id_service;

    /**
     * Stored independently of icon_parent; setting one never fills the other.
     */
    private String icon_child;

    private String service_name;

    private String icon_parent;

    private String id_serviceactive;

    private String id_servicetype;

    /**
     * Held as a String, not a boolean; if a caller converts it with Boolean.parseBoolean, only
     * "true" in any letter case yields true, so a value such as "1" or null reads as false.
     */
    private String is_active;

    private String servicetype;

    public String getId_serviceactive() {
        return id_serviceactive;
    }

    public void setId_serviceactive(String id_serviceactive) {
        this.id_serviceactive = id_serviceactive;
    }

    public String getId_servicetype() {
        return id_servicetype;
    }

    public void setId_servicetype(String id_servicetype) {
        this.id_servicetype = id_servicetype;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getId_service() {
        return id_service;
    }

    public void setId_service(String id_service) {
        this.id_service = id_service;
    }

    public String getIcon_child() {
        return icon_child;
    }

    public void setIcon_child(String icon_child) {
        this.icon_child = icon_child;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getIcon_parent() {
        return icon_parent;
    }

    public void setIcon_parent(String icon_parent) {
        this.icon_parent = icon_parent;
    }
}
