/*
 * Adds a WebViewFragment for privacy information to the router's content container. The fragment
 * gets a title string resource, a remote page, a flag and a bundled asset page.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.webview.ui.WebViewFragment

internal class PrivacyInformationTransaction(
        private val action: PrivacyInformationAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // The argument order matches the terms of use transaction, and only the title resource and
        // the two pages differ.
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                WebViewFragment.newInstance(
                        R.string.more_privacy_information,
                        "https://www.vendor.example/internetprivacystatement-txt",
                        true,
                        "file:///android_asset/privacy_policy.html"
                ),
                WebViewFragment.TAG
        )
    }
}
