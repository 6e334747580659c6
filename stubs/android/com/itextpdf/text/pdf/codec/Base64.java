// Stand-in for com.itextpdf.text.pdf.codec.Base64 (iText), which cannot be had here: iText is
// AGPL and not used. The encodeBytes forms the app calls hand on to java.util.Base64.
package com.itextpdf.text.pdf.codec;

public class Base64 {

    public static String encodeBytes(byte[] source) {
        return encodeBytes(source, 0);
    }

    /**
     * The app passes options 0 only: the library's default, which breaks lines every 76
     * characters.
     */
    public static String encodeBytes(byte[] source, int options) {
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(source);
    }
}
