/*
 * Wraps the yearly guest totals: code carries the status, and data lists one row per year, or null
 * if the key is absent.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ChartGuestHotel.model_dataChartGuestHotel;

import java.util.List;

public class ChartGuestHotelResponse {

    private int code;

    private List<model_dataChartGuestHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataChartGuestHotel> getData() {
        return data;
    }
}
