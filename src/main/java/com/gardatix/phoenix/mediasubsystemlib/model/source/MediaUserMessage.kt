/*
 * Carries a user message with its timeout, buttons, expected input kind and starting text.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

data class MediaUserMessage(val label: String,
                                   val timeout: Int,
                                   val buttons: List<MediaStatusMessageButtonDefinition>,
                                   val inputType: MediaStatusMessageInputType,
                                   val initialTextInput: String) {
    companion object {
        /**
         * EMPTY has no buttons, zero timeout and input type NONE.
         */
        val EMPTY = MediaUserMessage("", 0, listOf(),
                MediaStatusMessageInputType.NONE, "")
    }
}
