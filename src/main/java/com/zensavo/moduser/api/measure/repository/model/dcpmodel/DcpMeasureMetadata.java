package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

/**
 * Paging figures of a measures sync answer; the app reads none of them.
 */
public class DcpMeasureMetadata {
}
