/*
 * Wraps household members in one collection list that starts empty. The getter returns that same
 * list, so changes to it alter this body.
 */
package com.zensavo.moduser.api.member.repository.model.dcpmodel;

import java.util.ArrayList;
import java.util.List;

public class DcpHouseHoldMemberBody {
    private List<DcpHouseHoldMember> collection = new ArrayList<>();

    public List<DcpHouseHoldMember> getCollection() {
        return collection;
    }

    public void setCollection(List<DcpHouseHoldMember> collection) {
        this.collection = collection;
    }
}
