package com.rallatia.liom.Setting;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Base page of the host. The host calls mBackPressed on back and hands permission results to
 * mRequestPermissionResult of the page on screen.
 */
public class mFragment extends Fragment {

    public void mBackPressed() {
    }

    public void mRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }
}
