/*
 * An immutable pairing of a work id with its WorkManager state, compared by value: two instances
 * are equal when their ids are equal and their states are the same enum constant.
 */
package app.data.entity;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.WorkInfo.State;

public final class IdAndState {

	public final String id;
	public final State state;

	/**
	 * The state comes before the id here, the reverse of toString's order, and a null for either
	 * throws at once.
	 */
	public IdAndState(State state, String id) {
		Intrinsics.checkNotNull(id, "id");
		Intrinsics.checkNotNull(state, "state");
		this.id = id;
		this.state = state;
	}

	@Override
	public final String toString() {
		return "IdAndState(id=" + this.id + ", state=" + this.state + ')';
	}

	@Override
	public final int hashCode() {
		// Hash is id.hashCode()*31 + state.hashCode(), built from the same two fields equals
		// compares.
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
			if (Intrinsics.areEqual(this.id, str)) {
				return this.state == idAndState.state;
			}
		}
		return false;
	}
}
