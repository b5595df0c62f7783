/*
 * Wraps a list of model_dataListNicknameHotel items in a single field named data; getData returns
 * null until setData assigns a list.
 */
package id.co.obvolor.hirestadmin.network.response;

import id.co.obvolor.hirestadmin.model.ListNicknameHotel.model_dataListNicknameHotel;

import java.util.List;

public class ListNicknameHotelResponse {

    private List<model_dataListNicknameHotel> data;

    public List<model_dataListNicknameHotel> getData() {
        return data;
    }

    public void setData(List<model_dataListNicknameHotel> data) {
        this.data = data;
    }
}
