package com.rallatia.liom.Setting;

/**
 * Called by Setting.OnAnimationEnd when the animation has ended.
 */
public interface IAnimationEnd {
    void TheEnd();
}
