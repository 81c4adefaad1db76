/*
 * Returns the two strings joined end to end with the plus operator.
 */
package text;

public class StringJoin {

    public static String concat(String a, String b) {
        return a + b;
    }
}
