/*
 * Public, non-final string keys whose values equal their own field names.
 */
package adapter.util;

public class AdKeys {
    public static String age = "age";

    public static String pay = "pay";

    public static String gender = "gender";

    public static String lat = "lat";

    public static String lng = "lng";

    public static String custom = "custom";
}
