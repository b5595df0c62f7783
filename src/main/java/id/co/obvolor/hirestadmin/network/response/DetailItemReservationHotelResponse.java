package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListReservationHotel.model_dataListReservationHotel;

import java.util.List;

/**
 * A single reservation; data holds one row, and code is 404 for an unknown guest.
 */
public class DetailItemReservationHotelResponse {

    private int code;

    /**
     * The edit form reads only the first row, and only after both codes are 200.
     */
    private List<model_dataListReservationHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataListReservationHotel> getData() {
        return data;
    }
}
