package com.zensavo.modapplianceselection.api.gateway
