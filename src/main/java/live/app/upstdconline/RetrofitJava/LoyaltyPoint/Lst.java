/*
 * One points entry as Gson decodes it: credit, debit and remaining points, date, docket number and
 * remark. All of them are kept as Strings exactly as the JSON carries them.
 */
package live.app.upstdconline.RetrofitJava.LoyaltyPoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Lst {

    @SerializedName("CreditPoint")
    @Expose
    private String creditPoint;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("DebitPoint")
    @Expose
    private String debitPoint;
    @SerializedName("RemainPoint")
    @Expose
    private String remainPoint;

    /**
     * The capitalised field name only affects Java code; Gson reads and writes the "DocketNo" key
     * given in the annotation.
     */
    @SerializedName("DocketNo")
    @Expose
    private String DocketNo;
    @SerializedName("Remark")
    @Expose
    private String remark;

    public String getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(String creditPoint) {
        this.creditPoint = creditPoint;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDebitPoint() {
        return debitPoint;
    }

    public void setDebitPoint(String debitPoint) {
        this.debitPoint = debitPoint;
    }

    public String getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(String remainPoint) {
        this.remainPoint = remainPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public void setDocketNo(String docketNo) {
        // Assigns without this because the parameter docketNo and the field DocketNo differ in
        // case, so they are different identifiers.
        DocketNo = docketNo;
    }
}
