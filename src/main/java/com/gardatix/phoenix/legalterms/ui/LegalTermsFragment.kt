/*
 * Shows the legal-terms screen and forwards its taps to a presenter taken from the Koin scope
 * named by getScopeName. In initialiseView, the scroll view is linked to a toolbar title animator.
 * The back, terms-of-use and licence-agreement views are bound to presenter calls, and render
 * ignores the empty view state.
 */
package com.gardatix.phoenix.legalterms.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.legalterms.R
import com.gardatix.phoenix.legalterms.di.LEGAL_TERMS_SCOPE

class LegalTermsFragment : BaseFragment<LegalTermsViewState>(), LegalTermsContract.View {

    /**
     * Resolved from the retained scope on first access, then reused for the fragment's lifetime.
     */
    private val presenter: LegalTermsContract.Presenter by lazy {
        scopeRetainer.scope.get<LegalTermsContract.Presenter>()
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): LegalTermsContract.Presenter = presenter

    /**
     * Nothing to draw, because the view state has no fields.
     */
    override fun render(viewState: LegalTermsViewState) {}

    override fun getScopeName(): String = LEGAL_TERMS_SCOPE

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<NestedScrollViewWithScrollState>(R.id.legalterms_scrollView).apply {
            // Scroll changes drive the animator, which is given both the large title and the
            // toolbar title.
            setOnScrollChangeListener(
                ToolbarTitleAnimator(
                    requireView().findViewById<TextView>(R.id.legalterms_title),
                    requireView().findViewById<TextView>(R.id.legalterms_toolbarTitle)
                )
            )
        }
        requireView().findViewById<ImageView>(R.id.legalterms_back).setOnClickListener { presenter.back() }
        requireView().findViewById<TextView>(R.id.legalterms_termsOfUse).setOnClickListener { presenter.showTermsOfUse() }
        requireView().findViewById<TextView>(R.id.legalterms_licenseAgreement).setOnClickListener { presenter.showSoftwareLicenseAgreement() }
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_legal_terms

        const val TAG = "LegalTermsFragment"

        fun newInstance(): Fragment = LegalTermsFragment()
    }
}
