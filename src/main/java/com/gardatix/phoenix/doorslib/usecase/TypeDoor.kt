package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.translations.DoorsLibResources

enum class TypeDoor {

    LOCK,
    GARAGE,
    GATE,
    NOTHING;

    /**
     * Method to resolve the name of the type of the door.
     * @param doorsLibResources door resources
     * @param defaultName name received from the source, if its blank or empty
     * the name will be resolved using resources, if its not blank or empty it will be used as name
     */
    fun getName(doorsLibResources: DoorsLibResources, defaultName: String? = ""): String {
        // Whitespace-only names count as missing, so the name comes from resources instead.
        return if (defaultName.isNullOrEmpty() || defaultName.isBlank()) {
         // NOTHING has no resource name and resolves to an empty string.
         when (this) {
                LOCK -> doorsLibResources.locksName()
                GARAGE -> doorsLibResources.garageDoorName()
                GATE -> doorsLibResources.gatesName()
                else -> ""
            }
        } else {
            // A non-blank name is returned as given, without trimming.
            defaultName
        }
    }
}
