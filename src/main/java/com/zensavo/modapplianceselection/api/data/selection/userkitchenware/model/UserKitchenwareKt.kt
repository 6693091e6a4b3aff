package com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model
