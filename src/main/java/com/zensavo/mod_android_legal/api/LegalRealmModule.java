package com.zensavo.mod_android_legal.api;

import com.zensavo.mod_android_legal.api.beans.LegalObject;

import io.realm.annotations.RealmModule;

/**
 * The classes of the module's own Realm.
 */
@RealmModule(library = true, classes = {LegalObject.class})
class LegalRealmModule {
}
