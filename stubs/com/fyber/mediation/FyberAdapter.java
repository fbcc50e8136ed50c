/* Stand-in for the Fyber mediation adapter of the Google Mobile Ads SDK, not the adapter itself: only what AdMobPlugin calls. */
package com.fyber.mediation;

public class FyberAdapter {
}
