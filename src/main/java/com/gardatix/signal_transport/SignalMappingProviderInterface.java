package com.gardatix.signal_transport;

import java.io.IOException;

/**
 * Supplies the contents of the signal mapping JSON, or null when there is none.
 */
public interface SignalMappingProviderInterface {
    String getMappingJsonString() throws IOException;
}
