/*
 * Robolectric tests of the dependent details and edit screens, the member-update polling, and the
 * waiting room's outcomes against the server at server_url. They build on AppStart's helpers.
 * JUnit creates one instance per test, so each test gets its own random engagementId and screen.
 */
package com.taldavo.android.member;

import static com.taldavo.android.member.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavo.android.member.activity.dependent.*;
import com.taldavo.android.member.activity.engagement.WrapUpActivity;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.ServerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MemberAppTest {

    final String engagementId = UUID.randomUUID().toString();
    /**
     * text and shown read from this screen, and tests reassign it to switch screens.
     */
    Activity screen;

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    @Test
    public void showsTheDependent() {
        // The expectations come from ANN. Gender male shows as Male, the dates 2010-04-05 and
        // 1980-01-31 show as 4/5/10 and 1/31/80, plan-2 shows by name, and the government id shows
        // as the fixed bullet string.
        screen = openDependent(ANN).get();
        assertEquals("Ann Lee", text(R.id.my_dependent_name_text));
        assertEquals("Male", text(R.id.my_dependent_gender_text));
        assertEquals("4/5/10", text(R.id.my_dependent_dob_text));
        assertEquals("Bay State Health Family", text(R.id.my_dependent_healthPlan_text));
        assertEquals("S123", text(R.id.my_dependent_subscriberId_text));
        assertEquals("02", text(R.id.my_dependent_suffix_text));
        assertEquals("Bob Lee", text(R.id.my_dependent_subscriber_name_text));
        assertEquals("1/31/80", text(R.id.my_dependent_subscriber_dob_text));
        assertEquals("Government ID (9 digits, optional)", text(R.id.my_dependent_governmentId_label));
        assertEquals("•••-••-••••", text(R.id.my_dependent_governmentId_text));
        // Selecting the home item must finish the screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hidesWhatTheDependentLacks() {
        // String.replace changes every match, so "Name:'Lee'" nulls both lastName and
        // subscriberLastName. With the suffix and the subscriber's birth date also null, those
        // rows must hide, and an empty government id shows as empty text.
        screen = openDependent(ANN.replace("'male'", "'F'").replace("'02'", "null").replace("'1980-01-31'", "null")
                .replace("Name:'Lee'", "Name:null").replace("'123456789'", "''")).get();
        assertEquals("Female", text(R.id.my_dependent_gender_text));
        assertFalse(shown(R.id.my_dependent_suffix_section) || shown(R.id.my_dependent_subscriber_name_text)
                || shown(R.id.my_dependent_subscriber_dob_text));
        assertEquals("", text(R.id.my_dependent_governmentId_text));

        // A dependent that cannot be edited hides the health plan section and the edit button.
        screen = openDependent(ANN.replace("canEditDependent:true", "canEditDependent:false")).get();
        assertFalse(shown(R.id.my_dependent_healthplan_section) || shown(R.id.myDependent_editBtn));
    }

    @Test
    public void editsTheSubscriberIdAndSuffix() {
        MyDependentActivity details = openDependent(ANN.replace("Name:'Lee'", "Name:null")).get();
        // The edit button starts EditDependentActivity for a result, and the captured intent
        // builds that screen.
        details.findViewById(R.id.myDependent_editBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(EditDependentActivity.class, request.intent).setup().get();
        assertEquals("S123", text(R.id.edit_dependent_subscriberId));
        ((EditText) screen.findViewById(R.id.edit_dependent_subscriberId)).setText("S999");
        ((EditText) screen.findViewById(R.id.edit_dependent_suffix)).setText("");
        // Saving with an empty suffix must return the dependent with its suffix null.
        screen.findViewById(R.id.edit_dependent_saveBtn).performClick();
        // receiveResult hands the edit screen's result code and intent to the details screen, as
        // the system would.
        shadowOf(details).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        screen = details;
        assertEquals("S999", text(R.id.my_dependent_subscriberId_text));
        assertFalse(shown(R.id.my_dependent_suffix_section) || shown(R.id.my_dependent_suffix_separator));
    }

    @Test
    public void showsEachMemberUpdateOnceWhileResumed() throws Exception {
        // Both updates are posted before the screen opens, and the first polls must show both
        // within 10 s of app clock.
        post("member/updates", "Card sent");
        post("member/updates", "Claim paid");
        ActivityController<MyDependentActivity> controller = openDependent(ANN);
        assertTrue(within(10, () -> ShadowToast.shownToastCount() == 2));
        // Twelve more seconds cover at least two further 5 s polls, so no update may be shown
        // twice.
        assertFalse(within(12, () -> ShadowToast.shownToastCount() > 2));

        String serverUrl = ServerClient.baseUrl;
        // Nothing listens on port 1, so every poll fails. The update posted meanwhile must wait,
        // and polling must keep going until the base URL is restored.
        ServerClient.baseUrl = "http://localhost:1/";
        post("member/updates", "Back up");
        assertFalse(within(12, () -> ShadowToast.shownToastCount() > 2));
        ServerClient.baseUrl = serverUrl;
        assertTrue(within(10, () -> "Back up".equals(ShadowToast.getTextOfLatestToast())));

        // Pausing clears the pending poll, so no update shows until resume restarts the loop.
        controller.pause();
        post("member/updates", "Resumed");
        assertFalse(within(12, () -> ShadowToast.shownToastCount() > 3));
        controller.resume();
        assertTrue(within(10, () -> "Resumed".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void waitsForTheProviderUntilCancelled() throws Exception {
        screen = openWaitingRoom(engagementId);
        assertEquals("Contacting your provider…", text(R.id.message));
        assertEquals("We will call you at (617) 555-1234.", text(R.id.phone_visit_status_message));
        assertFalse(shown(R.id.video_layout) || shown(R.id.spinner_layout));
        // No start is posted, so for 10 s of app clock the relax-and-fees view must stay shown and
        // the screen must stay open.
        assertFalse(within(10, () -> !shown(R.id.just_relax_and_fees) || screen.isFinishing()));
        screen.findViewById(R.id.button_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void providerConnectsThenEndsWithTheWrapUp() throws Exception {
        screen = openWaitingRoom(engagementId);
        post("engagements/" + engagementId + "/start", "");
        // The ready line names the provider and specialty given in openWaitingRoom.
        String ready = "Maya Patel, Family Medicine is ready and will call you now.";
        assertTrue(within(10, () -> ready.equals(text(R.id.message))));
        assertFalse(shown(R.id.button_cancel) || shown(R.id.just_relax_and_fees));

        // The real-time pause makes the server measure a visit of at least one second, and the
        // wrap-up then reports a length of 1 s.
        Thread.sleep(1100);
        post("engagements/" + engagementId + "/end", "");
        assertTrue(within(10, screen::isFinishing));
        assertEquals("visit done: engagement " + engagementId + ", practice Harbor Clinic, length 1 s, number 0",
                ShadowLog.getLogsForTag(EventTrackerCollection.class.getName()).get(0).msg);
        screen = Robolectric.buildActivity(WrapUpActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        // A duration of 1 gives 1 / 60 = 0 min and 1 % 60 = 1 s in WrapUpActivity's summary.
        assertEquals("Your visit with Maya Patel lasted 0 min 1 s.",
                ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void otherEndReasonClosesWithoutWrapUp() throws Exception {
        screen = openWaitingRoom(engagementId);
        // Ending with member_end, without a start, must close the room without launching the
        // wrap-up screen.
        post("engagements/" + engagementId + "/end", "member_end");
        assertTrue(within(10, screen::isFinishing));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void lostContactSendsTheMemberToLogin() throws Exception {
        // With nothing on port 1, every status poll fails, so lastStatusTime keeps its initial
        // value and the 60 s timeout decides. The screen must still be open after 50 s of app
        // clock and closed within 20 more.
        ServerClient.baseUrl = "http://localhost:1/";
        screen = openWaitingRoom(engagementId);
        assertFalse(within(50, screen::isFinishing));
        assertTrue(within(20, screen::isFinishing));
    }
}
