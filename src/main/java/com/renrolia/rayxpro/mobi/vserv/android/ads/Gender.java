package com.renrolia.rayxpro.mobi.vserv.android.ads;

/**
 * This ENUM is part of Vserv Ad SDK. This ENUM is used to specify a gender
 * preference on targeting ads to a user.
 */
public enum Gender {

    MALE, FEMALE;

}
