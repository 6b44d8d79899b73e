package com.rallatia.liom._Core;

/**
 * Callback run after the user's data (coins, purchases, flags) has been refreshed. It is the
 * same role as OnUpdate, so every updateMyData is also an OnUpdate.
 */
public interface updateMyData extends OnUpdate {
    void update();

    @Override
    default void onUpdate() {
        update();
    }
}
