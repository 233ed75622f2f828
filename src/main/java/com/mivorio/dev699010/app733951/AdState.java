/*
 * Integer ad states, numbered 0 to 3, that an interstitial helper's getAdState reports and that
 * decide whether showOrRun holds or runs an action.
 */
package com.mivorio.dev699010.app733951;

final class AdState {
    static final int NONE = 0;
    static final int UNAVAILABLE = 1;
    static final int SHOWN = 2;
    static final int FAILED = 3;
}
