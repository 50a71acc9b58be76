/*
 * Edit screen for a dependent's subscriber id and suffix. It unpacks the Dependent from its intent
 * and fills two fields. On save it writes them back into that object and returns it as RESULT_OK
 * under the same extra key.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.member.Dependent;

public class EditDependentActivity extends BaseApplicationFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dependent);
        // The parcel carries the dependent as JSON, so this is a separate object; edits reach the
        // caller only through the result intent.
        Dependent dependent = getIntent().getParcelableExtra(MyDependentActivity.DEPENDENT);
        Subscription subscription = dependent.getSubscription();
        EditText subscriberIdView = findViewById(R.id.edit_dependent_subscriberId);
        EditText suffixView = findViewById(R.id.edit_dependent_suffix);
        subscriberIdView.setText(subscription.getSubscriberId());
        suffixView.setText(subscription.getSuffix());

        findViewById(R.id.edit_dependent_saveBtn).setOnClickListener(v -> {
            subscription.setSubscriberId(subscriberIdView.getText().toString());
            String suffix = suffixView.getText().toString();
            // An empty suffix is stored as null, so the caller sees no suffix at all. An empty
            // subscriber id is kept as "".
            subscription.setSuffix(TextUtils.isEmpty(suffix) ? null : suffix);
            setResult(RESULT_OK, new Intent().putExtra(MyDependentActivity.DEPENDENT, dependent));
            finish();
        });
    }
}
