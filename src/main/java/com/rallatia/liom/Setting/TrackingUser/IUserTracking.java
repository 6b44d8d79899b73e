package com.rallatia.liom.Setting.TrackingUser;

/**
 * Told which option the user picked on a tracked page (a sign, a relation type), so the page
 * can suggest a matching article.
 */
public interface IUserTracking {
    void startTracking(String id);
}
