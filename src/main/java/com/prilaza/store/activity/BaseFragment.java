/*
 * Short toasts for fragments, built on getActivity(): text is centered on the screen, while a
 * string resource is shown at the bottom edge.
 */
package com.prilaza.store.activity;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Base of the main screen's fragments, with their toasts.
 */
public class BaseFragment extends Fragment {

    public void showCenterToast(String text) {
        // getActivity() is the host only while the fragment is attached, so these helpers must be
        // called from an attached fragment.
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showButtomToast(int resId) {
        Toast toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
