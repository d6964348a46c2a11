package com.gardatix.phoenix.mediasubsystemlib.model.room

/**
 * Additional features or modifications specific to the endpoint's implementation and/or usecase.
 */
enum class MediaEndpointCapability {
    /**
     * The endpoint control will be shown the default way, without any modifications.
     */
    DEFAULT,

    /**
     * Can this endpoint power on explicitly or is it endpoint power state depends on the source usage.
     */
    POWER_ON_EXPLICITLY,

    /**
     * When this flag is active the user should get a confirmation to be able to turn off the endpoint.
     */
    POWER_OFF_CONFIRMATION_SUGGESTED
}
