/*
 * Lists the kinds of text input a user message may request, plain or masked.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

enum class MediaStatusMessageInputType {
    NONE,
    ALPHANUMERIC,
    NUMERIC,
    ALPHANUMERIC_MASKED,
    NUMERIC_MASKED
}
