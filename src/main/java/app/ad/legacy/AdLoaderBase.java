/*
 * Subclass of Sdk that declares no members, so it behaves exactly as Sdk.
 */
package app.ad.legacy;

import sdk.lib.core.web.view.Sdk;

public class AdLoaderBase extends Sdk
{
}
