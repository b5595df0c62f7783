package id.co.obvolor.hirestadmin.model.ListRoomHotel;

/**
 * One room with its type name and floor number, all as Strings.
 */
public class model_dataListRoomHotel {

    private String id_room;

    /**
     * Room and floor numbers are text, so sorting them as text puts "10" before "9".
     */
    private String room_number;

    private String roomtype;

    private String floor_number;

    public String getId_room() {
        return id_room;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public String getFloor_number() {
        return floor_number;
    }
}
