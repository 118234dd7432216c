// Stand-in for the Google Mobile Ads SDK's ad request (an ad service that is not rebuilt here):
// it carries nothing; AdView's stand-in ignores it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
