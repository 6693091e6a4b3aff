/*
 * Stores a program list as one JSON string in a Realm row, together with the cache date and policy
 * id that the cache needs. The of function serialises the list with Gson, and getProgramList
 * parses it back.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.modcache.contract.CacheObject
import io.realm.RealmObject

/**
 * The cached programs of one query, kept as the back end sent them.
 */
open class RealmPrograms : RealmObject(), CacheObject {

    override var cacheDate: Long = 0

    override var cachePolicyIdentifier: String? = null

    /**
     * The default "[]" makes a row built without of parse to an empty list.
     */
    var programs: String = "[]"

    fun getProgramList(): List<Program> = Gson().fromJson(programs, object : TypeToken<List<Program>>() {}.type)

    companion object {
        fun of(programs: List<Program>) = RealmPrograms().apply { this.programs = Gson().toJson(programs) }
    }
}
