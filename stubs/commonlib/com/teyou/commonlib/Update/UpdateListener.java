// Stand-in for com.teyou.commonlib UpdateListener: told the outcome of an update check.
package com.teyou.commonlib.Update;

public interface UpdateListener {
    /** result is one of UpdateAgent's result codes; updateInfo is the newer version, or null when there is none. */
    void onUpdateReturned(int result, ObjModeBean updateInfo);
}
