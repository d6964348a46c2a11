/*
 * Opens the screens reached from the More area as fragments stacked in one container and removes
 * some of them again by tag. Each show method builds a fragment through its newInstance factory
 * and adds it under that fragment's TAG inside inTransactionAndAddToBackStack, sometimes after
 * setting a fade or bottom-slide animation. The paired close methods look the fragment up by that
 * same TAG and remove it inside inTransaction. Because lookup goes by tag, a close call finds only
 * what a show call added under the matching TAG. Going back is left to BackPropagatingRouter
 * rather than to goBack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsFragment
import com.gardatix.phoenix.chimes.ui.ChimesFragment
import com.gardatix.phoenix.interrupts.ui.InterruptsFragment

import com.gardatix.phoenix.changecolormode.ui.ChangeColorModeFragment
import com.gardatix.phoenix.legalterms.ui.LegalTermsFragment
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.navigation.routing.BackPropagatingRouter
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.addaccount.ui.AddAccountContract
import com.gardatix.phoenix.addaccount.ui.AddAccountFragment
import com.gardatix.phoenix.musicservices.ui.MusicServicesFragment
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter
import com.gardatix.phoenix.hidesecurityarea.ui.HideSecurityAreaFragment
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.webview.ui.WebViewFragment
import timber.log.Timber

/**
 * Abstract, so only a subclass can be created; the fragmentManager it receives is passed on to
 * BackPropagatingRouter and used by every method here.
 */
abstract class MoreRouterImpl constructor(
    fragmentManager: FragmentManager
) : BackPropagatingRouter (fragmentManager), MoreRouter
{
    // Protected so subclasses can target the same container that every screen here is added to.
    protected val MORE_CONTAINER_ID = R.id.fragmentMoreContainer

    // Uses add rather than replace, so the screen already in the container stays beneath the new
    // one.
    override fun showChangeColorMode() {
        fragmentManager.inTransactionAndAddToBackStack {
            applyFadeInEnterAndFadeOutExitAnimation()
            add(MORE_CONTAINER_ID, ChangeColorModeFragment.newInstance(), ChangeColorModeFragment.TAG)
        }
    }

    // Unlike the three legal web screens below, help passes no local asset path to
    // WebViewFragment.newInstance and sets no animation.
    override fun showHelp() {
        fragmentManager.inTransactionAndAddToBackStack{
            add(MORE_CONTAINER_ID, WebViewFragment.newInstance(
                R.string.more_help_webview,
                "https://www.vendor.example/Products/Market-Solutions/Home/App",
                false), WebViewFragment.TAG)
        }
    }

    override fun showLegalTerms() {
        fragmentManager.inTransactionAndAddToBackStack{
            applyFadeInEnterAndFadeOutExitAnimation()
            add(MORE_CONTAINER_ID, LegalTermsFragment.newInstance(), LegalTermsFragment.TAG)
        }
    }

    // Terms of use, privacy information and the license agreement share this pattern: a title
    // resource, a remote address, true, and a bundled asset path.
    override fun showTermsOfUse() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, WebViewFragment.newInstance(
                R.string.legal_terms_mobileAppsTermsOfUse,
                "https://www.vendor.example/mobileapptou-txt",
                true,
                "file:///android_asset/terms_of_use.html"), WebViewFragment.TAG)
        }
    }

    override fun showPrivacyInformation() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, WebViewFragment.newInstance(
                R.string.more_privacy_information,
                "https://www.vendor.example/internetprivacystatement-txt",
                true,
                "file:///android_asset/privacy_policy.html"), WebViewFragment.TAG)

        }
    }

    override fun showSoftwareLicenseAgreement() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, WebViewFragment.newInstance(
                R.string.legal_terms_softwareLicenseAgreement,
                "https://www.vendor.example/eulatxt",
                true,
                "file:///android_asset/software_license_agreement.html"), WebViewFragment.TAG)
        }
    }

    // Always throws, so a caller that reaches MoreRouter.goBack on this class fails at runtime
    // instead of navigating.
    override fun goBack() {
        throw IllegalAccessException("Handling going back should be handled with BackPropagatingRouter")
    }

    override fun showAdvancedSettings() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, AdvancedSettingsFragment.newInstance(), AdvancedSettingsFragment.TAG)
        }
    }

    // A missing fragment makes findFragmentByTag return null, and the call does nothing. If the
    // screen was shown twice, only one fragment with the tag is removed per call.
    override fun closeAdvancedSettings() {
        fragmentManager.findFragmentByTag(AdvancedSettingsFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }

    override fun showInterrupts() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, InterruptsFragment.newInstance(), InterruptsFragment.TAG)
        }
    }

    override fun closeInterrupts() {
        fragmentManager.findFragmentByTag(InterruptsFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }

    // The interrupt id is handed to the fragment factory. closeChimes finds the fragment by
    // ChimesFragment.TAG alone, so the id does not affect which fragment is removed.
    override fun showChimes(interruptId: Int) {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, ChimesFragment.newInstance(interruptId), ChimesFragment.TAG)
        }
    }

    override fun closeChimes() {
        fragmentManager.findFragmentByTag(ChimesFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }

    override fun showHideSecurityAreas(securityId: Int) {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, HideSecurityAreaFragment.newInstance(securityId), HideSecurityAreaFragment.TAG)
        }
    }

    override fun closeHideSecurityAreas() {
        fragmentManager.findFragmentByTag(HideSecurityAreaFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }

    // Slides in from the bottom and marks the origin as MusicServices, with no start action or
    // authentication types.
    override fun showAddAccount(serviceProviderId: String) {
        fragmentManager.inTransactionAndAddToBackStack {
            applyBottomSlideEnterAndExitAnimation()
            add(MORE_CONTAINER_ID, AddAccountFragment.newInstance(serviceProviderId,
                ScreenOrigin.MusicServices
            ), AddAccountFragment.TAG)
        }
    }

    // Same screen, origin, tag and animation as showAddAccount, but it also asks
    // AddAccountFragment to start with SHOW_PROVIDER_SIGN_IN and passes the provider's
    // authentication types.
    override fun showAddAccountMoreZeoSignIn(serviceProviderId: String, mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes) {
        fragmentManager.inTransactionAndAddToBackStack {
            applyBottomSlideEnterAndExitAnimation()
            add(MORE_CONTAINER_ID, AddAccountFragment.newInstance(serviceProviderId,
                ScreenOrigin.MusicServices, AddAccountContract.StartAction.SHOW_PROVIDER_SIGN_IN, mediaServiceProviderAuthenticationTypes
            ), AddAccountFragment.TAG)
        }
    }

    // Both add-account variants use AddAccountFragment.TAG, so this removes whichever of them
    // findFragmentByTag returns.
    override fun closeAddAccount() {
        fragmentManager.findFragmentByTag(AddAccountFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }

    override fun showMusicServices() {
        fragmentManager.inTransactionAndAddToBackStack {
            add(MORE_CONTAINER_ID, MusicServicesFragment.newInstance(), MusicServicesFragment.TAG)
        }
    }

    // Removes only the fragment tagged MusicServicesFragment.TAG. Any add-account screen opened
    // from it is a separate fragment and needs closeAddAccount.
    override fun closeMusicServices() {
        fragmentManager.findFragmentByTag(MusicServicesFragment.TAG)?.let { fragment ->
            fragmentManager.inTransaction { remove(fragment) }
        }
    }
}
