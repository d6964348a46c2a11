package com.gardatix.signal_transport;

import com.gardatix.cresstore.CresStoreInterfaceType;

/**
 * One row of the signal mapping file, filled by Gson from these field names: the signal's name, its
 * join id (or CresStore / secure-store path), its type ("digital", "analog", "serial", "so_*",
 * "interlock", "hardkey", "cresstore", "securestore"), its direction ("bidirectional",
 * "from_platform", "to_platform"), the CresStore interface of a "cresstore" signal and the second
 * join of an "interlock".
 */
public class SignalMappingValueObject {
    public String name;
    public String signalId;
    public String signalType;
    public String direction;
    public CresStoreInterfaceType cresStoreInterface;
    public String interlockedSignalId;
}
