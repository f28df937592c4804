/*
 * Converts Zawgyi Myanmar text to Unicode through one myanmar-tools transliterator kept in a
 * static field and shared by every call.
 */
package com.ixralio.pro.utils;

import com.google.myanmartools.TransliterateZ2U;

/**
 * Zawgyi to Unicode, through myanmar-tools.
 */
public class Zg1ToUni51 {
    private static final TransliterateZ2U converter = new TransliterateZ2U("Zawgyi to Unicode");

    public static String Z1_Uni(String input) {
        return converter.convert(input);
    }
}
