/*
 * newInstance stores the encrypted engagement id in the fragment's arguments. onCreate then issues
 * one GET of engagements/<id>/wrapup and passes a non-null answer to the host activity, which must
 * implement OnWrapUpInfoUpdatedListener. A missing answer is only logged.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ServerClient;

/** Headless: fetches an engagement's wrap-up once and hands it to its host, the listener. */
public class WrapUpInfoResponderFragment extends Fragment {

    private static final String LOG_TAG = WrapUpInfoResponderFragment.class.getName();
    private static final String ENGAGEMENT_ID = "encryptedEngagementId";

    public interface OnWrapUpInfoUpdatedListener {
        void onWrapUpInfoUpdated(WrapUp wrapUp);
    }

    public static WrapUpInfoResponderFragment newInstance(String encryptedEngagementId) {
        WrapUpInfoResponderFragment fragment = new WrapUpInfoResponderFragment();
        Bundle args = new Bundle();
        args.putString(ENGAGEMENT_ID, encryptedEngagementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive the fragment being recreated, and so does this call, so each
        // recreation fetches the wrap-up again.
        String path = "engagements/" + requireArguments().getString(ENGAGEMENT_ID) + "/wrapup";
        ServerClient.get(path, WrapUp.class, wrapUp -> {
            // Null means the call failed. Otherwise the host is cast to the listener, which throws
            // ClassCastException if the host does not implement it; requireActivity throws if the
            // fragment is detached by then.
            if (wrapUp == null) {
                LogUtil.w(LOG_TAG, "No wrap-up from " + path);
            } else {
                ((OnWrapUpInfoUpdatedListener) requireActivity()).onWrapUpInfoUpdated(wrapUp);
            }
        });
    }
}
