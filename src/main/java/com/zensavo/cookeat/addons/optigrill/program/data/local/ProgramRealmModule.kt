package com.zensavo.cookeat.addons.optigrill.program.data.local

import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import io.realm.annotations.RealmModule

/**
 * The classes of the programs' Realm file.
 */
@RealmModule(classes = [RealmPrograms::class])
class ProgramRealmModule
