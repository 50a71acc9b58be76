/*
 * Waiting room for a phone visit, where the provider calls the member instead of starting video.
 * makeIntent packs the engagement and provider info as extras for the base WaitingRoomActivity,
 * and setupWaitingRoomLayout replaces the video and spinner areas with a message naming the number
 * being called. The first started status switches the screen once to a provider-ready view. A
 * finished status with end reason provider_end stops the timer and adds a headless
 * WrapUpInfoResponderFragment, whose onWrapUpInfoUpdated callback records the visit and opens
 * WrapUpActivity. Chat and video hooks do nothing, and a timeout asks the user to log in.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.WrapUpInfoResponderFragment;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

public class PhoneWaitingRoomActivity extends WaitingRoomActivity implements WrapUpInfoResponderFragment.OnWrapUpInfoUpdatedListener {

    protected static final String LOG_TAG = PhoneWaitingRoomActivity.class.getName();
    private static final String WRAPUP_INFO_RESPONDER_TAG = "WrapupInfoResponderTag";
    /**
     * Set once the connected view has been shown. After that, every status skips the started check
     * and goes to the end-of-visit handling.
     */
    private boolean isShowConnectedView=false;
    private TextView phoneStatusTextView;
    private TextView phoneStatusSubTextView;




    /**
     * Get an Intent to launch this Activity with
     *
     * @return an Intent that can be used to launch this Activity
     */
    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo,
                                    final ProviderInfo providerInfo) {
        Intent engagementIntent = new Intent(context, PhoneWaitingRoomActivity.class);
        engagementIntent.putExtra("engagementInfo", engagementInfo);
        engagementIntent.putExtra("providerInfo", providerInfo);
        return engagementIntent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inserts the provider's first name, last name and specialty into one template, then places
     * that result into the provider-ready template.
     */
    private CharSequence getConnectedMessageString(){


        Provider provider = engagementInfo.getProvider();
        String providerDetails = getString(R.string.providerDetails_waiting_room_text, provider.getFirstName(),
                provider.getLastName(), provider.getSpecialty());
        return Utils.formatMessage(this,getString(R.string.phone_provider_ready),providerDetails);
    }

    /**
     * Requests wrap-up data through a headless fragment keyed by the engagement's encrypted id;
     * the answer arrives in onWrapUpInfoUpdated. commitAllowingStateLoss lets this run even when a
     * status arrives after the activity has saved its state, where commit would throw.
     */
    private void getWrapUpInfo() {
        Fragment f = WrapUpInfoResponderFragment.newInstance(engagementInfo.getEngagementId()
                .getEncryptedId());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(f, WRAPUP_INFO_RESPONDER_TAG);
        ft.commitAllowingStateLoss();
    }
    @Override
    public void onWrapUpInfoUpdated(final WrapUp wrapUp) {
        // Cleared before the wrap-up is passed on, so the wrap-up screen treats feedback as not
        // yet shown.
        wrapUp.setFeedbackShown(false);
        // track the event
        EventTrackerCollection trackers = MemberAppData.getInstance().getEventTrackerCollection();
        if (trackers != null) {
            trackers.trackVisitDone(engagementInfo, wrapUp, providerInfo.getPracticeName(), 0);
        }



        // start the WrapUpActivity when WrapUp data is returned
        if (engagementInfo.getEndReason() == EngagementInfo.EndReason.PROVIDER_END) {
            // Only a provider-ended visit opens the wrap-up screen; other end reasons are just
            // logged and this activity stays open. finish() removes this waiting room, so going
            // back does not return to it.
            Intent endEngagementIntent = WrapUpActivity
                    .makeIntent(this, engagementInfo, wrapUp);

            endEngagementIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(endEngagementIntent);
            finish();
        } else {
            LogUtil.d(LOG_TAG, "End Reason: " + engagementInfo.getEndReason());

        }
    }

    @Override
    protected void setupWaitingRoomLayout() {
        TextView messageView = findViewById(R.id.message);
        if (messageView != null) {
            messageView.setText(getString(R.string.contacting_provider_placeholder));
        }
        // A phone visit shows neither the video area nor the spinner.
        setVisibility(R.id.video_layout, View.GONE);
        setVisibility(R.id.spinner_layout, View.GONE);

        View phoneVisitLayout = findViewById(R.id.phone_visit_layout);
        phoneVisitLayout.setVisibility(View.VISIBLE);
        phoneStatusTextView = phoneVisitLayout.findViewById(R.id.phone_visit_status_message);

        // The initiator's number is formatted and embedded in an HTML string resource, so any
        // markup in that resource is rendered.
        String formattedPhoneNumber = Utils.getFormattedPhoneNumber(this, engagementInfo.getInitiatorPhoneNumber());
        phoneStatusTextView.setText( Utils.fromHtml(getString( R.string.phone_visit_connecting_message, formattedPhoneNumber)));

    }

    /**
     * Returns true only for a successful status that reports the engagement as started. A failed
     * update is logged and counts as not started.
     */
    private boolean isPhoneVisitStarted(EngagementStatus pushEngagementStatus){
        boolean isStarted=false;
        if (!pushEngagementStatus.isSuccessful()) {
            LogUtil.w(LOG_TAG, "Engagement status update failed.");
        } else if (pushEngagementStatus.isEngagementStarted()) {
            isStarted=true;
        }

        return isStarted;
    }

    /**
     * Hides justRelaxAndFees and the cancel button, and replaces the message with the
     * provider-ready text.
     */
    private void showConnectedView(){
        justRelaxAndFees.setVisibility(View.GONE);
        Button cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setVisibility(View.GONE);

        message.setText(getConnectedMessageString());
    }


    /**
     * Empty, so chat status updates have no effect in this activity.
     */
    @Override
    protected void handleChat(EngagementStatus pushEngagementStatus) {

    }

    @Override
    protected void startVideoVisit(EngagementStatus pushEngagementStatus) {

    }

    @Override
    protected void handleTimeout() {
        // On timeout the member is sent to log in through the inherited requestLogin.
        LogUtil.d(LOG_TAG, "in handleTimeout" +
                "for " + PhoneWaitingRoomActivity.class.getSimpleName());
        requestLogin();

    }

    @Override
    public void onEngagementStatus(EngagementStatus engagementStatus) {


        // A status is handled one of two ways. While the visit has not started, or once the
        // connected view is already up, a finished provider_end status starts wrap-up and any
        // other status goes to the base class. The first started status instead shows the
        // connected view, and only once. Example: the statuses not-started, started, started and
        // finished/provider_end give base handling, the connected view, base handling and wrap-up,
        // in that order.
        if(!isPhoneVisitStarted(engagementStatus) || isShowConnectedView) {

            if (engagementStatus.isEngagementFinished() && engagementStatus.getEndReason()
                    .equalsIgnoreCase("provider_end")) {
                // Records the end reason on engagementInfo so onWrapUpInfoUpdated takes the
                // wrap-up path, and stops the engagement timer before wrap-up data is requested.
                engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_END);
                engagementInfo.setEndReasonString(engagementStatus.getEndReason());
                killEngagementTimer();
                getWrapUpInfo();

            } else {
                super.onEngagementStatus(engagementStatus);
            }
        }
        else{
            isShowConnectedView=true;
            showConnectedView();
        }
    }



}
