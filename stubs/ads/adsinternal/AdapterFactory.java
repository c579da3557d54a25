// Stand-in for the Mobile Ads SDK's mediation adapter factory under its readable name.
package adsinternal;

import e4.dx;

public class AdapterFactory extends dx {
}
