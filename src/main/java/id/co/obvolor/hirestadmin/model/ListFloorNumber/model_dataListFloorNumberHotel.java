/*
 * Pairs a floor identifier and a floor number as unchecked text, both null until set.
 */
package id.co.obvolor.hirestadmin.model.ListFloorNumber;

public class model_dataListFloorNumberHotel {
    private String id_floor;

    /**
     * Held as text, so plain string ordering puts "10" before "2".
     */
    private String floor_number;

    public String getId_floor() {
        return id_floor;
    }

    public void setId_floor(String id_floor) {
        this.id_floor = id_floor;
    }

    public String getFloor_number() {
        return floor_number;
    }

    public void setFloor_number(String floor_number) {
        this.floor_number = floor_number;
    }
}
