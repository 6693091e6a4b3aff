/*
 * Extends AbsDcpUser with two free-text strings, pnnsCategory and householdRole. Each is a plain
 * field with a getter and a setter and no validation.
 */
package com.zensavo.moduser.api.member.repository.model.dcpmodel;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.AbsDcpUser;

public class DcpHouseHoldMember extends AbsDcpUser {
    private String pnnsCategory;
    private String householdRole;

    public String getPnnsCategory() {
        return pnnsCategory;
    }

    public void setPnnsCategory(String pnnsCategory) {
        this.pnnsCategory = pnnsCategory;
    }

    public String getHouseholdRole() {
        return householdRole;
    }

    public void setHouseholdRole(String householdRole) {
        this.householdRole = householdRole;
    }
}
