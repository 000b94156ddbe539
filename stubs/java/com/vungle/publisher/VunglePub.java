// Stand-in for the Vungle SDK: there is no ad server here (see README), so its calls do nothing.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
