// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not served here: only
// the members the app calls (firebaseremoteconfiglib/di/FirebaseRemoteConfigLibModule.kt,
// robot/FirebaseRemoteConfigRobot.kt). No server: values come from the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * The instance of the default app. The real library gets the application context from its
     * start-up provider; the stand-in takes the process's current application.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.context != currentApplication()) {
            instance = new FirebaseRemoteConfig(currentApplication());
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new CompletedTask<>(null, null);
    }

    /** Reads a defaults XML resource: defaultsMap of entry elements holding key and value. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.TEXT && element != null) {
                    if (element.equals("key")) {
                        key = parser.getText().trim();
                    } else if (element.equals("value")) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    element = null;
                }
            }
        } catch (Exception e) {
            return new CompletedTask<>(null, e);
        }
        defaults.clear();
        defaults.putAll(read);
        return new CompletedTask<>(null, null);
    }

    /**
     * Fetches the server's values and activates them. There is no server: the fetch succeeds
     * with no values, so nothing new is activated (false) and reads keep answering from the
     * defaults.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        return new CompletedTask<>(false, null);
    }

    /**
     * The active value, which with no fetched values is the default; "true"-like strings are
     * true, missing keys false.
     */
    public synchronized boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return false;
        }
        switch (value.toLowerCase()) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }
}
