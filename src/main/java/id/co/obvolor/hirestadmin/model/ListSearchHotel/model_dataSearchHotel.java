/*
 * Holds one hotel record as twenty-three text fields. Every field starts null and each setter
 * stores its argument unchanged, with no parsing, trimming or validation, so format rules belong
 * to whoever fills or reads the object. Fields do not depend on each other, and the class defines
 * no constructor beyond the default, no equals and no hashCode.
 */
package id.co.obvolor.hirestadmin.model.ListSearchHotel;

public class model_dataSearchHotel {

    private String id_hotel;

    private String hotel_name;

    /**
     * Kept as text, as is hotel_long; numeric use needs parsing, and Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on an empty string.
     */
    private String hotel_lat;

    private String hotel_long;

    private String hotel_addr;

    /**
     * A String, so leading zeros survive: for example "01234" stays five characters, where an int
     * would become 1234.
     */
    private String hotel_postalcode;

    private String hotel_phone;

    private String hotel_email;

    /**
     * Stored as text with no masking or format check; the getter returns exactly what was set.
     */
    private String hotel_bankaccount;

    private String hotel_bankaccname;

    private String hotel_bankicon;

    /**
     * First of four pic_ fields; each is set on its own, so any subset may be null while the rest
     * hold values.
     */
    private String pic_name;

    private String pic_email;

    private String pic_phone;

    private String pic_officephone;

    /**
     * No date type or format is enforced, so comparing two hotels by this value compares strings
     * character by character.
     */
    private String registration_date;

    private String hotel_url;

    /**
     * Identifier held as text, separate from any status label; nothing here maps it to a meaning.
     */
    private String id_hotelstatus;

    private String hotel_nickname;

    /**
     * Holds whatever string the caller supplies, with no check that it names an existing image or
     * address.
     */
    private String hotel_logo;

    private String city_name;

    private String hoteltype;

    /**
     * Named desc, so its accessors are getDesc and setDesc; it holds free text with no length
     * limit applied here.
     */
    private String desc;

    public String getId_hotel() {
        return id_hotel;
    }

    public void setId_hotel(String id_hotel) {
        this.id_hotel = id_hotel;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getHotel_lat() {
        return hotel_lat;
    }

    public void setHotel_lat(String hotel_lat) {
        this.hotel_lat = hotel_lat;
    }

    public String getHotel_long() {
        return hotel_long;
    }

    public void setHotel_long(String hotel_long) {
        this.hotel_long = hotel_long;
    }

    public String getHotel_addr() {
        return hotel_addr;
    }

    public void setHotel_addr(String hotel_addr) {
        this.hotel_addr = hotel_addr;
    }

    public String getHotel_postalcode() {
        return hotel_postalcode;
    }

    public void setHotel_postalcode(String hotel_postalcode) {
        this.hotel_postalcode = hotel_postalcode;
    }

    public String getHotel_phone() {
        return hotel_phone;
    }

    public void setHotel_phone(String hotel_phone) {
        this.hotel_phone = hotel_phone;
    }

    public String getHotel_email() {
        return hotel_email;
    }

    public void setHotel_email(String hotel_email) {
        this.hotel_email = hotel_email;
    }

    public String getHotel_bankaccount() {
        return hotel_bankaccount;
    }

    public void setHotel_bankaccount(String hotel_bankaccount) {
        this.hotel_bankaccount = hotel_bankaccount;
    }

    public String getHotel_bankaccname() {
        return hotel_bankaccname;
    }

    public void setHotel_bankaccname(String hotel_bankaccname) {
        this.hotel_bankaccname = hotel_bankaccname;
    }

    public String getHotel_bankicon() {
        return hotel_bankicon;
    }

    public void setHotel_bankicon(String hotel_bankicon) {
        this.hotel_bankicon = hotel_bankicon;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getPic_email() {
        return pic_email;
    }

    public void setPic_email(String pic_email) {
        this.pic_email = pic_email;
    }

    public String getPic_phone() {
        return pic_phone;
    }

    public void setPic_phone(String pic_phone) {
        this.pic_phone = pic_phone;
    }

    public String getPic_officephone() {
        return pic_officephone;
    }

    public void setPic_officephone(String pic_officephone) {
        this.pic_officephone = pic_officephone;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getHotel_url() {
        return hotel_url;
    }

    public void setHotel_url(String hotel_url) {
        this.hotel_url = hotel_url;
    }

    public String getId_hotelstatus() {
        return id_hotelstatus;
    }

    public void setId_hotelstatus(String id_hotelstatus) {
        this.id_hotelstatus = id_hotelstatus;
    }

    public String getHotel_nickname() {
        return hotel_nickname;
    }

    public void setHotel_nickname(String hotel_nickname) {
        this.hotel_nickname = hotel_nickname;
    }

    public String getHotel_logo() {
        return hotel_logo;
    }

    public void setHotel_logo(String hotel_logo) {
        this.hotel_logo = hotel_logo;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHoteltype() {
        return hoteltype;
    }

    public void setHoteltype(String hoteltype) {
        this.hoteltype = hoteltype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
