/*
 * Gives Room a shared DELETE statement on WorkProgress, with the statement chosen by the type
 * passed at construction.
 */
package app.data.entity;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkProgressDeleteQuery extends SharedSQLiteStatement {

	public final int queryType;

	public WorkProgressDeleteQuery(RoomDatabase database, int type) {
		super(database);
		queryType = type;
	}

	@Override
	public final String createQuery() {
		// Type 0 deletes one spec's rows through the bound id, and any other value clears the
		// whole table.
		switch (queryType) {
			case 0:
				return "DELETE from WorkProgress where work_spec_id=?";
			default:
				return "DELETE FROM WorkProgress";
		}
	}
}
