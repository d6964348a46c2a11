/*
 * Sealed entry types for a button group: the subtype tells a plain button from a selector button,
 * and both hold only a component identifier.
 */
package com.gardatix.phoenix.customdevice.components.buttongroup

import com.gardatix.phoenix.customdevice.model.ComponentIdentifier

sealed class ButtonGroupViewModel(
    open val id: ComponentIdentifier
) {
    data class ButtonViewModel(override val id: ComponentIdentifier): ButtonGroupViewModel(id)
    data class SelectorButtonViewModel(override val id: ComponentIdentifier): ButtonGroupViewModel(id)
}
