// Stand-in for the Mobile Ads SDK's ad client under its readable name.
package adsinternal;

import e4.ql;

public class AdClient extends ql {
}
