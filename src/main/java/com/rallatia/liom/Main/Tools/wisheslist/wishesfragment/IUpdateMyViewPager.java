/*
 * Refresh callback for a pager; DialogAddWish passes the new wish's owner flag as the position.
 */
package com.rallatia.liom.Main.Tools.wisheslist.wishesfragment;

public interface IUpdateMyViewPager {
    void update(int position);
}
