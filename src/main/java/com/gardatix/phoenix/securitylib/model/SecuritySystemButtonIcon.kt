/*
 * Icons a keypad function button can show, including BLANK for none.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemButtonIcon {
    BLANK, POLICE, FIRE, AMBULANCE, STAY, AWAY, UP, DOWN, LEFT, RIGHT, DISARM
}
