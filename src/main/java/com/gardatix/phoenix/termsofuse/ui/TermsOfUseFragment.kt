/*
 * Shows the terms-of-use screen and passes its taps to a presenter taken from the fragment's
 * scope. When the view is set up, the agree button's colour and enabled state follow the checkbox.
 * Clickable spans in two texts call the presenter to open email, the terms or the privacy
 * statement. Pressing back asks the presenter to close the application.
 */
package com.gardatix.phoenix.termsofuse.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.termsofuse.R
import com.gardatix.phoenix.core.extension.withClickableSpan
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.setFirstLayerColor
import com.gardatix.phoenix.termsofuse.resources.TermsOfUseResources
import org.koin.android.ext.android.getKoin

class TermsOfUseFragment : BaseFragment<TermsOfUseViewState>(), TermsOfUseContract.View {

    /**
     * Resolved from the scope retainer on first access, so the scope must exist by then; later
     * reads return the same instance.
     */
    val presenter: TermsOfUseContract.Presenter by lazy { scopeRetainer.scope.get<TermsOfUseContract.Presenter>() }
    override fun getViewPresenter(): TermsOfUseContract.Presenter = presenter
    override fun getLayoutResource(): Int = LAYOUT_RESOURCE
    /**
     * Renders nothing, because all of the screen's UI is set up once in initialiseView.
     */
    override fun render(viewState: TermsOfUseViewState) {}
    /**
     * Taken from Koin's root scope rather than the fragment scope, so it does not depend on
     * scopeRetainer.
     */
    private val termsOfUseResources: TermsOfUseResources by lazy { getKoin().rootScope.get<TermsOfUseResources>() }
    /**
     * Uses context!!, so reading it before the fragment is attached throws; its first read is
     * inside initialiseView.
     */
    private val clickableSpanColor by lazy { ContextCompat.getColor(context!!, R.color.blue) }

    /**
     * The initial colour and enabled flag mirror the checkbox as it stands when the view is set
     * up; for example, a checked box gives an enabled always_black button.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        val button = requireView().findViewById<TextView>(R.id.termsofuse_agreeAndContinue)
        button.background.setFirstLayerColor(
            ContextCompat.getColor(button.context,
                if (requireView().findViewById<BetterCheckBox>(R.id.termsofuse_checkbox).isChecked)
                    R.color.always_black
                else
                    R.color.black_disabled
            )
        )
        button.isEnabled = requireView().findViewById<BetterCheckBox>(R.id.termsofuse_checkbox).isChecked
        // Each toggle re-applies the listener, colour and enabled flag together; unchecking sets
        // the listener to null, so the button no longer calls showLandingScreen.
        requireView().findViewById<BetterCheckBox>(R.id.termsofuse_checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                val button = requireView().findViewById<TextView>(R.id.termsofuse_agreeAndContinue)
                button.setOnClickListener(
                    if (isChecked)
                        View.OnClickListener { presenter.showLandingScreen() } else
                        null
                )
                button.background.setFirstLayerColor(
                    ContextCompat.getColor(button.context,
                        if (isChecked)
                            R.color.always_black
                        else
                            R.color.black_disabled
                    )
                )
                button.isEnabled = isChecked
            }

        val subtitle = SpannableString(termsOfUseResources.termsOfUseDescription())
        subtitle.withClickableSpan(
            termsOfUseResources.supportEmail(),
            clickableSpanColor
            ) { presenter.openEmailClient() }

        // Both links live in one SpannableString, so both spans are added before it is assigned to
        // a TextView.
        val clickableText = SpannableString(termsOfUseResources.agreementStatement())
        clickableText.withClickableSpan(
            termsOfUseResources.termsOfUse(),
            clickableSpanColor
        ) { presenter.showTermsOfUse() }
        clickableText.withClickableSpan(
            termsOfUseResources.privacyStatement(),
            clickableSpanColor
        ) { presenter.showPrivacyStatement() }

        requireView().findViewById<TextView>(R.id.termsofuse_subtitle_one).apply {
            text = subtitle
            // LinkMovementMethod lets the clickable spans receive taps, and the transparent
            // highlight stops a coloured box showing behind a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        requireView().findViewById<TextView>(R.id.termsofuse_checkboxText).apply {
            text = clickableText
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Returns true to report the back press as handled after asking the presenter to close the
     * application.
     */
    override fun back(): Boolean {
        presenter.closeApplication()
        return true
    }

    override fun getScopeName(): String = "Terms of use scope"

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_terms_of_use
        const val TAG = "TermsOfUseFragment"

        fun newInstance(): Fragment = TermsOfUseFragment()
    }
}
