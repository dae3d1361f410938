package app.data.entity;

import intrinsics.NullChecks;
import work.WorkData;

public final class WorkProgress {

	public final String workSpecId;

	public final WorkData progress;

	public WorkProgress(String workSpecId, WorkData progress) {
		// Both arguments are required; null throws before either field is set.
		NullChecks.checkNotNull(workSpecId, "workSpecId");
		NullChecks.checkNotNull(progress, "progress");
		this.workSpecId = workSpecId;
		this.progress = progress;
	}
}
