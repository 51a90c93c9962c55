package org.nortemex.brileVik.helpers;

public class StringHelper
{
    /**
     * Null input throws NullPointerException. All other characters pass through unchanged.
     */
    public static String sanitize(String input)
    {
        /*
        Characters 0x85, 0x91 and 0x92 are unprintable in latin1.
        Replace them with an empty string to prevent any issues.
        */
        return input.replaceAll("[\u0085\u0091\u0092]", "");
    }
}
