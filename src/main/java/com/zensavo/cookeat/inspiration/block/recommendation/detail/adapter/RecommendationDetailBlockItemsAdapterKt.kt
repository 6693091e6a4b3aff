package com.zensavo.cookeat.inspiration.block.recommendation.detail.adapter
