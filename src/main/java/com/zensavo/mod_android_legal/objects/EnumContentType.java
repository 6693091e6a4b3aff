/*
 * getContentType matches stored texts by a constant's name(), so renaming a constant changes which
 * texts it finds.
 */
package com.zensavo.mod_android_legal.objects;

/**
 * The kinds of legal text; each name is the type the back end gives its texts.
 */
public enum EnumContentType {
    LEGAL_MENTIONS,
    TERMS_OF_USE,
    PERSONAL_DATA
}
