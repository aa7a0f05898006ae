/*
 * Static string helpers that pull parts out of URL-like strings and shorten or mask text for
 * display. Each helper works by tokenizing, taking substrings or truncating.
 */
package com.cyreTra.Util;

import java.util.StringTokenizer;

public class StringFormatCustomer {
    public static String getFileLogoNameAtAuthen(String url) {
        String file = "default.jpg";
        StringTokenizer st = new StringTokenizer(url, "/");
        if (st.countTokens() > 1) {
            st.nextElement();
            file = (String) st.nextElement();
        }
        return file;
    }

    public static int checkPotocol(String url) {
        int result = 7;
        StringTokenizer st = new StringTokenizer(url, ":");
        if (st.countTokens() > 0) if (st.nextToken().equals("https")) result = 8;
        return result;
    }

    public static String getLinkFormWebservice(String url) {
        String k = "", s = "";
        int sokytu = checkPotocol(url);
        // Throws if the url is shorter than the prefix length. The replace below removes every
        // occurrence of the prefix, not only the leading one.
        String sub = url.substring(0, sokytu);
        s = url.replace(sub, "");
        if (s != "") {
            StringTokenizer st = new StringTokenizer(s, "/");
            if (st.countTokens() > 1) {
                // The last segment is dropped, so "a/b/c" yields "a/b/".
                int n = st.countTokens() - 1;
                for (int i = 0; i < n; i++) {
                    k += st.nextToken() + "/";
                }
            }
        }
        return sub + k;
    }

    /**
     * Masks all but the last 6 characters: "ABCDEFGH" becomes the dot mask followed by "CDEFGH".
     * Codes of 6 characters or fewer return an empty string.
     */
    public static String replaceAuthentiocationCode(String code) {
        String k = "";
        int len = code.length();
        if (len > 6) {
            String sub = code.substring(0, (len - 6));
            k = ".............." + code.substring(sub.length());
        }
        return k;
    }

    /**
     * Keeps the first 16 characters and appends "..." only when the string is longer than 16.
     */
    public static String replaceStringWithString(String str) {
        int len = str.length();
        if (len > 16) {
            String sub = str.substring(16);
            str = str.substring(0, len - sub.length()) + "...";
        }
        return str;
    }

    /**
     * Drops the last 4 characters, such as ".jpg", so "logo.jpg" becomes "logo". Null input, or
     * input of 4 characters or fewer, yields "".
     */
    public static String textToNameFile(String nameFile) {
        String result = "";
        if (nameFile != null) {
            if (nameFile.length() > 4)
                result = nameFile.subSequence(0, (nameFile.length() - 4)).toString();
        }
        return result;
    }

}
