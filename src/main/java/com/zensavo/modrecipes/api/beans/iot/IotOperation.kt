/*
 * Pairs the program being run with its ordered list of parameters.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotOperation(val program: IotProgram, val parameters: List<IotOperationParameter>)
