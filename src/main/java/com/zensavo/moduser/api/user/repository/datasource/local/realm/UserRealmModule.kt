/*
 * Declares, as a Realm module, which model classes make up the user profile database. A
 * RealmConfiguration built with this module holds exactly the listed classes, so a class stored
 * there must appear in the list or Realm rejects it as outside the schema. library = true is what
 * Realm requires of a module declared in a library rather than in the app. Changing the list
 * changes the schema that existing files were written with.
 */
package com.zensavo.moduser.api.user.repository.datasource.local.realm

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpCapacity
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpIot
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpRootHousehold
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpUserMedia
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAccount
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAddress
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreferenceParameter
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount

import io.realm.annotations.RealmModule

/**
 * The schema of the user profile Realm: the account, the DCP profile and the objects they hold.
 */
@RealmModule(
        library = true,
        classes = [
            SfdcAccount::class,
            DcpProfile::class,
            DcpAccount::class,
            DcpAddress::class,
            DcpCoupleId::class,
            DcpPreference::class,
            DcpPreferenceParameter::class,
            DcpRootHousehold::class,
            DcpHousehold::class,
            DcpProduct::class,
            DcpCapacity::class,
            DcpIot::class,
            DcpResourceMedia::class,
            DcpUserMedia::class
        ]
)
/**
 * The empty class only carries the annotation; an instance of it is what a configuration's
 * modules() receives.
 */
class UserRealmModule
