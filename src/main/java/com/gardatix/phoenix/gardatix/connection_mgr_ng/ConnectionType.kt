package com.gardatix.phoenix.gardatix.connection_mgr_ng

/**
 * List all the possible combinations of connection.
 */
enum class ConnectionType
{
    // Each value pairs a client side with the target it connects to.
    PhoenixMobileToPyng,
    PhoenixTouchpanelToPyng,
    PhoenixToMedia,
    AuroraToPyng,
    AuroraToMedia
}
