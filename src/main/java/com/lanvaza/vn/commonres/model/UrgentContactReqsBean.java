/*
 * A plain mutable holder for one contact. Each of the four private fields has a getter and a
 * setter that do no checks, so null or empty values pass through unchanged. Relation holds the
 * code and relationValue holds its display text.
 */
package com.lanvaza.vn.commonres.model;

/** An emergency contact: relation (code and text), name and phone. */
public class UrgentContactReqsBean {
    private String relation;
    private String relationValue;
    private String contactName;
    private String contactPhone;

    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }
    public String getRelationValue() { return relationValue; }
    public void setRelationValue(String relationValue) { this.relationValue = relationValue; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
}
