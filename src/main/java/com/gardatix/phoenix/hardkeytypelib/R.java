package com.gardatix.phoenix.hardkeytypelib;

public final class R {

    private R() {
        // This is utility class
    }
}
