/*
 * Plain stand-in for the Mintegral SDK's web-view loader base that app.ad.legacy.AdLoaderBase
 * extends; nothing calls a member of it.
 */
package sdk.lib.core.web.view;

public class Sdk {
}
