/*
 * Base fragment for the More screen. When its view is initialised, it wires the legal-terms and
 * privacy rows to presenter calls and fills in the version label. Subclasses supply the presenter.
 */
package com.gardatix.phoenix.moreskeleton.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.moreskeleton.R

abstract class MoreFragment : BaseFragment<MoreViewState>(), MoreContract.View {

    abstract val presenter: MoreContract.Presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        // The abstract property is read once, so both click listeners call the same presenter
        // instance.
        val presenter = presenter

        requireView().findViewById<TextView>(R.id.moreSectionElement_legalTerms)
            .setOnClickListener { presenter.showLegalTerms() }

        requireView().findViewById<TextView>(R.id.moreSectionElement_privacyInformation)
            .setOnClickListener { presenter.showPrivacyInformation() }

        requireView().findViewById<TextView>(R.id.more_versionText).run {
            // The version text is fixed in code and formatted into the more_version string
            // resource.
            text = getString(R.string.more_version, "1.15.3r")
        }
    }

}
