package com.renrolia.rayxpro.mobi.vserv.android.ads;

/**
 * This ENUM is part of Vserv Ad SDK. This ENUM is used to specify type of ad to
 * be shown.
 */
public enum AdType {

    /**
     * Constant order fixes ordinal(). Reordering changes any stored ordinal.
     */
    INTERSTITIAL, OVERLAY;

}
