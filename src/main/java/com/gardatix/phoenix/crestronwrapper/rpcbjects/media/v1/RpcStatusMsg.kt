package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.Json

/**
 * Class which represents the Status object for the corresponding Status Messaging event
 * @param text the status message text
 * @param timeoutSec the timeout of the message, in seconds
 * @param userInputRequired a string used as a prompt when input is required by the user
 * @param initialUserInput a string to use as the initial value of user input required by the user
 * @param show whether the message should be shown
 * @param textForItems a list of texts for the items
 */
data class RpcStatusMsg(
    @Json(name = SERIALIZED_TEXT) val text: String?,
    @Json(name = SERIALIZED_TIMEOUT_SEC) val timeoutSec: Int?,
    @Json(name = SERIALIZED_USER_INPUT_REQUIRED) val userInputRequired: String?,
    @Json(name = SERIALIZED_INITIAL_USER_INPUT) val initialUserInput: String?,
    @Json(name = SERIALIZED_SHOW) val show: Boolean?,
    @Json(name = SERIALIZED_TEXT_FOR_ITEMS) val textForItems: List<String>?
) {
    companion object {
        const val SERIALIZED_TEXT = "text"
        const val SERIALIZED_TIMEOUT_SEC = "timeoutSec"
        const val SERIALIZED_USER_INPUT_REQUIRED = "userInputRequired"
        const val SERIALIZED_INITIAL_USER_INPUT = "initialUserInput"
        const val SERIALIZED_SHOW = "show"
        const val SERIALIZED_TEXT_FOR_ITEMS = "textForItems"

        /**
         * Every field is null, so this stands for a status message with nothing set.
         */
        val EMPTY = RpcStatusMsg(null, null, null, null, null, null)
    }
}
