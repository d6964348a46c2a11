package com.gardatix.aurora.timelib;

public final class R {

    /** Don't allow constructing */
    private R() {}
    
    public static final class string {
        /** Don't allow constructing */
        private string() {}
        
        /**
         * App Name
         */
        public static final int app_name = 2131820610;
    }

}
