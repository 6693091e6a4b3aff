package com.zensavo.modrecipes.api.recommendation.gallery.remote
