package bean;

/** How the customer is paid: method (0 monthly, 1 weekly, 2 daily) and, for monthly, the day of the month (index). */
public class PostalInfoBean {
    private Integer payMethod;
    private Integer paidDate;

    public Integer getPayMethod() { return payMethod; }
    public void setPayMethod(Integer payMethod) { this.payMethod = payMethod; }
    public Integer getPaidDate() { return paidDate; }
    public void setPaidDate(Integer paidDate) { this.paidDate = paidDate; }
}
