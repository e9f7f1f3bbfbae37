/*
 * Holds the integer IDs of two XML resources for Android resource lookup.
 */
package com.briveto.admodule;

public final class R$xml {
  public static final int mtg_provider_paths = 2132017153;

  public static final int network_security_config = 2132017154;
}
