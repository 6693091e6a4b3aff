package com.zensavo.modrecipes.api.connectionholder

/**
 * Interface which describes an IOT connection holder
 */
internal interface IotConnectionHolder : ConnectionHolder {

}
