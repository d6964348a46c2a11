/*
 * Describes one popup message by its title, a required left button, and an optional right button,
 * subtitle and icon id.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import java.io.Serializable

/**
 * Only title and leftButton must be given; the other three stay null when left out.
 */
data class PopupMessage(
        val title: String,
        val leftButton: PopupMessageButton,
        val rightButton: PopupMessageButton? = null,
        val subtitle: String? = null,
        val iconId: Int? = null): Serializable
