/*
 * Routes clicks from the barrier-editing dialog's buttons using the kind code fixed at
 * construction. Kinds 2 to 5 and any unlisted kind pick a difficulty, kind 0 closes the dialog,
 * and kind 1 saves. Saving copies the owner's chosen level onto its barrier and builds a new
 * SoftwareBarrier from it. That barrier then replaces the old one both in the BarrierManager list
 * and in the hosting activity's list, and the activity's list adapter is rebuilt so the view shows
 * the change.
 */
package dialogs;

import android.view.View;

import com.callaza.beta.activities.settings.BarrierConfigActivity;

import app.barrier.BarrierManager;
import app.barrier.model.SoftwareBarrier;
import app.glue.SelectableItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class BarrierClickListener implements View.OnClickListener {
    public final EditBarrierDialog owner;
    /**
     * Fixed per button at construction and selects the branch in onClick: kind 2 maps to
     * difficulty 1, kind 5 maps to 4, and an unlisted kind such as 6 falls to the default and maps
     * to 5.
     */
    public final int kind;

    public BarrierClickListener(EditBarrierDialog owner, int i) {
        kind = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                this.owner.setDifficulty(1);
                break;
            case 3:
                this.owner.setDifficulty(2);
                break;
            case 4:
                this.owner.setDifficulty(3);
                break;
            case 5:
                this.owner.setDifficulty(4);
                break;
            case 0:
                this.owner.dismissSafely();
                break;

            case 1:
                // The level is written to the dialog's barrier before the activity null check, so
                // the barrier keeps it even when no activity is attached.
                this.owner.barrier.difficultyLevel = this.owner.level;
                if (this.owner.activity != null) {
                    int alteredDifficulty = this.owner.barrier.difficultyLevel;
                    SoftwareBarrier updatedBarrier = new SoftwareBarrier(alteredDifficulty, this.owner.barrier.barrierType, this.owner.barrier.name, this.owner.barrier.active);
                    BarrierManager barrierManager = BarrierManager.getInstance();
                    ((ArrayList) barrierManager.target).remove(updatedBarrier);
                    ((ArrayList) barrierManager.target).add(updatedBarrier);
                    this.owner.activity.barriers.remove(updatedBarrier);
                    this.owner.activity.barriers.add(updatedBarrier);
                    this.owner.activity.barrierAdapter = new SelectableItemAdapter(this.owner.activity, this.owner.activity.barriers);
                    this.owner.activity.barriersListView.setAdapter(this.owner.activity.barrierAdapter);
                    // Only when the edited barrier's type is the activity's current type do all
                    // barriers of that type take the new level, with the activity's stored
                    // difficulty following.
                    if (this.owner.activity.barrierType == this.owner.barrier.barrierType) {

                        Iterator iterator = this.owner.activity.barriers.iterator();

                        while (iterator.hasNext()) {
                            SoftwareBarrier otherBarrier = (SoftwareBarrier) iterator.next();
                            if (otherBarrier.barrierType == this.owner.barrier.barrierType) {
                                otherBarrier.difficultyLevel = this.owner.barrier.difficultyLevel;
                            }
                        }

                        if (this.owner.barrier.barrierType == this.owner.activity.barrierType) {
                            this.owner.activity.barrierDifficulty = this.owner.barrier.difficultyLevel;
                        }
                        // The adapter is built again so the list shows the levels changed in the
                        // loop above.
                        this.owner.activity.barrierAdapter = new SelectableItemAdapter(this.owner.activity, this.owner.activity.barriers);
                        this.owner.activity.barriersListView.setAdapter(this.owner.activity.barrierAdapter);
                    }
                }
                // Runs for kind 1 whether or not an activity is attached, so the dialog closes
                // after every save.
                this.owner.dismissSafely();
                break;

            default:
                this.owner.setDifficulty(5);
        }
    }
}
