package com.zensavo.modapplianceselection.api.data.remote.appliance.model
