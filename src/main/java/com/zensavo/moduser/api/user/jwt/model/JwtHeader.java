/*
 * Gson reads and writes a JWT header through this class, mapping the JSON keys alg, typ, jku, kid,
 * x5u and x5t onto six string fields. It only carries the values: nothing is checked or decoded,
 * and any key missing from the JSON leaves its field null.
 */
package com.zensavo.moduser.api.user.jwt.model;

import com.google.gson.annotations.SerializedName;

public class JwtHeader {

    @SerializedName("alg")
    private String algorithm;

    @SerializedName("typ")
    private String type;
    @SerializedName("jku")
    private String jsonKeyUrl;

    @SerializedName("kid")
    private String keyId;

    @SerializedName("x5u")
    private String x509Url;

    /**
     * Kept as the raw string from the JSON; no decoding is done here.
     */
    @SerializedName("x5t")
    private String x509CertificateThumbprint;


    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonKeyUrl() {
        return jsonKeyUrl;
    }

    public void setJsonKeyUrl(String jsonKeyUrl) {
        this.jsonKeyUrl = jsonKeyUrl;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getX509Url() {
        return x509Url;
    }

    public void setX509Url(String x509Url) {
        this.x509Url = x509Url;
    }

    public String getX509CertificateThumbprint() {
        return x509CertificateThumbprint;
    }

    public void setX509CertificateThumbprint(String x509CertificateThumbprint) {
        this.x509CertificateThumbprint = x509CertificateThumbprint;
    }

}
