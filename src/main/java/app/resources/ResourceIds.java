/*
 * Holds one public constant array with a single int entry.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] ids = {
            2130968898
    };
}
