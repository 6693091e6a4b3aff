package com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator

/**
 * The key constant differs from its string value; callers must use the constant, not the literal.
 */
private const val ARG_PRESELECTED_DOMAIN_KEY = "ARG_PRESELECTED_DOMAIN_ID"
private const val ARG_USER_NICKNAME = "ARG_USER_NICKNAME"
