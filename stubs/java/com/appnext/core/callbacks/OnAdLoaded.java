// Stand-in for the Appnext SDK: there is no ad server here (see README).
package com.appnext.core.callbacks;

public interface OnAdLoaded {

    void adLoaded();
}
