/*
 * Runs once when the app process starts, before any screen opens. It points ServerClient at the
 * server_url setting and loads the installation_configuration JSON into the shared MemberAppData.
 */
package com.taldavo.android.member;

import android.app.Application;

import com.google.gson.Gson;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.util.ServerClient;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MemberApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because every ServerClient path is relative to this base.
        ServerClient.baseUrl = getString(R.string.server_url);
        Reader in = new InputStreamReader(getResources().openRawResource(R.raw.installation_configuration),
                StandardCharsets.UTF_8);
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson(in, InstallationConfiguration.class));
    }
}
