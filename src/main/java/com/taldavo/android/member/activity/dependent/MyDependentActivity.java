/*
 * Shows one dependent's details read-only and lets the user open an editor for them. The activity
 * takes the dependent from its "dependent" intent extra. On first creation only, it adds the
 * details fragment into the content area along with a headless
 * MemberUpdatesPollingResponderFragment; after recreation the fragment manager restores both. The
 * fragment reads the dependent from its arguments in onCreate and fills the inflated view in
 * setupDependentFields. When the edit activity returns OK, the fragment swaps in the returned
 * dependent and refills the same view, while the installation configuration from MemberAppData
 * decides which optional sections appear.
 */
package com.taldavo.android.member.activity.dependent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.Date;

public class MyDependentActivity extends BaseApplicationFragmentActivity {

    /**
     * Key for the dependent in three places: the activity's intent extra, the fragment's arguments
     * and the extra exchanged with EditDependentActivity, so all three must use the same value.
     */
    protected static final String DEPENDENT = "dependent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar can be absent depending on the theme, so the up-arrow setup is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A non-null state means the system is restoring fragments that were already added, and
        // adding them again would stack a second copy. On first creation the intent's extras must
        // carry the dependent.
        if (savedInstanceState == null) {
            Dependent dependent = getIntent().getExtras().getParcelable(DEPENDENT);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, MyDependentFragment.newInstance(dependent));
            // Added with a tag and no container, so this fragment has no UI of its own.
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back and returns to whatever screen launched this one; the
        // item is still passed to the superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class MyDependentFragment extends TrackingFragment {

        /**
         * Both fields are read once, when the fragment object is built, from the MemberAppData
         * singleton.
         */
        final MemberAppData appData = MemberAppData.getInstance();

        final InstallationConfiguration installationConfig = appData.getInstallationConfiguration();

        /**
         * Set from the arguments in onCreate and replaced by the edited copy in onActivityResult.
         * setupDependentFields reads it, so it must be set before onCreateView runs.
         */
        private Dependent dependent;

        protected static final String LOG_TAG = MyDependentActivity.class.getName() +
                "$" + MyDependentFragment.class.getSimpleName();

        /**
         * Request code checked in onActivityResult. The request is started from the fragment, so
         * the result comes back to this fragment rather than only to the activity.
         */
        protected static final int EDIT_DEPENDENT_REQUEST = 1;

        private View myDependentView;

        /**
         * Factory that stores the dependent in the argument bundle, which the framework keeps and
         * hands back when it re-creates the fragment.
         */
        public static MyDependentFragment newInstance(Dependent dependent) {
            MyDependentFragment fragment = new MyDependentFragment();

            Bundle args = new Bundle();
            args.putParcelable(DEPENDENT, dependent);
            fragment.setArguments(args);

            return fragment;

        }

        /**
         * Fills the inflated view from dependent and shows or hides the optional sections. It runs
         * from onCreateView and again after a successful edit, reusing the same views, so
         * myDependentView and dependent must both be set first.
         */
        private void setupDependentFields() {
            View healthPlanSection = myDependentView.findViewById(R.id.my_dependent_healthplan_section);
            View suffixSection = myDependentView.findViewById(R.id.my_dependent_suffix_section);
            View subscriberSection = myDependentView.findViewById(R.id.my_dependent_subscriber_section);
            View requiredSectionTail = myDependentView.findViewById(R.id.my_dependent_required_section_tail);

            View subscriberIdSeparator = myDependentView.findViewById(R.id.my_dependent_subscriberId_separator);
            View suffixSeparator = myDependentView.findViewById(R.id.my_dependent_suffix_separator);
            View subscriberNameSeparator = myDependentView.findViewById(R.id.my_dependent_subscriber_name_separator);

            TextView nameTextView = myDependentView.findViewById(R.id.my_dependent_name_text);
            TextView genderTextView = myDependentView.findViewById(R.id.my_dependent_gender_text);
            TextView dobTextView = myDependentView.findViewById(R.id.my_dependent_dob_text);
            TextView planTextView = myDependentView.findViewById(R.id.my_dependent_healthPlan_text);
            TextView subscriberIdView = myDependentView.findViewById(
                    R.id.my_dependent_subscriberId_text);
            TextView suffixView = myDependentView.findViewById(R.id.my_dependent_suffix_text);

            TextView subscriberNameView = myDependentView.findViewById(
                    R.id.my_dependent_subscriber_name_text);
            TextView subscriberNameLabel = myDependentView.findViewById(
                    R.id.my_dependent_subscriber_name_label);
            TextView subscriberDobView = myDependentView.findViewById(
                    R.id.my_dependent_subscriber_dob_text);
            TextView subscriberDobLabel = myDependentView.findViewById(
                    R.id.my_dependent_subscriber_dob_label);
            View govtIdSection = myDependentView.findViewById(R.id.my_dependent_governmentId_layout);
            TextView govtIdLabelView = myDependentView.findViewById(R.id.my_dependent_governmentId_label);
            TextView govtIdValueView = myDependentView.findViewById(R.id.my_dependent_governmentId_text);

            Button editButton = myDependentView.findViewById(R.id.myDependent_editBtn);

            String male = getResources().getString(R.string.misc_sex_male);
            String female = getResources().getString(R.string.misc_sex_female);
            // Configured length of the government id, inserted into the optional label text
            // further down.
            final int govtIdLen = installationConfig.getGovernmentIdLength();
            // Edit permission controls both the edit button and whether the health-plan section is
            // shown at all.
            if (dependent.isCanEditDependent()) {
                AccessibilityHelper.applyButtonBackground(getContext(), editButton,
                    R.drawable.btn_green_hi_contrast);
                editButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), EditDependentActivity.class);
                        intent.putExtra(DEPENDENT, dependent);
                        startActivityForResult(intent, EDIT_DEPENDENT_REQUEST);

                    }
                });
            } else {
                editButton.setVisibility(View.GONE);
            }

            // The date-of-birth string is parsed by Utils and re-formatted in the device's date
            // format.
            Date dobDate = Utils.convertDateString(getContext(), dependent.getDob());
            dobTextView.setText(Utils.getDateFormat(getActivity()).format(dobDate));


            nameTextView.setText(dependent.getFullName());


            // Matching ignores case, so "m" and "Male" both show male; any other value, including
            // an empty string, shows female.
            if (dependent.getGender().equalsIgnoreCase("M") ||
                    dependent.getGender().equalsIgnoreCase("MALE")) {
                genderTextView.setText(male);

            } else {
                genderTextView.setText(female);

            }

            Subscription subscription = dependent.getSubscription();
            HealthPlan primaryPlan = subscription.getHealthPlan();

            // The plan section needs a plan with an id and edit permission. Otherwise the plan
            // section and the required-section tail are hidden, and none of the subscriber fields
            // are touched.
            if ((primaryPlan != null) && (primaryPlan.getId() != null) && dependent
                    .isCanEditDependent()) {
                healthPlanSection.setVisibility(View.VISIBLE);
                requiredSectionTail.setVisibility(View.VISIBLE);
                // The dependent's plan is used only for its id here. The full plan, with name and
                // suffix setting, is looked up in the installation configuration by its persistent
                // id.
                primaryPlan = installationConfig.getHealthPlanById(dependent.getSubscription().getHealthPlan().getId().getPersistentId());

                planTextView.setText(primaryPlan.getName());

                subscriberIdView.setText(subscription.getSubscriberId());
                // A non-null suffix shows the suffix row and the separator after the subscriber
                // id; a null suffix hides both.
                if (subscription.getSuffix() != null) {
                    suffixSection.setVisibility(View.VISIBLE);
                    subscriberIdSeparator.setVisibility(View.VISIBLE);
                    suffixView.setText(subscription.getSuffix());
                } else if (!primaryPlan.getUsesSuffix() || subscription.getSuffix() == null) {
                    suffixSection.setVisibility(View.GONE);
                    subscriberIdSeparator.setVisibility(View.GONE);
                }

                // show additional subscriber info if provided
                if (subscription.isPrimarySubscriber() != null && subscription
                        .isPrimarySubscriber() == false) {
                    // Reached only when isPrimarySubscriber is explicitly false. A null value is
                    // treated like true and hides the subscriber section.
                    subscriberSection.setVisibility(View.VISIBLE);

                    // show/hide separator between suffix and subscriber info
                    if ((subscription.getSuffix() != null &&
                            subscription.getSubscriberFirstName() != null)
                            || subscription.getSubscriberLastName() != null) {
                        // Example: suffix "01", first name null and last name "Lee" make the
                        // separator visible, because a last name alone satisfies the condition.
                        suffixSeparator.setVisibility(View.VISIBLE);
                    } else {
                        suffixSeparator.setVisibility(View.GONE);
                    }

                    // show/hide separator between subscriberId and subscriber info
                    if ((primaryPlan != null && subscription.getSubscriberFirstName() != null) ||
                            subscription.getSubscriberLastName() != null) {
                        // This can re-show the subscriber-id separator hidden above for a missing
                        // suffix, as soon as a subscriber first or last name is present.
                        subscriberIdSeparator.setVisibility(View.VISIBLE);
                    }

                    // show/hide separator between subscriber name and subscriber birthday
                    if ((subscription.getSubscriberFirstName() != null
                            && subscription.getSubscriberLastName() != null)) {
                        // The name row needs both first and last names. With only one of them, the
                        // name row, its label and its separator are all hidden.
                        subscriberNameView.setText(subscription.getSubscriberFirstName() + " "
                                + subscription.getSubscriberLastName());
                        subscriberNameView.setVisibility(View.VISIBLE);
                        subscriberNameLabel.setVisibility(View.VISIBLE);
                        subscriberNameSeparator.setVisibility(View.VISIBLE);

                    } else {
                        subscriberNameView.setVisibility(View.GONE);
                        subscriberNameLabel.setVisibility(View.GONE);
                        subscriberNameSeparator.setVisibility(View.GONE);
                    }

                    // show subscriber birthday if provided
                    if (subscription.getSubscriberDateOfBirth() == null) {
                        // Hidden when there is no subscriber date of birth; otherwise it is parsed
                        // and formatted the same way as the dependent's own.
                        subscriberDobView.setVisibility(View.GONE);
                        subscriberDobLabel.setVisibility(View.GONE);
                    } else {
                        Date subscriberDob = Utils.convertDateString(getContext(), subscription.getSubscriberDateOfBirth());
                        subscriberDobView.setText(Utils.getDateFormat(getActivity()).format(subscriberDob));
                        subscriberDobView.setVisibility(View.VISIBLE);
                        subscriberDobLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    subscriberSection.setVisibility(View.GONE);
                    suffixSeparator.setVisibility(View.GONE);
                }
            } else {
                healthPlanSection.setVisibility(View.GONE);
                requiredSectionTail.setVisibility(View.GONE);
            }

            // The section is only made visible here. When the configuration turns it off, the
            // layout's default visibility stands.
            if (showGovernmentId()) {
                govtIdSection.setVisibility(View.VISIBLE);
                govtIdLabelView.setText(Utils.formatMessage(getContext(),
                         getString(R.string.governmentId_optional), govtIdLen));
                // The dependent's own id is never put on screen. A non-empty id shows the fixed
                // text returned by Utils, and an empty or null id shows nothing.
                if (!TextUtils.isEmpty(dependent.getGovernmentId())) {
                    govtIdValueView.setText(Utils.getObfuscatedGovernmentId());
                } else {
                    govtIdValueView.setText("");
                }
            }


        }

        private boolean showGovernmentId() {
           return installationConfig.isShowGovernmentId();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Cancelled edits and results for other request codes leave the shown dependent
            // unchanged.
            if (resultCode == Activity.RESULT_OK && requestCode == EDIT_DEPENDENT_REQUEST) {

                LogUtil.d(LOG_TAG, "on activity result called");

                // The edited dependent comes back in the result Intent under the same key, and the
                // existing view is then refilled in place rather than re-created.
                dependent = data.getParcelableExtra(DEPENDENT);

                setupDependentFields();

            }

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            // Keeps this instance across configuration changes, so dependent, including an edited
            // copy, survives rotation without the arguments being read again.
            setRetainInstance(true);

            // Arguments are null if the fragment was created without newInstance, which leaves
            // dependent null.
            Bundle args = getArguments();

            if (args != null) {
                dependent = args.getParcelable(DEPENDENT);
            }

            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Inflated without attaching; the fragment manager adds the returned view to the
            // container.
            myDependentView = inflater.inflate(R.layout.my_dependent, container, false);

            setupDependentFields();

            return myDependentView;
        }

    }

}
