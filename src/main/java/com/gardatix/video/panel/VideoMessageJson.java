package com.gardatix.video.panel;

import java.util.HashMap;
import java.util.Map;

/**
 * The UIAV_SERVICE cresstore message, written and read with Gson:
 * {"Pending":{"Device":{"UIAVService":{"ActiveSessions":{"<session id>":{...}}}}}}. Field names
 * are the store's keys.
 */
public class VideoMessageJson {

    private Pending Pending;

    public Pending getPending() { return Pending; }
    public void setPending(Pending pending) { this.Pending = pending; }

    public class Pending {
        private Device Device;

        public Device getDevice() { return Device; }
        public void setDevice(Device device) { this.Device = device; }

        public class Device {
            private UIAVService UIAVService;

            public UIAVService getUIAVService() { return UIAVService; }
            public void setUIAVService(UIAVService service) { this.UIAVService = service; }

            public class UIAVService {
                private Map<String, ActiveSession> ActiveSessions = new HashMap<String, ActiveSession>();

                public Map<String, ActiveSession> getActiveSessions() { return ActiveSessions; }

                /**
                 * One decoding session: what the app asks for (Action, source, surface index,
                 * user and the secure-storage key of the password) and what the decoder reports
                 * (Status, ErrorCode, DiagnosticMessage, the frame Width and Height).
                 */
                public class ActiveSession {
                    public String Action;
                    public String SourceType;
                    public String SourceURL;
                    public Integer Surface;
                    public String UserId;
                    public String SecureStoragePasswordKey;
                    public String Status;
                    public Integer ErrorCode;
                    public String DiagnosticMessage;
                    public Integer Width;
                    public Integer Height;
                }
            }
        }
    }
}
