/*
 * Closing screen of a visit, showing one line with the provider's name and the visit's length in
 * minutes and seconds. makeIntent packs the EngagementInfo and WrapUp as Serializable extras under
 * the same keys onCreate reads back. Both extras must be present when the screen starts.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

public class WrapUpActivity extends BaseApplicationFragmentActivity {

    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, WrapUp wrapUp) {
        Intent intent = new Intent(context, WrapUpActivity.class);
        intent.putExtra("engagementInfo", engagementInfo);
        intent.putExtra("wrapUp", wrapUp);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Provider provider = ((EngagementInfo) getIntent().getSerializableExtra("engagementInfo")).getProvider();
        long duration = ((WrapUp) getIntent().getSerializableExtra("wrapUp")).getDuration();

        TextView summary = new TextView(this);
        // The duration is in seconds: 125 gives 2 min 5 s, and 1 gives 0 min 1 s.
        summary.setText(getString(R.string.wrap_up_summary, provider.getFirstName(),
                provider.getLastName(), duration / 60, duration % 60));
        setContentView(summary);
    }
}
