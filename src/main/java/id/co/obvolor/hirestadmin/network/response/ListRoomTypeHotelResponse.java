/*
 * Holds only the room type list; with no code field, only the HTTP status and the list itself tell
 * success from failure.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListRoomTypeHotel.model_dataListRoomTypeHotel;

import java.util.List;

public class ListRoomTypeHotelResponse {

    private List<model_dataListRoomTypeHotel> data;

    public List<model_dataListRoomTypeHotel> getData() {
        return data;
    }
}
