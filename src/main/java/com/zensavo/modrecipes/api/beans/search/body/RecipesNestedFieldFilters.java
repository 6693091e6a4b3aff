/*
 * Plain Serializable bean for one nested field filter: values to match, a match string, and the
 * field names they apply to. The with* builders return this for chaining. Each list builder
 * replaces the stored list with a new ArrayList rather than appending, and both lists stay null
 * until one is called.
 */
package com.zensavo.modrecipes.api.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecipesNestedFieldFilters implements Serializable {

    @SerializedName("values")
    private List<String> values;

    @SerializedName("match")
    private String match;

    @SerializedName("fields")
    private List<String> fields;


    /********************/
    /***** READ ONLY *****/
    /********************/

    public List<String> getValues() {
        // The stored list is returned as is, so changes made through it alter this filter.
        return values;
    }

    public String getMatch() {
        return match;
    }

    public List<String> getFields() {
        return fields;
    }

    /**********************************/
    /***** FLUENT STYLE BUILDERS *****/
    /**********************************/

    public RecipesNestedFieldFilters withValue(String value) {
        (this.values = new ArrayList<>()).add(value);
        // withValue("a") then withValue("b") leaves only "b", since the list is recreated on each
        // call.
        return this;
    }

    /**
     * Copies the given elements, so later changes to the caller's list don't reach this filter; a
     * null argument makes addAll throw NullPointerException.
     */
    public RecipesNestedFieldFilters withValues(List<String> values) {
        (this.values = new ArrayList<>()).addAll(values);
        return this;
    }

    public RecipesNestedFieldFilters withField(String field) {
        (this.fields = new ArrayList<>()).add(field);
        return this;
    }

    public RecipesNestedFieldFilters withFields(List<String> fields) {
        (this.fields = new ArrayList<>()).addAll(fields);
        return this;
    }

    public RecipesNestedFieldFilters withMatch(String match) {
        this.match = match;
        return this;
    }

}
