/*
 * Carries one billing row as twelve independent text fields, each null until its setter runs.
 * Values go in and out unchanged: no setter parses, trims or validates, and no field is derived
 * from another. Identifier fields and their display counterparts, such as id_floor and
 * floor_number, are stored separately, so whoever fills the object must keep them consistent.
 */
package id.co.obvolor.hirestadmin.model.ListBillingGuestHotel;

/**
 * No equals or hashCode is defined, so two objects with the same invoice_code still compare
 * unequal in collections that rely on equality.
 */
public class model_dataListBillingHotel {

    private String invoice_code;

    private String id_guest;

    private String guest_fullname;

    private String guest_phone;

    private String id_roomtype;

    private String id_gueststatus;

    private String id_room;

    private String id_floor;

    /**
     * Status text stored alongside id_gueststatus; nothing here ties the two together, so setting
     * one leaves the other as it was.
     */
    private String gueststatus;

    private String floor_number;

    private String room_number;

    /**
     * Kept as a String, not a number, so summing or formatting it needs the caller to parse it
     * first, and an unset or empty value fails such parsing with an exception.
     */
    private String total;

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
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

    public String getId_roomtype() {
        return id_roomtype;
    }

    public void setId_roomtype(String id_roomtype) {
        this.id_roomtype = id_roomtype;
    }

    public String getId_gueststatus() {
        return id_gueststatus;
    }

    public void setId_gueststatus(String id_gueststatus) {
        this.id_gueststatus = id_gueststatus;
    }

    public String getId_room() {
        return id_room;
    }

    public void setId_room(String id_room) {
        this.id_room = id_room;
    }

    public String getId_floor() {
        return id_floor;
    }

    public void setId_floor(String id_floor) {
        this.id_floor = id_floor;
    }

    public String getGueststatus() {
        return gueststatus;
    }

    public void setGueststatus(String gueststatus) {
        this.gueststatus = gueststatus;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
