// Stand-in for Amazon Publisher Services' AdMob custom event class
// (com.amazon.admob_adapter.APSAdMobCustomEvent): only its class is named, as the banner's
// custom event; it serves no ads.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
