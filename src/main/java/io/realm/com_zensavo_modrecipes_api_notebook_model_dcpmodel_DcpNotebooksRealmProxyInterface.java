/*
 * Declares accessors for a notebooks container that holds a String id and a RealmList of
 * DcpNotebook objects, each read or replaced as a whole.
 */
package io.realm;

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebook;

public interface com_zensavo_modrecipes_api_notebook_model_dcpmodel_DcpNotebooksRealmProxyInterface {
    public String realmGet$id();
    public RealmList<DcpNotebook> realmGet$notebooksList();
    public void realmSet$id(String value);
    public void realmSet$notebooksList(RealmList<DcpNotebook> value);
}
