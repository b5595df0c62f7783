/*
 * Holds a list of model_dataListItemPackageServiceHotel items in one field named data, read and
 * written only through getData and setData; getData returns null until a list is set.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListItemPackageServiceHotel.model_dataListItemPackageServiceHotel;

import java.util.List;

public class ListItemPackageServiceHotelResponse {

    private List<model_dataListItemPackageServiceHotel> data;

    public List<model_dataListItemPackageServiceHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListItemPackageServiceHotel> data) {
        this.data = data;
    }
}
