package id.co.obvolor.hirestadmin.model.ChartTopTransaction;

/**
 * The count of one service type in one month. Month and count are text; the month is not
 * zero-padded.
 */
public class model_dataTopTransactionHotel {

    private String years;

    private String months;

    private String servicetype;

    private String total_service;

    public String getYears() {
        return years;
    }

    /**
     * The month is unpadded, like "3", so match it numerically. The count at total_service is text
     * too.
     */
    public String getMonths() {
        return months;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getTotal_service() {
        return total_service;
    }
}
