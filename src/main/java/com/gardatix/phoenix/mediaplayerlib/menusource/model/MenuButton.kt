/*
 * Pairs a ListFunction with whether its button is enabled.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class MenuButton (
    val function: ListFunction,
    val isEnabled: Boolean
)
