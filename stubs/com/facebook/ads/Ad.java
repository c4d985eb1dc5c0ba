// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members this app calls.
package com.facebook.ads;

public interface Ad {
}
