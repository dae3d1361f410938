/*
 * An immutable row pairing a work spec id with its progress Data, rejecting null for either at
 * construction.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Data;

public final class WorkProgress {

	public final String workSpecId;

	public final Data progress;

	public WorkProgress(String workSpecId, Data progress) {
		Intrinsics.checkNotNull(workSpecId, "workSpecId");
		Intrinsics.checkNotNull(progress, "progress");
		this.workSpecId = workSpecId;
		this.progress = progress;
	}
}
