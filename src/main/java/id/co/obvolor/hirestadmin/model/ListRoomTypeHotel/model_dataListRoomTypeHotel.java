package id.co.obvolor.hirestadmin.model.ListRoomTypeHotel;

/**
 * A room type with a room free over the asked dates, and its price per night as text.
 */
public class model_dataListRoomTypeHotel {

    private String id_roomtype;

    private String roomtype;

    private String price;

    public String getId_roomtype() {
        return id_roomtype;
    }

    public String getRoomtype() {
        return roomtype;
    }

    /**
     * This is the price per night; the booking form parses it as a long and multiplies it by the
     * nights.
     */
    public String getPrice() {
        return price;
    }
}
