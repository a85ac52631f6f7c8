// Stand-in for the com.permission.request library (not served by the registry): asks Android for the permissions through a headless fragment and emits one Permission telling whether all were granted.
package com.permission.request;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> request(final String... permissions) {
        final String name = TextUtils.join(",", permissions);
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    subscriber.onNext(new Permission(name, true));
                    subscriber.onCompleted();
                    return;
                }
                FragmentManager manager = activity.getFragmentManager();
                RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    manager.executePendingTransactions();
                }
                fragment.ask(name, missing.toArray(new String[0]), subscriber);
            }
        });
    }

    /** Receives the answer of Android's permission dialog. */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 43;

        private String name;
        private Subscriber<? super Permission> pending;

        void ask(String name, String[] permissions, Subscriber<? super Permission> subscriber) {
            this.name = name;
            pending = subscriber;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            Subscriber<? super Permission> subscriber = pending;
            pending = null;
            subscriber.onNext(new Permission(name, granted));
            subscriber.onCompleted();
        }
    }
}
