package id.co.obvolor.hirestadmin.model.ListServicetypeHotel;

/**
 * Row type of ListServicetypeHotelResponse, which no endpoint returns; it holds nothing.
 */
public class model_dataListServicetypeHotel {
}
