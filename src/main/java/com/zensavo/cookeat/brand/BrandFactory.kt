package com.zensavo.cookeat.brand

import com.zensavo.modcore.service.core.brand.GSBrand

import timber.log.Timber

/**
 * Use this class to create your brand. You should take it from a config or any property, and
 * call [BrandFactory.build]
 *
 * Internally, we have a brand key enum which looks like :
 *
 * enum class Key(val value: String) {
 * COOKEAT("CookEat"),
 * MOULINEX("Moulinex"),
 * TEFAL("Tefal"),
 * TFAL("T-fal"),
 * SEB("Seb"),
 * KRUPS("Krups"),
 * NUTRI("Nutri"),
 * OBH("OBH"),
 * ARNO("Arno");
 * ...
 * }
 */
class BrandFactory {
    /**
     * Unknown or null keys fall back to COOKEAT, so this never throws. The when is exhaustive over
     * Key, so adding a Key entry needs a branch here.
     */
    fun build(brandKey: String?): GSBrand = when (getBrandTypeFromKey(brandKey)) {
        Key.COOKEAT -> Cookeat()
        Key.MOULINEX -> Moulinex()
        Key.TEFAL -> Tefal()
        Key.TFAL -> Tfal()
        Key.SEB -> Seb()
        Key.KRUPS -> Krups()
        Key.NUTRI -> Nutri()
        Key.OBH -> Obh()
        Key.ARNO -> Arno()
    }

    /**
     * Lookup ignores case; e.g. "t-FAL" gives Tfal. A miss is logged once, then Cookeat is built.
     */
    private fun getBrandTypeFromKey(brandKey: String?) = Key.getKeyFromValue(brandKey) ?: {
        Timber.e("Can't build a brand with key : %s", brandKey)
        Key.COOKEAT
    }()
}
