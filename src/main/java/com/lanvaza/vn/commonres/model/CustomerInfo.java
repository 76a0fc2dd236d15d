package com.lanvaza.vn.commonres.model;

/** The customer's profile as the backend keeps it. */
public class CustomerInfo {
    private String custId;
    private String mid;
    private String identityImg;
    private int doubleLoan;
    private String identity;
    private String step;
    private String firstName;
    private String midName;
    private String lastName;
    private String realname;
    private String region;
    private long birthDate;
    private String sex;

    public String getCustId() {
        return custId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIdentityImg() {
        return identityImg;
    }

    public int getDoubleLoan() {
        return doubleLoan;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) { this.identity = identity; }
    public String getStep() { return step; }
    public void setStep(String step) { this.step = step; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getMidName() { return midName; }
    public void setMidName(String midName) { this.midName = midName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public long getBirthDate() { return birthDate; }
    public void setBirthDate(long birthDate) { this.birthDate = birthDate; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
}
