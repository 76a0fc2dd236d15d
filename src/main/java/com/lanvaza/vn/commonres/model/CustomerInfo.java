/*
 * Holds a customer's profile as plain fields with getters and setters, with no logic between them:
 * nothing is checked, derived or kept in step across fields. Object fields start as null, while
 * doubleLoan and birthDate start at 0.
 */
package com.lanvaza.vn.commonres.model;

/** The customer's profile as the backend keeps it. */
public class CustomerInfo {
    private String custId;
    private String mid;
    private String identityImg;
    /**
     * A primitive, so it reads 0 when it has never been filled. A caller cannot tell that apart
     * from a real 0.
     */
    private int doubleLoan;
    private String identity;
    private String step;
    private String firstName;
    private String midName;
    private String lastName;
    /**
     * realname is stored apart from firstName, midName and lastName. No method builds it from the
     * parts, so changing the parts leaves it as it was, and the reverse is also true.
     */
    private String realname;
    private String region;
    /**
     * A long whose unit is not given here. It defaults to 0, so a missing date looks the same as
     * the value 0.
     */
    private long birthDate;
    private String sex;
    private String companyName;
    private String companyLocation;
    private String companyPhone;
    private String companyAddress;
    private String postalInfo;
    /**
     * The Integer fields (customerType, income, degree, marry, childrens) may be null. Unboxing a
     * getter's result into an int throws NullPointerException when the field was never set.
     */
    private Integer customerType;
    /**
     * Each of those Integer fields is followed by a String field (customerTypeDesc, salary,
     * education, marryStatus, childCount). Setting one never updates the other, so the two can
     * disagree.
     */
    private String customerTypeDesc;
    private Integer income;
    private String salary;
    private Integer degree;
    private String education;
    private Integer marry;
    private String marryStatus;
    private Integer childrens;
    private String childCount;
    private String nowAddress;
    private String mbEmail;
    private String mbPhone;
    private String emergencyContactPerson;
    /**
     * The setter keeps the given list itself and the getter hands the same list back. Changes made
     * through either reference therefore show in this object, and the list may be null.
     */
    private java.util.List<UrgentContactReqsBean> emergentContacts;

    /**
     * custId, identityImg and doubleLoan have getters but no setters. Through this class they only
     * hold what was written to the fields directly, otherwise null or 0.
     */
    public String getCustId() {
        return custId;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Replaces the stored value as given: null or empty text is accepted unchanged, as in every
     * setter here.
     */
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
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCompanyLocation() { return companyLocation; }
    public void setCompanyLocation(String companyLocation) { this.companyLocation = companyLocation; }
    public String getCompanyPhone() { return companyPhone; }
    public void setCompanyPhone(String companyPhone) { this.companyPhone = companyPhone; }
    public String getCompanyAddress() { return companyAddress; }
    public void setCompanyAddress(String companyAddress) { this.companyAddress = companyAddress; }
    public String getPostalInfo() { return postalInfo; }
    public void setPostalInfo(String postalInfo) { this.postalInfo = postalInfo; }
    public Integer getCustomerType() { return customerType; }
    public void setCustomerType(Integer customerType) { this.customerType = customerType; }
    public String getCustomerTypeDesc() { return customerTypeDesc; }
    public void setCustomerTypeDesc(String customerTypeDesc) { this.customerTypeDesc = customerTypeDesc; }
    public Integer getIncome() { return income; }
    public void setIncome(Integer income) { this.income = income; }
    public String getSalary() { return salary; }
    public void setSalary(String salary) { this.salary = salary; }
    public Integer getDegree() { return degree; }
    public void setDegree(Integer degree) { this.degree = degree; }
    public String getEducation() { return education; }
    public void setEducation(String education) { this.education = education; }
    public Integer getMarry() { return marry; }
    public void setMarry(Integer marry) { this.marry = marry; }
    public String getMarryStatus() { return marryStatus; }
    public void setMarryStatus(String marryStatus) { this.marryStatus = marryStatus; }
    public Integer getChildrens() { return childrens; }
    public void setChildrens(Integer childrens) { this.childrens = childrens; }
    public String getChildCount() { return childCount; }
    public void setChildCount(String childCount) { this.childCount = childCount; }
    public String getNowAddress() { return nowAddress; }
    public void setNowAddress(String nowAddress) { this.nowAddress = nowAddress; }
    public String getMbEmail() { return mbEmail; }
    public void setMbEmail(String mbEmail) { this.mbEmail = mbEmail; }
    public String getMbPhone() { return mbPhone; }
    public void setMbPhone(String mbPhone) { this.mbPhone = mbPhone; }
    public String getEmergencyContactPerson() { return emergencyContactPerson; }
    public void setEmergencyContactPerson(String emergencyContactPerson) { this.emergencyContactPerson = emergencyContactPerson; }
    public java.util.List<UrgentContactReqsBean> getEmergentContacts() { return emergentContacts; }
    public void setEmergentContacts(java.util.List<UrgentContactReqsBean> emergentContacts) { this.emergentContacts = emergentContacts; }
}
