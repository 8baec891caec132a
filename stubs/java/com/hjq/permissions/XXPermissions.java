// Stand-in for XXPermissions (old API): checks runtime permissions and asks for the missing ones through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final String FRAGMENT_TAG = "com.hjq.permissions.XXPermissions";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Reports at once when all are granted (or when there is no activity to ask in); otherwise asks the user first. */
    public void request(OnPermission callback) {
        List<String> denied = deniedOf(context, permissions);
        Activity activity = findActivity(context);
        if (denied.isEmpty() || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(activity, permissions, denied, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(RequestFragment.PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(arguments);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    /** Opens the app's details page in the system settings, where its permissions are switched. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored in this stub, so it always opens the app's details
        // page, while XXPermissions picks a settings page from the permissions it is given and
        // opens the details page only as its fallback.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void report(Activity activity, List<String> requested, List<String> denied, OnPermission callback) {
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : denied) {
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            callback.noPermission(denied, never);
        }
    }

    /** Asks for the permissions when added and reports the answer to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {

        static final String PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 1024;

        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> permissions = getArguments().getStringArrayList(PERMISSIONS);
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> requested = getArguments().getStringArrayList(PERMISSIONS);
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermission result = callback;
            callback = null;
            report(activity, requested, deniedOf(activity, requested), result);
        }
    }
}
