// Stand-in for the StartApp SDK: there is no ad server here (see README).
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
