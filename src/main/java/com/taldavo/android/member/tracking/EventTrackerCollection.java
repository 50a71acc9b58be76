/*
 * Writes each visit-done event as one debug line tagged with this class's name, with the wrap-up
 * duration in seconds. An example line is "visit done: engagement <id>, practice Harbor Clinic,
 * length 1 s, number 0".
 */
package com.taldavo.android.member.tracking;

import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.LogUtil;

/** Records the app's events to the log: this app has no analytics service. */
public class EventTrackerCollection {

    private static final String LOG_TAG = EventTrackerCollection.class.getName();

    public void trackVisitDone(EngagementInfo engagementInfo, WrapUp wrapUp, String practiceName,
                               int number) {
        LogUtil.d(LOG_TAG, "visit done: engagement " + engagementInfo.getEngagementId().getEncryptedId()
                + ", practice " + practiceName + ", length " + wrapUp.getDuration() + " s, number " + number);
    }
}
