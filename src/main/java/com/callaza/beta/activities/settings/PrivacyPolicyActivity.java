/*
 * Shows the privacy policy as one fixed text in a single TextView under a header. Nothing here
 * depends on settings, network or user state.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.callaza.beta.R;

import app.listeners.BaseSettingsActivity;

public class PrivacyPolicyActivity extends BaseSettingsActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);

        // Only the header comes from string resources. The policy body below is a Java literal, so
        // it appears the same whatever the device language.
        setHeader(getString(R.string.header_privacy_policy), false);

        // The lookup comes after setContentView, which has to run first; otherwise findViewById
        // finds no view and returns null.
        TextView privacyPolicyTextView = findViewById(R.id.privacy_policy);
        String privacyPolicyText = "It is Lumvo’s policy to respect your privacy regarding any information we may collect while operating our app. This Privacy Policy applies to the Lumvo launcher (hereinafter, “us”, “we”, “The Lumvo Launcher” or “app” ). We respect your privacy and are committed to protecting personally identifiable information you may provide us through the app. We have adopted this privacy policy (“Privacy Policy”) to explain what information may be collected in our app, how we use this information, and under what circumstances we may disclose the information to third parties. This Privacy Policy applies only to information we collect through the app and does not apply to our collection of information from other sources.\n"
                + "This Privacy Policy, together with the Terms of service posted on our app, set forth the general rules and policies governing your use of our app. Depending on your activities when using our app, you may be required to agree to additional terms of service, which are listed under “Extra gathered data” \n"
                + "We only ask for personal information when we truly need it to provide a service to you. We collect it by fair and lawful means, with your knowledge and consent. We also let you know why we’re collecting it and how it will be used, and ask for your permission to collect it.\n"
                + "We only retain collected information for as long as necessary to provide you with your requested service. What data we store, we’ll protect within commercially acceptable means to prevent loss and theft, as well as unauthorised access, disclosure, copying, use or modification.\n"
                + "We don’t share any personally identifying information publicly or with third-parties, except when required to by law.\n"
                + "Our app may link to external sites that are not operated by us. Please be aware that we have no control over the content and practices of these sites, and cannot accept responsibility or liability for their respective privacy policies.\n"
                + "You are free to refuse our request for your personal information, with the understanding that we may be unable to provide you with some of your desired services.\n"
                + "Your continued use of our app will be regarded as acceptance of our practices around privacy and personal information. If you have any questions about how we handle user data and personal information, feel free to contact us.\n"
                + "Standard gathered data\n"
                + "\n"
                + "Like most app developers, Lumvo collects non-personally-identifying information. Lumvo’s purpose in collecting non-personally identifying information is to better understand how Lumvo’s visitors use its app. From time to time, Lumvo may release non-personally-identifying information in the aggregate, e.g., by publishing a report on trends in the usage of its app.\n"
                + "When using lumvo the user is required to create an account, the following data is collected:\n"
                + "Email address\n"
                + "Password\n"
                + "Activation code\n"
                + "\n"
                + "\n"
                + "Extra gathered data\n"
                + "When you download the app, you will be asked if you want to help improve Lumvo. \n"
                + " \n"
                + "You can decide whether to allow this or not. There are two topics:\n"
                + "Lumvo usage (time, focus apps)\n"
                + "Other app usage (app name, time)\n"
                + "The following extra data is collected and stored in our database for these topics:\n"
                + " \n"
                + "   - Lumvo usage (time, focus apps)\n"
                + "   - Time when Lumvo is launched\n"
                + "   - Which apps are installed on your phone\n"
                + "   - Which apps you select as “Focus apps”\n"
                + "   - Other app usage (app name, time)\n"
                + "   - The daily usage statistics for each app\n"
                + "   - Amount of time you use each app daily\n"
                + "   - App status: Focus app or Normal app\n"
                + "\n"
                + "How we use the gathered data\n"
                + "The data collected will be used to:\n"
                + "Improve the Lumvo app and other Lumvo services (e.g. giving recommendations for certain apps);\n"
                + "Contact you with information about the app (e.g. updates and new offerings);\n"
                + "Personalise the app and the content we deliver to you;\n"
                + "Conduct research and analytics about how you use and interact with the app, to analyse how well Lumvo works;\n"
                + "Show how using Lumvo changes your smartphone usage behaviour in marketing campaigns;\n"
                + "\n"
                + "Note that Lumvo will not sell this data to anyone, or use this data for targeted, personalized marketing. \n"
                + "\n"
                + "Lumvo may display this information publicly or provide it to others. However, Lumvo will never disclose your personally-identifying information (name, email address, password) along with this data. \n"
                + "\n"
                + "Security\n"
                + "The security of your Personal Information is important to us, but remember that no method of transmission over the Internet, or method of electronic storage is 100% secure. While we strive to use commercially acceptable means to protect your Personal Information, we cannot guarantee its absolute security.\n"
                + "\n"
                + "Privacy Policy Changes\n"
                + "Although most changes are likely to be minor, Lumvo may change its Privacy Policy from time to time, and at Lumvo's sole discretion. Lumvo encourages visitors to frequently check this page for any changes to its Privacy Policy. Your continued use of this site after any change in this Privacy Policy will constitute your acceptance of such change.\n"
                + "\n"
                + "GDPR Data Protection Rights\n"
                + "We would like to make sure you are fully aware of all of your data protection rights. Every user is entitled to the following:\n"
                + "The right to access – You have the right to request copies of your personal data. We may charge you a small fee for this service.\n"
                + "The right to rectification – You have the right to request that we correct any information you believe is inaccurate. You also have the right to request that we complete the information you believe is incomplete.\n"
                + "The right to erasure – You have the right to request that we erase your personal data, under certain conditions.\n"
                + "The right to restrict processing – You have the right to request that we restrict the processing of your personal data, under certain conditions.\n"
                + "The right to object to processing – You have the right to object to our processing of your personal data, under certain conditions.\n"
                + "The right to data portability – You have the right to request that we transfer the data that we have collected to another organization, or directly to you, under certain conditions.\n"
                + "If you make a request, we have one month to respond to you. If you would like to exercise any of these rights, please contact us.\n"
                + "\n"
                + "Credit & Contact Information\n"
                + "If you have any questions about our Privacy Policy, please contact us via the contact page or sent an email to info@lumvo.example \n"
                + "This privacy policy is effective as of 15 September 2020.\n";
        // The literal separates its paragraphs with \n, and TextView shows each \n as a line
        // break, so a "\n\n" pair leaves a blank line between sections. The string is set as plain
        // text, not parsed as HTML, so nothing in it is treated as markup. Changing the wording
        // means changing this literal, since no other source is read.
        privacyPolicyTextView.setText(privacyPolicyText);
    }
}
