/*
 * Base page: onCreateView inflates layout() and keeps the root in parent, then onViewCreated calls
 * onCreateMyView, so a subclass can look up its views from parent there. Rx subscriptions added to
 * compositeDisposable are disposed in onDestroy. Arguments for the next page are collected in
 * objectBundle.
 */
package com.rallatia.liom.Setting.CustomClasses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rallatia.liom.Setting.mFragment;

import java.io.Serializable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Page that inflates layout() into parent and then calls onCreateMyView. Arguments are read with
 * the get*Bundle helpers; setObjectBundle collects values that getFragBundle hands to the next page.
 */
public abstract class CustomFragment extends mFragment {
    public View parent;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Bundle objectBundle = new Bundle();

    public abstract int layout();

    public abstract void onCreateMyView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parent = inflater.inflate(layout(), container, false);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateMyView();
    }

    @Override
    public void onDestroy() {
        // clear() disposes the subscriptions but leaves the container usable.
        compositeDisposable.clear();
        super.onDestroy();
    }

    public int getIntBundle(String key) {
        // A missing argument bundle or key gives -1, false or null in these getters.
        return getArguments() != null ? getArguments().getInt(key, -1) : -1;
    }

    public boolean getBooleanBundle(String key) {
        return getArguments() != null && getArguments().getBoolean(key, false);
    }

    public String getStringBundle(String key) {
        return getArguments() != null ? getArguments().getString(key) : null;
    }

    public Object getObjectBundle(String key) {
        return getArguments() != null ? getArguments().getSerializable(key) : null;
    }

    public void setObjectBundle(String key, Object object) {
        // An object that isn't Serializable throws ClassCastException here. Keys build up across
        // calls because objectBundle is never emptied.
        objectBundle.putSerializable(key, (Serializable) object);
    }

    public Fragment getFragBundle(Fragment fragment) {
        // Hands the fragment a copy, so later setObjectBundle calls don't change arguments already
        // given.
        fragment.setArguments(new Bundle(objectBundle));
        return fragment;
    }
}
