/*
 * One shared instance wraps Aes256.encrypt with the key constant from AppConfig and turns any
 * failure into a null result.
 */
package com.ixralio.pro.utils;

import com.github.mervick.aes_everywhere.Aes256;
import com.ixralio.pro.base.AppConfig;

/**
 * Encrypts the request's "auth" field with the app's key.
 */
public class Cryptor {
    private static final Cryptor instance = new Cryptor();

    public static Cryptor getInstance() {
        return instance;
    }

    public String encrypt(String text) {
        try {
            return Aes256.encrypt(text, AppConfig.PBAISETPWERISVPERBOWRIFBIEW);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
