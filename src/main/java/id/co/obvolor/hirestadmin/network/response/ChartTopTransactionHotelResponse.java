/*
 * Wraps the per-month service counts: code carries the status, and data holds one row per service
 * type and month, or null without the key.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ChartTopTransaction.model_dataTopTransactionHotel;

import java.util.List;

public class ChartTopTransactionHotelResponse {

    private int code;

    private List<model_dataTopTransactionHotel> data;

    public int getCode() {
        return code;
    }

    public List<model_dataTopTransactionHotel> getData() {
        return data;
    }
}
