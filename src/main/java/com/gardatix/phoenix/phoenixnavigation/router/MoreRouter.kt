/*
 * Declares navigation calls for help, legal pages, interrupts, chimes, accounts and settings that
 * an implementer of Router must provide. Many signatures here match members of MainRouter, so one
 * class implementing both interfaces satisfies each matching pair with a single method.
 */
package com.gardatix.phoenix.phoenixnavigation.router

import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.navigation.routing.Router

interface MoreRouter : Router {

    fun showTermsOfUse()

    fun showPrivacyInformation()

    fun showInterrupts()

    fun closeInterrupts()

    fun showHelp()

    fun showChimes(interruptId: Int)

    fun closeChimes()

    fun showSoftwareLicenseAgreement()

    fun showLegalTerms()

    fun showMore()

    fun showMore(withPopBack: Boolean)

    fun showAdvancedSettings()

    fun closeAdvancedSettings()

    fun showAddAccount(serviceProviderId: String)

    fun closeAddAccount()

    fun showAddAccountMoreZeoSignIn(serviceProviderId: String,
                                    mediaServiceProviderAuthenticationTypes : MediaServiceProviderAuthenticationTypes)

    fun showMusicServices()

    fun closeMusicServices()

    fun showHideSecurityAreas(securityId : Int)

    fun closeHideSecurityAreas()

    fun showChangeColorMode()

    /**
     * Takes an isConsumed callback receiving a Boolean instead of returning a value, the same
     * shape HomeRouter and RoomsRouter declare.
     */
    fun goBack(isConsumed : (Boolean) -> Unit)

    fun clearBackStack()

}
