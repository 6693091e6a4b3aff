package com.zensavo.modnews.api.repository

/**
 * No news to show once the corrupted ones are left out.
 */
class NoNewsElementException : NoSuchElementException("No news available")
