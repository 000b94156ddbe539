// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
package com.facebook.ads;

public class AdError {
}
