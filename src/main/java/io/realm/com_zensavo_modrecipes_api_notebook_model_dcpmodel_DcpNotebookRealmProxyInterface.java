/*
 * Declares a getter and a setter for each field of a notebook record, for a Realm proxy to read
 * and write. The fields are plain strings, a creation Date, a single identifier object, a count, a
 * flag and a list of resource medias.
 */
package io.realm;

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookIdentifier;
import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebookResourceMedia;

import java.util.Date;

public interface com_zensavo_modrecipes_api_notebook_model_dcpmodel_DcpNotebookRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$type();
    public DcpNotebookIdentifier realmGet$identifier();
    public Date realmGet$creationDate();
    /**
     * RealmList is the collection type Realm uses for to-many links, so a plain java.util.List
     * cannot be passed here.
     */
    public RealmList<DcpNotebookResourceMedia> realmGet$resourceMedias();
    /**
     * The int and boolean accessors use primitives, so unlike the String and Date fields they
     * cannot hold null.
     */
    public int realmGet$numberOfRecipesByDomainMarket();
    public boolean realmGet$hasRequestedRecipe();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$type(String value);
    public void realmSet$identifier(DcpNotebookIdentifier value);
    public void realmSet$creationDate(Date value);
    public void realmSet$resourceMedias(RealmList<DcpNotebookResourceMedia> value);
    public void realmSet$numberOfRecipesByDomainMarket(int value);
    public void realmSet$hasRequestedRecipe(boolean value);
}
