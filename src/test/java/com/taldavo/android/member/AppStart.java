/*
 * Robolectric test that walks one visit through the app against the server at server_url. It
 * covers dependent details, the waiting room, provider start, provider end and wrap-up, printing
 * each screen's visible text. MemberAppTest reuses its static helpers and the ANN JSON.
 */
package com.taldavo.android.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldavo.android.member.activity.dependent.MyDependentActivity;
import com.taldavo.android.member.activity.engagement.PhoneWaitingRoomActivity;
import com.taldavo.android.member.activity.engagement.WrapUpActivity;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Does the host's part with the server stand-in running, and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Gson parses leniently, so it accepts the unquoted names and single quotes here. The plan
     * carries only its persistent id.
     */
    static final String ANN = "{firstName:'Ann', lastName:'Lee', gender:'male', dob:'2010-04-05',"
            + " governmentId:'123456789', canEditDependent:true, subscription:{healthPlan:{id:{persistentId:"
            + "'plan-2'}}, subscriberId:'S123', suffix:'02', primarySubscriber:false, subscriberFirstName:'Bob',"
            + " subscriberLastName:'Lee', subscriberDateOfBirth:'1980-01-31'}}";

    static ActivityController<MyDependentActivity> openDependent(String json) {
        Intent intent = new Intent().putExtra("dependent", new Gson().fromJson(json, Dependent.class));
        // setup() drives the activity through create, start, resume and visible. Returning the
        // controller lets tests pause and resume it later.
        return Robolectric.buildActivity(MyDependentActivity.class, intent).setup();
    }

    static PhoneWaitingRoomActivity openWaitingRoom(String engagementId) {
        // The given id becomes the encrypted engagement id, so the screen polls
        // engagements/<id>/status for this id.
        EngagementInfo engagementInfo = new Gson().fromJson("{engagementId:{encryptedId:'" + engagementId + "'},"
                + " provider:{firstName:'Maya', lastName:'Patel', specialty:'Family Medicine'},"
                + " initiatorPhoneNumber:'6175551234'}", EngagementInfo.class);
        ProviderInfo providerInfo = new Gson().fromJson("{practiceName:'Harbor Clinic'}", ProviderInfo.class);
        return Robolectric.buildActivity(PhoneWaitingRoomActivity.class, PhoneWaitingRoomActivity.makeIntent(
                RuntimeEnvironment.getApplication(), engagementInfo, providerInfo)).setup().get();
    }

    static void post(String path, String body) throws Exception {
        // The URL is built from the server_url resource, not ServerClient.baseUrl, so posts still
        // reach the server when a test points baseUrl elsewhere.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes());
        // Reading the response code sends the body and waits for the reply.
        connection.getResponseCode();
    }

    /** Runs the app's clock for up to that long: did done come? */
    static boolean within(int seconds, BooleanSupplier done) throws InterruptedException {
        // Each step sleeps 50 ms of real time so network threads can answer, then advances the
        // main looper's clock by 500 ms. For example, within(10, ...) runs at most 20 steps, which
        // is 10 s of app clock.
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The condition is checked once more, so one met on the last step still counts.
        return done.getAsBoolean();
    }

    static void print(View view) {
        // isShown also needs every ancestor to be visible. EditText and Button are TextViews, so
        // their text prints too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    static void print(String screen, Activity activity) {
        System.out.println(screen + ":");
        print(activity.getWindow().getDecorView());
    }

    @Test
    public void start() throws Exception {
        print("Dependent details", openDependent(ANN).get());
        // A fresh random id keeps this run's engagement apart from others on the server.
        String engagementId = UUID.randomUUID().toString();
        PhoneWaitingRoomActivity waitingRoom = openWaitingRoom(engagementId);
        print("Waiting room", waitingRoom);
        post("engagements/" + engagementId + "/start", "");
        within(10, () -> !waitingRoom.findViewById(R.id.button_cancel).isShown());
        print("Waiting room, provider connected", waitingRoom);
        // The real-time pause gives the visit a measurable length for the wrap-up.
        Thread.sleep(2000);
        post("engagements/" + engagementId + "/end", "provider_end");
        within(10, waitingRoom::isFinishing);
        // The waiting room started the wrap-up screen as it closed; its recorded intent builds
        // that activity here.
        print("Wrap-up", Robolectric.buildActivity(WrapUpActivity.class,
                shadowOf(waitingRoom).getNextStartedActivity()).setup().get());
    }
}
