package com.zensavo.mod_android_sav.api;

import com.zensavo.mod_android_sav.api.beans.SavMeta;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.api.beans.SavRealmInt;
import com.zensavo.mod_android_sav.api.beans.SavRealmString;

import io.realm.annotations.RealmModule;

/**
 * The classes of the module's own Realm.
 */
@RealmModule(library = true, classes = {SavObjects.class, SavMeta.class, SavRealmInt.class, SavRealmString.class})
class SavRealmModule {
}
