/*
 * Lists twelve keypad buttons: the digits zero through nine plus two extra buttons.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemKeypadNumericButtonType {
    BUTTON0,
    BUTTON1,
    BUTTON2,
    BUTTON3,
    BUTTON4,
    BUTTON5,
    BUTTON6,
    BUTTON7,
    BUTTON8,
    BUTTON9,
    EXTRA_BUTTON1,
    EXTRA_BUTTON2,
}
