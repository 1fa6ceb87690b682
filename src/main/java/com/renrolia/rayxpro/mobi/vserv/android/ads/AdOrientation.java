package com.renrolia.rayxpro.mobi.vserv.android.ads;

/**
 * This ENUM is part of Vserv Ad SDK. This ENUM is used to specify preference
 * orientation for an ad to be shown.
 */
public enum AdOrientation {

    /**
     * Constant order fixes ordinal(). Reordering changes any stored ordinal.
     */
    PORTRAIT, LANDSCAPE;

}
