/*
 * Hosts the scale declaration screen. It sets a layout with a fragment container, reuses the
 * fragment already in it or adds a new one, then gives that fragment a new presenter built from
 * the Koin-injected data source. The presenter is rebuilt on every onCreate, even when the
 * fragment was restored.
 */
package com.zensavo.cookeat.kitchenscale.declaration

import android.os.Bundle
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import org.koin.android.ext.android.inject

class ScaleDeclarationActivity : CookeatThemeActivity() {

    private val scaleDeclarationDataSource: ScaleDeclarationDataSource by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scale_declaration)

        val fragment = findOrCreateFragment()
        fragment.setPresenter(ScaleDeclarationPresenter(fragment, scaleDeclarationDataSource))
    }

    private fun findOrCreateFragment(): ScaleDeclarationFragment {
        var fragment = supportFragmentManager
                .findFragmentById(R.id.fl_container) as ScaleDeclarationFragment?
        if (fragment == null) {
            fragment = ScaleDeclarationFragment.newInstance()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fl_container, fragment)
            transaction.commit()
        }

        return fragment!!
    }
}
