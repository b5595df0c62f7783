package id.co.obvolor.hirestadmin.model.ChartGuestHotel;

/**
 * The guest total of one year; the total is text.
 */
public class model_dataChartGuestHotel {

    private String years;

    private String total_guest;

    public String getYears() {
        return years;
    }

    /**
     * The total is text, so it must be parsed before plotting or summing.
     */
    public String getTotal_guest() {
        return total_guest;
    }
}
