/*
 * Holds a list of model_dataListServicetypeHotel items in one field named data, read and written
 * only through getData and setData; getData returns null until a list is set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListServicetypeHotel.model_dataListServicetypeHotel;

import java.util.List;

public class ListServicetypeHotelResponse {

    private List<model_dataListServicetypeHotel> data;

    public List<model_dataListServicetypeHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListServicetypeHotel> data) {
        this.data = data;
    }
}
