package com.gardatix.phoenix.mediasubsystemlib.model.room

data class MediaEndpoint constructor(

    /**
     * Id of the endpoint.
     */
    val id: Int,

    /**
     * Name of the endpoint for presentation.
     */
    val name: String,

    /**
     * Type of the endpoint for presentation.
     */
    val type: MediaContentPart,

    /**
     * List of supported commands.
     */
    val commands: List<MediaCommand>,

    /**
     * Position of the information in list of endpoints.
     */
    val index: Int,

    /**
     * List of sources which are compatible with this endpoint type.
     * List of sourceId.
     */
    val sourceIds: List<Int>,

    /**
     * List of capability flags connected to the endpoint.
     */
    val capabilities: List<MediaEndpointCapability>,

    /**
     * Endpoint's warmup time in milliseconds.
     * If value is less or equal zero device does not have warmup period.
     */
    val warmupTime: Int,

    /**
     * Endpoint's cooldown time in milliseconds.
     * If value is less or equal zero device does not have cooldown period.
     */
    val cooldownTime: Int

) {

    companion object {
        /**
         * Zero warmup and cooldown mean this placeholder has neither period; id 0 and the empty
         * name mark it as no real endpoint.
         */
        val EMPTY = MediaEndpoint(0, "", MediaContentPart.UNKNOWN, emptyList(),
            0, emptyList(), emptyList(), 0, 0)

        /**
         * Two or more endpoints count as multiple displays, so a single endpoint never does.
         */
        const val MIN_ENDPOINTS_FOR_MULTIPLE_DISPLAY = 2
    }

}
