/*
 * Callback that binds one list position, given the items, a P value, a status and the adapter.
 */
package com.rallatia.liom.Setting.CustomClasses;

import java.util.List;

public interface IAdapter<T,P> {
    void onBind(int position, List<T> items, P t, int actionStatus, CustomAdapter<T,P> mAdapter);
}
