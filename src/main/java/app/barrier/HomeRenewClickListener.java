package app.barrier;

import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.premium.GetPremiumActivity;

/**
 * "Renew now" on the Home cards about premium from a code: kind 1 on the "ends soon" warning,
 * kind 0 on the "has ended" card. Both open the premium purchase screen.
 */
public final class HomeRenewClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeRenewClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireActivity(), GetPremiumActivity.class));
    }
}
