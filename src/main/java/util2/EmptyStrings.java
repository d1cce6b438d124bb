/*
 * Returns a literal empty string from one static method.
 */
package util2;

public final class EmptyStrings
{
    public static String emptyString()
    {
        return "";
    }
}
