/*
 * Gson fills this body from a JSON object whose "keys" array holds SFDC public key entries.
 */
package com.zensavo.moduser.api.user.repository.model.sfdcmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/*
 * List of SFDC public keys
 */
public class SfdcPublicKeysResponseBody {

    @SerializedName("keys")
    private List<SfdcPublicKey> keys;

    public List<SfdcPublicKey> getKeys() {
        // A missing or null array yields a fresh empty list, so callers can loop without a null
        // check; items added to that list are not kept in the body.
        return keys == null ? new ArrayList<SfdcPublicKey>() : keys;
    }

    public void setKeys(List<SfdcPublicKey> keys) {
        this.keys = keys;
    }
}
