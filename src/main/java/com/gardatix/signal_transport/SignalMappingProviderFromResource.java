/*
 * Looks up the raw resource by name each time it is called and returns its whole contents decoded
 * as UTF-8. Nothing is cached, so every call reopens and rereads the resource. A read failure
 * propagates as IOException.
 */
package com.gardatix.signal_transport;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the signal mapping from the app's raw resource "signal_mapping"; an app without that
 * resource has no mapping (null).
 */
class SignalMappingProviderFromResource implements SignalMappingProviderInterface {
    private static final String TAG = "SignalMappingProvider";
    private static final String MAPPING_RESOURCE_NAME = "signal_mapping";

    private final Context mContext;

    SignalMappingProviderFromResource(Context context) {
        mContext = context;
    }

    @Override
    public String getMappingJsonString() throws IOException {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier(MAPPING_RESOURCE_NAME, "raw", mContext.getPackageName());
        // getIdentifier returns 0 when the app's package has no raw resource with that name.
        if (resourceId == 0) {
            Log.w(TAG, "No signal mapping resource found");
            return null;
        }
        // try-with-resources closes the stream even when a read throws. All bytes are collected
        // before decoding, so a multi-byte UTF-8 character split across two 4096-byte chunks still
        // decodes intact.
        try (InputStream input = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
