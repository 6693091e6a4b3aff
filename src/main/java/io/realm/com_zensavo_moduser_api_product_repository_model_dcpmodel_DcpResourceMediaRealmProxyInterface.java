/*
 * Declares getter and setter pairs for a DcpResourceMedia's stored fields: a string identifier, a
 * cover flag, a caption title and text, and one linked DcpUserMedia.
 */
package io.realm;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpUserMedia;

public interface com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpResourceMediaRealmProxyInterface {
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public boolean realmGet$isCover();
    public void realmSet$isCover(boolean value);
    public String realmGet$captionTitle();
    public void realmSet$captionTitle(String value);
    public String realmGet$captionText();
    public void realmSet$captionText(String value);
    public DcpUserMedia realmGet$media();
    public void realmSet$media(DcpUserMedia value);
}
