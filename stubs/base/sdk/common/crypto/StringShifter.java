// Stand-in for the game SDK's string shifter: rotates ASCII letters and digits.
package base.sdk.common.crypto;

public class StringShifter {
    public static String shift(String text, int offset) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + Math.floorMod(c - 'a' + offset, 26));
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + Math.floorMod(c - 'A' + offset, 26));
            } else if (c >= '0' && c <= '9') {
                c = (char) ('0' + Math.floorMod(c - '0' + offset, 10));
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
