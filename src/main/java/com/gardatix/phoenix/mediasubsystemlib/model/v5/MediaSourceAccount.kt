/*
 * Describes a media source account and the service provider id it belongs to.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

data class MediaSourceAccount(val id: String,
                                  val displayName: String,
                              val serviceProviderId: String,
                              val username: String) {

    companion object {
        /**
         * All four fields are blank, so data-class equality matches any all-blank account.
         */
        val EMPTY = MediaSourceAccount("", "", "", "")
    }
}
