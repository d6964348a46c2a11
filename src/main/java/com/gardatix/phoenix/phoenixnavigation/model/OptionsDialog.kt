/*
 * Describes an options dialog as an optional title plus its buttons, marked Serializable.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import java.io.Serializable

data class OptionsDialog(val title: String? = null, val buttons: List<OptionsDialogButton>) : Serializable
