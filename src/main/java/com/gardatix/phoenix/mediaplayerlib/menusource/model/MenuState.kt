/*
 * Describes a menu screen: its level, optional title and subtitle, its list-function buttons and a
 * nullable availability flag.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

data class MenuState (
    val level: Int,
    val title: String?,
    val subtitle: String?,
    val listSpecificFunctions: List<MenuButton>,
    val isMenuAvailable: Boolean?
){
    companion object {
        /**
         * EMPTY has no buttons and leaves isMenuAvailable null rather than false.
         */
        val EMPTY = MenuState(0,null,null, listOf(),null)
    }
}
