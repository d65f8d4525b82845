/*
 * Holds the one XML resource ID, provider_paths, as a static constant.
 */
package com.evbera.autoearpickupcall;

public final class R$xml {
    public static final int provider_paths = 2131820544;

    public R$xml() {
    }
}
