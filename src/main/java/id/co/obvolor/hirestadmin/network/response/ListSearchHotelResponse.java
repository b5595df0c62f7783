/*
 * Holds only the search result list, filled by Gson from the data key, null when the key is
 * missing.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListSearchHotel.model_dataSearchHotel;

import java.util.List;

public class ListSearchHotelResponse {

    private List<model_dataSearchHotel> data;

    public List<model_dataSearchHotel> getData() {
        return data;
    }
}
