/*
 * An empty Fragment subclass that adds nothing to Fragment.
 */
package com.taldavo.android.member.activity;

import androidx.fragment.app.Fragment;

public class TrackingFragment extends Fragment {
}
