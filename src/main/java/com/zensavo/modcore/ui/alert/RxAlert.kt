package com.zensavo.modcore.ui.alert
