/*
 * Declares View extension properties for one layout, each typed on the property so findViewById
 * infers the type argument, and each repeating the lookup under the receiver on every read.
 */
package kotlinx.android.synthetic.main.view_custom_device_keypad.view

// The views of R.layout.view_custom_device_keypad that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.customdevice.R

val View.customdevice_keypadRoot: ViewGroup get() = findViewById(R.id.customdevice_keypadRoot)
/**
 * Digits one to nine and zero are separate TextView properties; code handling all keys reads each
 * one, so every read is its own tree search.
 */
val View.customdevice_keypad_one: TextView get() = findViewById(R.id.customdevice_keypad_one)
val View.customdevice_keypad_two: TextView get() = findViewById(R.id.customdevice_keypad_two)
val View.customdevice_keypad_three: TextView get() = findViewById(R.id.customdevice_keypad_three)
val View.customdevice_keypad_four: TextView get() = findViewById(R.id.customdevice_keypad_four)
val View.customdevice_keypad_five: TextView get() = findViewById(R.id.customdevice_keypad_five)
val View.customdevice_keypad_six: TextView get() = findViewById(R.id.customdevice_keypad_six)
val View.customdevice_keypad_seven: TextView get() = findViewById(R.id.customdevice_keypad_seven)
val View.customdevice_keypad_eight: TextView get() = findViewById(R.id.customdevice_keypad_eight)
val View.customdevice_keypad_nine: TextView get() = findViewById(R.id.customdevice_keypad_nine)
val View.customdevice_keypad_zero: TextView get() = findViewById(R.id.customdevice_keypad_zero)
/**
 * The two function keys are also TextView, not Button, so only TextView members are reachable
 * without a cast.
 */
val View.customdevice_keypad_firstFunction: TextView get() = findViewById(R.id.customdevice_keypad_firstFunction)
val View.customdevice_keypad_secondFunction: TextView get() = findViewById(R.id.customdevice_keypad_secondFunction)
