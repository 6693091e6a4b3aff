package com.zensavo.modnews.ui.config

import com.zensavo.modnews.ui.OnNewsEventListener

/**
 * Configuration for news module
 */
class NewsUiModuleConfiguration @JvmOverloads constructor(val onNewsEventListener: OnNewsEventListener = LoggingOnNewsEventListener())
