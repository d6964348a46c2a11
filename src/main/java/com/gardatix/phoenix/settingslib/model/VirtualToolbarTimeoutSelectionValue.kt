/*
 * Virtual toolbar timeout choices, each timeout given in seconds as named, with NEVER being 0.
 */
package com.gardatix.phoenix.settingslib.model

enum class VirtualToolbarTimeoutSelectionValue(val timeout: Int) {
    NEVER(0),
    FIVE_SECONDS(5),
    TEN_SECONDS(10),
    TWENTY_SECONDS(20),
    THIRTY_SECONDS(30),
    ONE_MINUTE(60)
}
