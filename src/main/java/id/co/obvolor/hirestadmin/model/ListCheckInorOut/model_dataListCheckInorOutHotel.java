/*
 * Holds one stay row as Gson fills it from the server's JSON, matching each field to the key of
 * the same name; nothing sets a field after parsing, so the getters only read.
 */
package id.co.obvolor.hirestadmin.model.ListCheckInorOut;

/**
 * One checked-in or checked-out stay: the reservation row plus its room and floor. Duration is
 * an int, every other field a String.
 */
public class model_dataListCheckInorOutHotel {

    private String id_guest;

    private String guest_fullname;

    private String guest_idnumber;

    private String guest_email;

    private String guest_phone;

    /**
     * Room and floor numbers stay text, so comparing them means string equality, where "2" and
     * "02" differ.
     */
    private String room_number;

    private String floor_number;

    /**
     * A reply that leaves out this key keeps duration at 0 and any missing String field at null,
     * so a reader sees zero nights instead of an error.
     */
    private int duration;

    private String adult_num;

    private String child_num;

    private String roomtype;

    private String gueststatus;

    private String checkin_date;

    private String checkout_date;

    /**
     * Amount stays text as sent; any arithmetic on it needs a parse first.
     */
    private String amount;

    public String getId_guest() {
        return id_guest;
    }

    public String getGuest_fullname() {
        return guest_fullname;
    }

    public String getGuest_idnumber() {
        return guest_idnumber;
    }

    public String getGuest_email() {
        return guest_email;
    }

    public String getGuest_phone() {
        return guest_phone;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getFloor_number() {
        return floor_number;
    }

    public int getDuration() {
        return duration;
    }

    public String getAdult_num() {
        return adult_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public String getGueststatus() {
        return gueststatus;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public String getAmount() {
        return amount;
    }
}
