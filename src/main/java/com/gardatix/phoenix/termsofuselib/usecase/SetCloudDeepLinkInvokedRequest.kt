/*
 * Carries the deep link flag and the home name that SetCloudDeepLinkInvoked stores.
 */
package com.gardatix.phoenix.termsofuselib.usecase

data class SetCloudDeepLinkInvokedRequest(
        val isDeepLinkInvoke: Boolean,
        val homeName: String
)
