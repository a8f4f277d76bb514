/*
 * Holds two fixed integer identifiers as public constants for other code to read.
 */
package unnamed;

public class AppIds {
    public static final int appId = 1400037725;
    public static final int appCode = 14619;
}
