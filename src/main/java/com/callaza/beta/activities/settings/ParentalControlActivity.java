/*
 * Shows the parental control screen: it loads its layout, passes the header text to i, and calls p
 * then r on every resume.
 */
package com.callaza.beta.activities.settings;

import android.os.Bundle;

import com.callaza.beta.R;

import ef.s_2;

public class ParentalControlActivity extends s_2 {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.parental_control_activity);
		
		i(getString(R.string.header_parental_control), false);
	}
	
	@Override
	public final void onResume() {
		super.onResume();

        // These run on each resume, not only at creation, so they repeat whenever the user returns
        // to this screen.
        p();
        r();
	}
	

}
