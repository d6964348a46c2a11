package com.gardatix.phoenix.customdevice.components.keypad

/**
 * The keys of the custom device keypad: the ten digits and the two function keys after DIGIT_0.
 * numberLabel is the key's number as text, sent as the only parameter of the button-press action.
 */
enum class KeypadCommand(val numberLabel: String) {
    DIGIT_0("0"), DIGIT_1("1"), DIGIT_2("2"), DIGIT_3("3"), DIGIT_4("4"), DIGIT_5("5"),
    DIGIT_6("6"), DIGIT_7("7"), DIGIT_8("8"), DIGIT_9("9"), DIGIT_10("10"), DIGIT_11("11")
}
