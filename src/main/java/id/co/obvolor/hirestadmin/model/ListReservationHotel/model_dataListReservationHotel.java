/*
 * Carries one reservation as Gson maps it from the JSON reply by field name; the edit form reads
 * the guest's name, id number, contact, dates and counts from it, and keeps the two ids for
 * reselecting the room type and passing the guest status on.
 */
package id.co.obvolor.hirestadmin.model.ListReservationHotel;

/**
 * One reservation row. Every field is a String except duration, an int; a duration that is
 * not a number fails the whole reply.
 */
public class model_dataListReservationHotel {

    private String id_guest;

    private String guest_fullname;

    private String guest_idnumber;

    private String guest_email;

    private String guest_phone;

    private int duration;

    private String adult_num;

    private String child_num;

    private String roomtype;

    private String gueststatus;

    /**
     * The edit form keeps only the first ten characters, the yyyy-MM-dd part of yyyy-MM-dd
     * HH:mm:ss; a null or a value shorter than ten characters throws there, and the same holds for
     * checkout_date.
     */
    private String checkin_date;

    private String checkout_date;

    private String amount;

    /**
     * Sent only with a single reservation (reservationdet).
     */
    private String id_roomtype;

    /**
     * A reply without this key leaves it null, and the edit form then hands that null on to the
     * next step.
     */
    private String id_gueststatus;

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

    public String getId_roomtype() {
        return id_roomtype;
    }

    public String getId_gueststatus() {
        return id_gueststatus;
    }
}
