package id.co.obvolor.hirestadmin.model.ListItemPackageServiceHotel;

/**
 * One item of a service. The price is text; callers parse it as a whole number.
 */
public class model_dataListItemPackageServiceHotel {

    private String id_item;

    private String item_name;

    /**
     * A price with a decimal point or a grouping separator fails the whole-number parse.
     */
    private String item_price;

    private String servicetype;

    public String getId_item() {
        return id_item;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getServicetype() {
        return servicetype;
    }
}
