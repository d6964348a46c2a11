/*
 * The kinds of input a text entry accepts: integers, decimals or plain strings.
 */
package com.gardatix.phoenix.customdevice.components.textentry

enum class TextEntryInputType {
    INTEGER, DECIMAL, STRING
}
