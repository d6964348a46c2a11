package com.gardatix.signal_transport;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the signal mapping file: its format version and its rows.
 */
class SignalMappingRootObject {
    int version;
    List<SignalMappingValueObject> signalMapping = new ArrayList<>();
}
