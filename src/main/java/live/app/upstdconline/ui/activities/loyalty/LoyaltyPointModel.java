package live.app.upstdconline.ui.activities.loyalty;

/**
 * One row of the loyalty list. The first constructor argument is not kept: LoyaltyActivity always
 * passes "" there, and the row title is the remark it passes second.
 */
public class LoyaltyPointModel {

    /**
     * The class has no setters, so a row is fixed once it is built.
     */
    private String title;
    private String earn;
    private String expend;
    private String total;
    private String date;
    private String docketno;

    /**
     * The values are kept as the strings given and never parsed, so earn, expend and total can
     * hold any text.
     */
    public LoyaltyPointModel(String blank, String title, String earn, String expend, String total,
                             String date, String docketno) {
        this.title = title;
        this.earn = earn;
        this.expend = expend;
        this.total = total;
        this.date = date;
        this.docketno = docketno;
    }

    public String getTitle() {
        return title;
    }

    public String getEarn() {
        return earn;
    }

    public String getExpend() {
        return expend;
    }

    public String getTotal() {
        return total;
    }

    public String getDate() {
        return date;
    }

    public String getDocketno() {
        return docketno;
    }
}
