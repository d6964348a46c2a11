/*
 * Pairs a picker value with the function that produces its display text.
 */
package com.gardatix.phoenix.climateschedule.timepicker

class PickerItem<E>(val item: E, val textProvider: (item: E) -> String)
