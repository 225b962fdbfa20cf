// Stand-in for com.teyou.commonlib ObjModeBean: the update server's description of a newer version (no update server exists here, so none is ever built).
package com.teyou.commonlib.Update;

public class ObjModeBean {
}
