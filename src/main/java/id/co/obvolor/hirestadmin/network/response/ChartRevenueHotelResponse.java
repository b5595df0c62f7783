/*
 * Wraps the monthly revenue rows: code carries the status, and data lists one row per month, or
 * null if the key is absent.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ChartRevenueHotel.model_dataChartRevenueHotel;

import java.util.List;

public class ChartRevenueHotelResponse {

    private int code;

    private List<model_dataChartRevenueHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataChartRevenueHotel> getData() {
        return data;
    }
}
