/*
 * Mutable bean that gathers account values and DCP profile values in one object for the rest of
 * the app to read and edit. Each field is a plain getter and setter pair with no checks and no
 * copying: values are stored and returned by reference. The four lists start empty and mutable,
 * while the dates, household and identifier start null.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel;

import com.zensavo.moduser.api.product.repository.model.sharedmodel.Household;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's profile as the app sees it: the account fields (names, email, birth date, gender)
 * merged with the DCP profile (identifier, household, preferences and food lists).
 */
public class Profile {

    /**
     * Null until set; nothing in this class ties it to the email or the identifier.
     */
    private String accountId;
    private String email;
    private String firstName;
    private String lastName;
    private String nickname;
    private Gender gender;
    /**
     * java.util.Date is mutable and is stored by reference, so changing the Date passed to
     * setBirthdate also changes the profile's value.
     */
    private Date birthdate;
    private CoupleId identifier;
    /**
     * A plain string, unlike gender, so any text is accepted; nothing here checks it against a set
     * of values.
     */
    private String maritalSituation;
    private Date modificationDate;
    /**
     * Null until set, so readers of household data must check it first.
     */
    private Household household;
    /**
     * Edited in place by the preference helpers, so every list starts as a mutable empty list.
     */
    private List<Preference> preferences = new ArrayList<>();
    private List<UserExcludedFood> excludedFoods = new ArrayList<>();
    private List<UserMarketingFood> marketingFoods = new ArrayList<>();
    private List<Classification> classifications = new ArrayList<>();

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public CoupleId getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleId identifier) {
        this.identifier = identifier;
    }

    public String getMaritalSituation() {
        return maritalSituation;
    }

    public void setMaritalSituation(String maritalSituation) {
        this.maritalSituation = maritalSituation;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    /**
     * Returns the profile's own list, not a copy, so adding to it changes the profile directly.
     */
    public List<Preference> getPreferences() {
        return preferences;
    }

    /**
     * Stores the given list itself. With an immutable list, later in-place edits throw
     * UnsupportedOperationException, and with null, getPreferences returns null.
     */
    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    public List<UserExcludedFood> getExcludedFoods() {
        return excludedFoods;
    }

    /**
     * Same rule as setPreferences: the list is kept by reference, so the caller and the profile
     * share it.
     */
    public void setExcludedFoods(List<UserExcludedFood> excludedFoods) {
        this.excludedFoods = excludedFoods;
    }

    public List<UserMarketingFood> getMarketingFoods() {
        return marketingFoods;
    }

    public void setMarketingFoods(List<UserMarketingFood> marketingFoods) {
        this.marketingFoods = marketingFoods;
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<Classification> classifications) {
        this.classifications = classifications;
    }
}
