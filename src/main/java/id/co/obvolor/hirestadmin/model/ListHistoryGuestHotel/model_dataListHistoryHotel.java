/*
 * Carries one service-history row as eleven text fields, each null until set and stored exactly as
 * given. Nothing parses the request date, checks identifiers, or keeps an identifier in step with
 * its display value, such as id_servicestatus with servicestatus or id_room with room_number.
 * Callers that sort or filter these rows work on raw strings.
 */
package id.co.obvolor.hirestadmin.model.ListHistoryGuestHotel;

public class model_dataListHistoryHotel {

    /**
     * A String with no enforced format, so ordering rows by it is chronological only when every
     * value shares a sortable layout such as year first.
     */
    private String request_date;

    private String id_guest;

    private String guest_fullname;

    private String guest_phone;

    private String id_floor;

    private String id_room;

    private String id_servicestatus;

    private String floor_number;

    private String room_number;

    private String servicestatus;

    /**
     * Set independently of the guest and room fields; an unset value stays null, so callers should
     * not assume every row has one.
     */
    private String id_transaction;

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getId_guest() {
        return id_guest;
    }

    public void setId_guest(String id_guest) {
        this.id_guest = id_guest;
    }

    public String getGuest_fullname() {
        return guest_fullname;
    }

    public void setGuest_fullname(String guest_fullname) {
        this.guest_fullname = guest_fullname;
    }

    public String getGuest_phone() {
        return guest_phone;
    }

    public void setGuest_phone(String guest_phone) {
        this.guest_phone = guest_phone;
    }

    public String getId_floor() {
        return id_floor;
    }

    public void setId_floor(String id_floor) {
        this.id_floor = id_floor;
    }

    public String getId_room() {
        return id_room;
    }

    public void setId_room(String id_room) {
        this.id_room = id_room;
    }

    public String getId_servicestatus() {
        return id_servicestatus;
    }

    public void setId_servicestatus(String id_servicestatus) {
        this.id_servicestatus = id_servicestatus;
    }

    public String getFloor_number() {
        return floor_number;
    }

    public void setFloor_number(String floor_number) {
        this.floor_number = floor_number;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getServicestatus() {
        return servicestatus;
    }

    public void setServicestatus(String servicestatus) {
        this.servicestatus = servicestatus;
    }

    public String getId_transaction() {
        return id_transaction;
    }

    public void setId_transaction(String id_transaction) {
        this.id_transaction = id_transaction;
    }
}
