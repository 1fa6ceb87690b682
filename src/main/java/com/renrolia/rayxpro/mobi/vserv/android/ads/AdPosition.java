package com.renrolia.rayxpro.mobi.vserv.android.ads;

/**
 * This ENUM is part of Vserv Ad SDK. This ENUM is used to specify ad position.
 */
public enum AdPosition {

    /**
     * Constant order fixes ordinal(). Reordering changes any stored ordinal.
     */
    START, IN, END;

}
