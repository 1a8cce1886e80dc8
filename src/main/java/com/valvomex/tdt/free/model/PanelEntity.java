/*
 * Holds ad and cross-promotion settings plus a list of example URLs. It offers only getters, so
 * its values must be set from outside its own methods.
 */
package com.valvomex.tdt.free.model;

public class PanelEntity {

    private String banners, bannersId, interstitials, intersId, urlButtonAds, crossPackage, crossImage;
    private String[] listUrlExample;
    /**
     * activeAds is a primitive, so it is false until it is set, and the string fields start out
     * null.
     */
    private boolean activeAds;

    public PanelEntity() {
    }

    public String getBanners() {
        return banners;
    }

    public String getBannersId() {
        return bannersId;
    }

    public String getCrossImage() {
        return crossImage;
    }

    public String getCrossPackage() {
        return crossPackage;
    }

    public String getIntersId() {
        return intersId;
    }

    public String getInterstitials() {
        return interstitials;
    }

    public String[] getListUrlExample() {
        return listUrlExample;
    }

    public String getUrlButtonAds() {
        return urlButtonAds;
    }

    public boolean isActiveAds() {
        return activeAds;
    }
}
