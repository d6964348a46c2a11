/*
 * Holds the page settings for the legal and help screens. Each of the three legal documents pairs
 * a bundled asset page with a remote page and a boolean flag set to true. Help defines only a
 * remote page, and its flag is false.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

// Help Configuration

internal const val APPS_TERMS_OF_USE_LOCAL_URL = "file:///android_asset/terms_of_use.html"
internal const val APPS_TERMS_OF_USE_REMOTE_URL = "https://www.vendor.example/mobileapptou-txt"
internal const val APPS_TERMS_OF_USE_LOCAL_BACKUP = true

internal const val PRIVACY_INFORMATION_LOCAL_URL = "file:///android_asset/privacy_policy.html"
internal const val PRIVACY_INFORMATION_REMOTE_URL = "https://www.vendor.example/internetprivacystatement-txt"
internal const val PRIVACY_INFORMATION_USE_LOCAL_BACKUP = true

internal const val SOFTWARE_LICENSE_AGREEMENT_LOCAL_URL = "file:///android_asset/software_license_agreement.html"
internal const val SOFTWARE_LICENSE_AGREEMENT_REMOTE_URL = "https://www.vendor.example/eulatxt"
internal const val SOFTWARE_LICENSE_AGREEMENT_LOCAL_BACKUP = true

internal const val HELP_REMOTE_URL = "https://www.vendor.example/Products/Market-Solutions/Home/App"
internal const val HELP_USE_LOCAL_BACKUP = false
