// Stand-in for the game SDK's text codec: reverses the text, so it is its own inverse.
package base.sdk.common.util;

public class TextCodec {
    public static String convert(String text) {
        return new StringBuilder(text).reverse().toString();
    }
}
