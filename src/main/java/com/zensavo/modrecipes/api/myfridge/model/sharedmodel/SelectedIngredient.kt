package com.zensavo.modrecipes.api.myfridge.model.sharedmodel

// Nothing. Use String as type.
