package com.zensavo.modcore.filter;

/**
 * Base of the filters a classic module API queries its local data with.
 */
public abstract class AbsGSFilter {
}
