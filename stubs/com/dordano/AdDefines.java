/*
 * Stand-in for the ad service's AdDefines. The strings it hides stay hidden: decode gives back what it
 * was given.
 */
package com.dordano;

public class AdDefines {
    public static String decode(String text) {
        return text;
    }
}
