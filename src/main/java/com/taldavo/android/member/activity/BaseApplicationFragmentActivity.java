/*
 * Common base for the app's screens, all of which inherit requestLogin.
 */
package com.taldavo.android.member.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseApplicationFragmentActivity extends AppCompatActivity {

    /** Sends the member back to login, which is not part of this app: its screens close. */
    protected void requestLogin() {
        finishAffinity();
    }
}
