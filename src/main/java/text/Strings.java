/*
 * Returns prefix followed directly by value, with no separator between them.
 */
package text;

public class Strings {

    public static String format(String prefix, String value) {
        return prefix + value;
    }
}
