/*
 * Holds an optional deep-link URL string; the value may be null.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

data class SonosDeepLinkUrl(
    val sonosDeepLink : String?
)
