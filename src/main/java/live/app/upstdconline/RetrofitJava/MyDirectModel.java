/*
 * Plain holder for a category with its refund and refund_per values, all kept as strings. The
 * constructor sets all three, and each getter or setter reads or replaces one of them.
 */
package live.app.upstdconline.RetrofitJava;

public class MyDirectModel {
    private String category;
    private String refund;
    private String refund_per;

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRefund_per() {
        return refund_per;
    }

    public void setRefund_per(String refund_per) {
        this.refund_per = refund_per;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public MyDirectModel(String category, String refund, String refund_per) {
        this.category= category;
        this.refund=refund;
        this.refund_per=refund_per;
    }
}
