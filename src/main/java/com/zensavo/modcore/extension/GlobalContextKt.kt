package com.zensavo.modcore.extension

import org.koin.core.context.GlobalContext

/**
 * Allows to know if Koin is started.
 */
val GlobalContext.isKoinStarted: Boolean get()  {
    // Uses the fully qualified GlobalContext so the check does not depend on the receiver
    // instance.
    return org.koin.core.context.GlobalContext.getOrNull() != null
}
