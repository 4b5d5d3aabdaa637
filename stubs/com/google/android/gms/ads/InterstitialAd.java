// Stand-in for the ad service, which is not served here: loadAd makes an ad ready at once with no
// network, and show() uses it up and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	boolean cargado;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		cargado = true;
	}

	public boolean isLoaded() {
		return cargado;
	}

	public void show() {
		cargado = false;
	}
}
