// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): Android runtime permissions as RxJava 2 Observables.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** One Permission per name, in the order given (this app's callers read each answer by name). */
    public Observable<Permission> request(String... permissions) {
        // The library's request emits one Boolean for all names; this stub emits each Permission.
        return requestEach(permissions);
    }

    /**
     * On subscribe: names already granted are answered at once; the others are asked for in one system
     * request and answered when its result arrives. Emits one Permission per name, in the order given.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.requestEach requires at least one permission");
        }
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return requestNow(permissions);
            }
        });
    }

    private Observable<Permission> requestNow(String[] permissions) {
        Context context = activity != null ? activity : fragment.getContext();
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        RxPermissionsFragment host = null;
        for (String permission : permissions) {
            // A permission revoked by policy is asked for here; the library answers it as denied
            // at once.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (host == null) host = hostFragment();
            AsyncSubject<Permission> subject = host.pendingFor(permission);
            if (subject == null) {
                subject = AsyncSubject.create();
                host.addPending(permission, subject);
                toAsk.add(permission);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            host.ask(toAsk.toArray(new String[0]));
        }
        return Observable.concat(answers);
    }

    private RxPermissionsFragment hostFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment host = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (host == null) {
            host = new RxPermissionsFragment();
            manager.beginTransaction().add(host, TAG).commitNow();
        }
        return host;
    }
}
