/*
 * Pairs a java.util.logging level with a message string, both fixed at construction.
 */
package com.gardatix.utils;

import java.util.logging.Level;

public class VideoLog
{
    public final Level mLevel;
    public final String mMessage;

    public VideoLog(Level level, String message)
    {
        mLevel = level;
        mMessage = message;
    }
}
