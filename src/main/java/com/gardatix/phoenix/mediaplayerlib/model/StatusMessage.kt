/*
 * Immutable status message model whose nested UserInput enum parses wire strings, falling back to
 * NONE, while EMPTY is the hidden default with every optional field null.
 */
package com.gardatix.phoenix.mediaplayerlib.model

data class StatusMessage(
    val text: String?,
    val timeoutSec: Int?,
    val userInputRequired: UserInput,
    val initialUserInput: String?,
    val show: Boolean,
    val textForItems: List<String>?
) {

    enum class UserInput(private val value: String) {
        CONFIRMATION("confirmation"),
        ALPHANUMERIC("alphanumeric"),
        NUMERIC("numeric"),
        CHARACTER_MASKED("characterMasked"),
        NUMERIC_MASKED("numericMasked"),
        NONE("none");

        companion object {
            /**
             * Matching is exact and case-sensitive, so null or unmatched strings such as "Numeric"
             * give NONE.
             */
            fun fromValue(value: String?) = UserInput.values().find { it.value == value } ?:
            UserInput.NONE
        }
    }

    companion object {
        val EMPTY = StatusMessage(null, null, UserInput.NONE, null, false, null)
    }
}
