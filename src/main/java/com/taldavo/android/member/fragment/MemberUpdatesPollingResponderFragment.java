/*
 * Each poll asks member/updates for a string array and shows every entry as a toast. onResume
 * starts the loop, which reposts itself every 5 s only while the fragment is resumed. onPause
 * clears the pending poll.
 */
package com.taldavo.android.member.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taldavo.android.member.util.ServerClient;

/** Headless: while its screen is resumed, polls the member's updates and shows each. */
public class MemberUpdatesPollingResponderFragment extends Fragment {

    static final long POLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void poll() {
        // The application context is used, so the toasts do not depend on the screen still being
        // open when the answer arrives.
        final Context context = requireContext().getApplicationContext();
        ServerClient.get("member/updates", String[].class, updates -> {
            // A failed call gives null and shows nothing, but the loop still reposts below.
            for (int i = 0; updates != null && i < updates.length; i++) {
                Toast.makeText(context, updates[i], Toast.LENGTH_LONG).show();
            }
            if (isResumed()) {
                handler.postDelayed(this::poll, POLL_INTERVAL_MS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(this::poll);
    }

    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
