// Stand-in for the cloud app-reputation scan SDK's server region (lib.scan.engine, obfuscated as
// c.r.a.b.e_2). The stand-in judges on the device, so the region only names where the SDK would ask.
package lib.scan.engine.model;

public enum Region {
    INTL,
    CHN
}
