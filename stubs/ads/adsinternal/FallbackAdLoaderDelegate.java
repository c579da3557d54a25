// Stand-in for the Mobile Ads SDK's fallback loader delegate under its readable name.
package adsinternal;

import e4.jo;

public class FallbackAdLoaderDelegate extends jo {
}
