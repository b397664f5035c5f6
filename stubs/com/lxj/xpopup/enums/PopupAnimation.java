// Stand-in for XPopup's PopupAnimation (library not served): how a popup enters and leaves.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
