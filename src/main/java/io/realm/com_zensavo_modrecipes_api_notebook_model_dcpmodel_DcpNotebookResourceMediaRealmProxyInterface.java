/*
 * Declares getter and setter pairs for one resource media entry: a String identifier, a primitive
 * cover flag and a single link to a DcpNotebookMedia object.
 */
package io.realm;

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookMedia;

public interface com_zensavo_modrecipes_api_notebook_model_dcpmodel_DcpNotebookResourceMediaRealmProxyInterface {
    public String realmGet$identifier();
    public boolean realmGet$isCover();
    public DcpNotebookMedia realmGet$media();
    public void realmSet$identifier(String value);
    public void realmSet$isCover(boolean value);
    public void realmSet$media(DcpNotebookMedia value);
}
