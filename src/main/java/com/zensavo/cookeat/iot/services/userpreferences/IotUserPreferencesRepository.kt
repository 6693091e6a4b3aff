/*
 * Contract exposing one read-write Boolean about showing the associate flow.
 */
package com.zensavo.cookeat.iot.services.userpreferences

interface IotUserPreferencesRepository {

    var didUserAskNotToShowAssociateFlow: Boolean
}
