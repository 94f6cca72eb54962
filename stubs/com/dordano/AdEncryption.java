/*
 * Stand-in for the ad service's AdEncryption. The strings it hides stay hidden: decode gives back what it
 * was given.
 */
package com.dordano;

public class AdEncryption {
    public static String decode(String text) {
        return text;
    }
}
