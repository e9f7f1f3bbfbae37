// Stand-in for the IAB Open Measurement SDK: the integration partner's name and version.
package com.iab.omid.library.displayio.adsession;

public final class Partner {

    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty() || version == null || version.isEmpty()) {
            throw new IllegalArgumentException("partner name and version are required");
        }
        return new Partner(name, version);
    }
}
