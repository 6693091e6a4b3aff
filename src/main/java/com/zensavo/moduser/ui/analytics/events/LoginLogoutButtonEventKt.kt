package com.zensavo.moduser.ui.analytics.events
