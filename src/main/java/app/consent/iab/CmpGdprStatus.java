/*
 * Maps the IAB SubjectToGDPR strings "-1", "0" and "1" to enum constants and back.
 */
package app.consent.iab;

public enum CmpGdprStatus {
    CMPGDPRUnknown("-1"), CMPGDPRDisabled("0"), CMPGDPREnabled("1");

    public final String value;

    CmpGdprStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Linear scan by value; any other string, such as "2" or null, gives null.
     */
    public static CmpGdprStatus fromValue(String value) {
        CmpGdprStatus[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getValue().equals(value)) {
                return values[i];
            }
        }

        return null;
    }
}
