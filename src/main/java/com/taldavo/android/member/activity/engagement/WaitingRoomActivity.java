/*
 * Abstract waiting room. onCreate reads the engagement and provider extras, lets the subclass
 * build its layout, then polls the engagement's status on the main thread. Each answer goes to
 * onEngagementStatus, which hands successful ones to the subclass hooks and closes the screen on a
 * finished one. Sixty seconds without a real answer stop polling and call handleTimeout.
 * killEngagementTimer, which onDestroy also runs, ends the loop for good.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.ServerClient;

/** Waits for the provider; the engagement timer hands each polled status to onEngagementStatus. */
public abstract class WaitingRoomActivity extends BaseApplicationFragmentActivity {

    /**
     * Status is polled every 3 s. The wait times out 60 s after the last real answer, or 60 s
     * after construction if none came.
     */
    static final long POLL_INTERVAL_MS = 3000;
    static final long ENGAGEMENT_TIMEOUT_MS = 60000;

    protected EngagementInfo engagementInfo;
    protected ProviderInfo providerInfo;
    protected TextView message;
    protected View justRelaxAndFees;

    /**
     * This handler is bound to the main looper, so polls and their callbacks run on the UI thread.
     * removeCallbacksAndMessages on it clears only the polls this handler queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean engagementTimerRunning = true;
    /**
     * Set when the activity is constructed; only a non-null status moves it forward.
     */
    private long lastStatusTime = SystemClock.uptimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engagementInfo = (EngagementInfo) getIntent().getSerializableExtra("engagementInfo");
        providerInfo = (ProviderInfo) getIntent().getSerializableExtra("providerInfo");

        setContentView(R.layout.waiting_room);
        message = findViewById(R.id.message);
        justRelaxAndFees = findViewById(R.id.just_relax_and_fees);
        findViewById(R.id.button_cancel).setOnClickListener(v -> finish());
        setupWaitingRoomLayout();
        handler.post(this::pollStatus);
    }

    private void pollStatus() {
        String path = "engagements/" + engagementInfo.getEngagementId().getEncryptedId() + "/status";
        ServerClient.get(path, EngagementStatus.class, status -> {
            // ServerClient posts its answer through its own Handler, which clearing this handler
            // cannot cancel. This check drops answers that arrive after the timer has stopped.
            if (!engagementTimerRunning) {
                return;
            }
            if (status != null) {
                lastStatusTime = SystemClock.uptimeMillis();
            }
            // A failed call becomes an empty status, which onEngagementStatus ignores.
            onEngagementStatus(status != null ? status : new EngagementStatus());
            // The flag is rechecked because onEngagementStatus may have stopped the timer for a
            // finished engagement. If every call fails, the timeout fires on the first answer that
            // arrives at least 60000 ms after construction.
            if (engagementTimerRunning && SystemClock.uptimeMillis() - lastStatusTime >= ENGAGEMENT_TIMEOUT_MS) {
                killEngagementTimer();
                handleTimeout();
            } else if (engagementTimerRunning) {
                handler.postDelayed(this::pollStatus, POLL_INTERVAL_MS);
            }
        });
    }

    @Override
    protected void onDestroy() {
        killEngagementTimer();
        super.onDestroy();
    }

    /** Stops the engagement timer: no status is handed over after this. */
    protected void killEngagementTimer() {
        engagementTimerRunning = false;
        handler.removeCallbacksAndMessages(null);
    }

    protected void setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    protected abstract void setupWaitingRoomLayout();

    protected abstract void handleChat(EngagementStatus pushEngagementStatus);

    protected abstract void startVideoVisit(EngagementStatus pushEngagementStatus);

    protected abstract void handleTimeout();

    /** A failed status changes nothing. A finished engagement closes the waiting room. */
    public void onEngagementStatus(EngagementStatus engagementStatus) {
        if (!engagementStatus.isSuccessful()) {
            return;
        }
        // Every successful status goes to handleChat first, whatever its stage.
        handleChat(engagementStatus);
        if (engagementStatus.isEngagementFinished()) {
            killEngagementTimer();
            finish();
        } else if (engagementStatus.isEngagementStarted()) {
            startVideoVisit(engagementStatus);
        }
    }
}
