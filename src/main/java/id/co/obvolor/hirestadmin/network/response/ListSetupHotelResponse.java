/*
 * Holds only the setup list, filled by Gson from the data key, null when the key is missing.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListSetupHotel.model_dataListSetupHotel;

import java.util.List;

public class ListSetupHotelResponse {

    private List<model_dataListSetupHotel> data;

    public List<model_dataListSetupHotel> getData() {
        return data;
    }
}
