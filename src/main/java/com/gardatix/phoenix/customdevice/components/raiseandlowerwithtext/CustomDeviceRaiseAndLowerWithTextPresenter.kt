package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

/**
 * Placeholder inside a text template that a value is put in place of.
 */
private const val VALUE_TEMPLATE_MARKER = "%s"

private const val DASH = "-"

private const val RAISE_LOWER_WITH_TEXT_INTERACTION_ID = 1
