/*
 * Adds a WebViewFragment for the mobile apps terms of use to the router's content container. The
 * fragment gets a string resource for its title, a remote page, a flag and a bundled asset page.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.webview.ui.WebViewFragment

internal class MobileAppsTermsOfUseTransaction(
        private val action: MobileAppsTermsOfUseAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // Unlike the onboarding and auth transactions, this one sets no animation, so the fragment
        // appears with the transaction's default behaviour.
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                WebViewFragment.newInstance(
                        R.string.legal_terms_mobileAppsTermsOfUse,
                        "https://www.vendor.example/mobileapptou-txt",
                        true,
                        "file:///android_asset/terms_of_use.html"
                ),
                WebViewFragment.TAG
        )
    }
}
