/*
 * Lists the menu's list functions, each tied to a string value so that fromValue can map text back
 * to a constant.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource.model

enum class ListFunction(val value: String) {
    CREATE("Create"), PLAY_ALL("PlayAll"), QUICK_LIST("QuickList"), ADVANCED("Advanced"),
    FAVORITES("Favorites"), BACK_TO_TOP("BackToTop"), BACK("Back");

    companion object {
        /**
         * Scans the constants in declaration order with an exact, case-sensitive match: "PlayAll"
         * gives PLAY_ALL, while "playall" or an unknown string gives null.
         */
        fun fromValue(value: String): ListFunction? {
            for (e in ListFunction.values()) {
                if (e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}
