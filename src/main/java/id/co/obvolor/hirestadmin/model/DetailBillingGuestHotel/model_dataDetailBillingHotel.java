package id.co.obvolor.hirestadmin.model.DetailBillingGuestHotel;

/**
 * One bill line of a guest. The invoice, stay and guest fields repeat on every line, and callers
 * read them from the first one; dates are text in the form yyyy-MM-dd HH:mm:ss.
 */
public class model_dataDetailBillingHotel {

    private String invoice_code;

    /**
     * The value has the form yyyy-MM-dd HH:mm:ss, so the first 10 characters give the day alone.
     */
    private String checkin_date;

    private String checkout_date;

    private String roomtype;

    private String duration;

    private String guest_fullname;

    private String guest_email;

    private String guest_phone;

    /**
     * item, qty and total_amount belong to this line alone, while the invoice, stay and guest
     * fields repeat. Quantities and amounts are text and must be parsed before any arithmetic.
     */
    private String item;

    private String qty;

    private String total_amount;

    private String billstatus;

    private String total_tax;

    private String grand_total;

    /**
     * This is the same on every line of one guest's bill.
     */
    public String getInvoice_code() {
        return invoice_code;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public String getDuration() {
        return duration;
    }

    public String getGuest_fullname() {
        return guest_fullname;
    }

    public String getGuest_email() {
        return guest_email;
    }

    public String getGuest_phone() {
        return guest_phone;
    }

    public String getItem() {
        return item;
    }

    public String getQty() {
        return qty;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public String getTotal_tax() {
        return total_tax;
    }

    public String getGrand_total() {
        return grand_total;
    }
}
