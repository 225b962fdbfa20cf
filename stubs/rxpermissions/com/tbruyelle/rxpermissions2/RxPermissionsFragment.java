// Stand-in for RxPermissions 2: the headless support Fragment that asks Android for permissions and passes on the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * The library's fragment calls setRetainInstance(true) and uses PublishSubjects; this one does
 * neither, and an AsyncSubject replays its answer to late subscribers.
 */
public class RxPermissionsFragment extends Fragment {

    static final int REQUEST_CODE = 42;

    /** Pending requests by permission name; each gets one Permission, then completes. */
    private final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

    AsyncSubject<Permission> pendingFor(String permission) {
        return pending.get(permission);
    }

    void addPending(String permission, AsyncSubject<Permission> subject) {
        pending.put(permission, subject);
    }

    void ask(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = pending.remove(permissions[i]);
            if (subject == null) continue;
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
