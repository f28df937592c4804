/*
 * Converts Unicode Myanmar text to Zawgyi through one myanmar-tools transliterator kept in a
 * static field and shared by every call.
 */
package com.ixralio.pro.utils;

import com.google.myanmartools.TransliterateU2Z;

/**
 * Unicode to Zawgyi, through myanmar-tools.
 */
public class Uni51ToZg1 {
    private static final TransliterateU2Z converter = new TransliterateU2Z("Unicode to Zawgyi");

    public static String Uni_Z1(String input) {
        return converter.convert(input);
    }
}
