package app.data.entity;

import intrinsics.NullChecks;
import work.WorkState;

public final class IdAndState {

	public final String id;
	public final WorkState state;

	/**
	 * Takes state before id, unlike the field order and toString.
	 */
	public IdAndState(WorkState state, String id) {
		NullChecks.checkNotNull(id, "id");
		NullChecks.checkNotNull(state, "state");
		this.id = id;
		this.state = state;
	}

	@Override
	public final String toString() {
		return "IdAndState(id=" + this.id + ", state=" + this.state + ')';
	}

	@Override
	public final int hashCode() {
		// Uses 31 * id hash + state hash, matching equals: id compared by value, state by
		// identity.
		return this.state.hashCode() + (this.id.hashCode() * 31);
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof IdAndState) {
			IdAndState idAndState = (IdAndState) object;
			String str = idAndState.id;
			if (NullChecks.areEqual(this.id, str)) {
				return this.state == idAndState.state;
			}
		}
		return false;
	}
}
