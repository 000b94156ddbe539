/*
 * Mutable holder of five strings describing one promoted app. Every field has a plain getter and
 * setter, with no validation or defaults, so any field reads null until it is set.
 */
package com.sydetra.sohilmoradiya.remote.entity;

public class JsonCrossPromotion {
    
    private String appTitle;
    private String appDescription;
    private String appPackage;
    private String appLogoUrl;
    /**
     * Stored as a string like the other fields, with no parsing or range check here.
     */
    private String rateForImprove;

    public String getRateForImprove() {
        return rateForImprove;
    }

    public void setRateForImprove(String rateForImprove) {
        this.rateForImprove = rateForImprove;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

}
