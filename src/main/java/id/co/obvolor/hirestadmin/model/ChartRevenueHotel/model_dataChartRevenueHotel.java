package id.co.obvolor.hirestadmin.model.ChartRevenueHotel;

/**
 * The revenue of one month; the month is not zero-padded and the revenue is text.
 */
public class model_dataChartRevenueHotel {

    private String years;

    private String months;

    private String revenue;

    public String getYears() {
        return years;
    }

    /**
     * The month is not padded: March is "3", not "03", so compare it as a number.
     */
    public String getMonths() {
        return months;
    }

    public String getRevenue() {
        return revenue;
    }
}
