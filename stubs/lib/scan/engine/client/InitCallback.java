// Stand-in for the cloud app-reputation scan SDK's init callback (lib.scan.engine, obfuscated as
// c.r.a): told whether the client could load what it judges apps by.
package lib.scan.engine.client;

public abstract class InitCallback {

    public abstract void onSuccess();

    /** code is one of the ScanClient.ERROR_* codes. */
    public abstract void onError(int code);
}
