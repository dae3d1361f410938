package app.data.entity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;

import animation.EventTracker;
import cancel.CancelListener;
import consumers.PermissionConsumer;
import crypto.AeadParams;
import crypto.AeadVariant;
import customtabs.TabsService;
import database.Database;
import database.InsertAdapter;
import app.ui.message.MultiRoleHolder;
import inject.LazyWrapper;
import inject.Providers;
import inject.ValueFactory;
import inject.ValueProvider;
import modules.ModuleRegistry;
import app.onboarding.OfferingsListener;
import app.onboarding.PurchaseListener;
import app.onboarding.PurchasesManager;
import app.async.NotificationPermissionHost;
import query.SharedQuery;
import app.core2.Registry;
import reports.OperatingSystemInfo;
import sessions.LazyReference;
import sessions.PackStorage;
import sessions.SessionDispatcher;
import sessions.SessionStore;
import sessions.SourceProvider;
import solver.Pool;
import solver.Variable;
import sqlite.Statement;
import tabs.TabsCallback;
import text.Strings;

/**
 * Four-slot holder whose slot types depend on the constructor; methods cast them without checking.
 */
public final class PurchaseContinuation implements CancelListener, ValueFactory, OfferingsListener {

	public Object first;
	public Object second;
	public Object third;
	public Object fourth;

	/**
	 * 4: empty list in second and "" in fourth. 5: registry and module setup. 6: animator tracking
	 * list. 8: key builder with the default variant. 10: all slots null. Any other value: three
	 * pools of 256 and a 32-slot Variable array.
	 */
	public PurchaseContinuation(int i) {
		if (i != 4) {
			if (i != 5) {
				if (i != 6) {
					if (i != 8) {
						if (i == 10) {
							return;
						}

						first = new Pool(256, 0);
						second = new Pool(256, 0);
						third = new Pool(256, 0);
						fourth = new Variable[32];
						return;
					}
					first = null;
					second = null;
					third = null;
					fourth = AeadVariant.DEFAULT;
					return;
				}
				first = new ArrayList();
				second = null;
				third = null;
				fourth = new androidx.appcompat.widget.d_2(this, 6);
				return;
			}
			MultiRoleHolder multiRoleHolder = new MultiRoleHolder(10);
			this.first = multiRoleHolder;
			Registry registry = new Registry(null, multiRoleHolder);
			this.third = registry;
			this.second = registry.createChild();
			ModuleRegistry moduleRegistry = new ModuleRegistry();
			this.fourth = moduleRegistry;
			((Registry) third).assign("require", new x9_2(moduleRegistry));
			ModuleRegistry registeredModules = (ModuleRegistry) this.fourth;
			e1_2 platform = e1_2.F;
			registeredModules.modules.put("internal.platform", platform);
			((Registry) third).assign("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0));
			return;
		}
		this.first = null;
		this.second = new ArrayList();
		this.third = null;
		this.fourth = "";
	}

	public PurchaseContinuation(Database appDatabase) {
		this.first = appDatabase;
		this.second = new EntityAdapter(this, appDatabase, 4);
		// third deletes by id (query type 0); fourth deletes every row (type 1).
		this.third = new WorkProgressDeleteQuery(appDatabase, 0);
		this.fourth = new WorkProgressDeleteQuery(appDatabase, 1);
	}

	public PurchaseContinuation(NotificationPermissionHost host, AppEvent appEvent) {
		this.second = appEvent;
		this.third = host;

		PermissionConsumer newConsumer = new PermissionConsumer(this, 0);
		this.fourth = newConsumer;

		host.register(newConsumer); // register consumer

		this.first = new HashSet<>();
	}

	public PurchaseContinuation(Object result, KeyEvent.Callback param, Object error, Object prefix) {
		// Arguments land in slots in a different order from their listing: result goes to fourth,
		// param to first.
		this.fourth = result;
		this.first = param;
		this.second = error;
		this.third = prefix;
	}

	public PurchaseContinuation(ValueFactory aesGcmHkdfStreaming, SourceProvider randomAccess, ValueFactory aesCtrHmac2, ValueFactory aesCtrHmacDaead) {
		this.first = aesGcmHkdfStreaming;
		this.second = randomAccess;
		this.third = aesCtrHmac2;
		this.fourth = aesCtrHmacDaead;
	}

	public PurchaseContinuation(TabsService fragmentManager, TabsCallback activityResultListener, ComponentName handlerComponentName) {
		this.first = new Object();

		this.second = fragmentManager;
		this.third = activityResultListener;
		this.fourth = handlerComponentName;
	}

	@Override
	public final void stop() {
		((View) this.first).clearAnimation();
		((ViewGroup) this.second).endViewTransition((View) this.first);
		((androidx.fragment.app.h_2) this.third).a();
	}

	@Override
	public final Object collect() {
		Object storage = ((ValueProvider) this.first).collect();
		// Only the second provider is wrapped lazily; the first and third are resolved now.
		LazyReference lazyReference = Providers.lazy((ValueProvider) this.second);
		LazyWrapper wrapper = new LazyWrapper(lazyReference);
		Object dispatcher = ((ValueProvider) this.third).collect();
		return new SessionStore((PackStorage) storage, wrapper, (SessionDispatcher) dispatcher);
	}

	@Override
	public final void onSuccess() {
		((PurchasesManager) this.fourth).purchase2((Activity) this.first, (com.revenuecat.purchases.Package) this.second, (PurchaseListener) this.third);
	}

	public final AeadParams buildKeyParams() throws GeneralSecurityException {
		// Checked in the order key size, variant, IV size, tag size; only the first missing one is
		// reported.
		Integer keySizeInBytes = (Integer) first;

		if (keySizeInBytes == null) {
			throw new GeneralSecurityException("Key size is not set");
		}
		if ((AeadVariant) fourth == null) {
			throw new GeneralSecurityException("Variant is not set");
		}
		Integer ivSizeInBytes = (Integer) second;
		if (ivSizeInBytes == null) {
			throw new GeneralSecurityException("IV size is not set");
		}
		Integer tagSizeInBytes = (Integer) third;
		if (tagSizeInBytes == null) {
			throw new GeneralSecurityException("Tag size is not set");
		}

		return new AeadParams(keySizeInBytes, ivSizeInBytes, tagSizeInBytes, (AeadVariant) fourth);
	}

	@Override
	public final void onError(PurchasesError purchasesError) {
		((PurchaseListener) this.third).onPurchaseError(
				PurchasesErrorCode.ConfigurationError,
				"Purchases could not configure. Try again or contact support@appmaker.example");
	}

	public final void deleteById(String id) {
		((Database) this.first).assertNotMainThread();
		Statement statement = ((SharedQuery) third).acquire();

		// A null id is bound as SQL NULL, and "=" never matches NULL, so no rows are deleted.
		if (id == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, id);
		}

		((Database) first).beginTransaction();
		// Commits only if the update returns normally; the transaction always ends and the
		// statement always goes back to the shared query.
		try {
			statement.executeUpdateDelete();
			((Database) first).setTransactionSuccessful();
		} finally {
			((Database) this.first).endTransaction();
			((SharedQuery) third).release(statement);
		}
	}

	public final void deleteAll() {
		((Database) this.first).assertNotMainThread();
		Statement statement = ((SharedQuery) fourth).acquire();

		((Database) first).beginTransaction();
		try {
			statement.executeUpdateDelete();
			((Database) first).setTransactionSuccessful();
		} finally {
			((Database) this.first).endTransaction();
			((SharedQuery) fourth).release(statement);
		}
	}

	public final void insertProgress(WorkProgress progress) {
		((Database) this.first).assertNotMainThread();
		((Database) this.first).beginTransaction();
		// The insert gets its own transaction and is rolled back if it throws.
		try {
			((InsertAdapter) this.second).insert(progress);
			((Database) this.first).setTransactionSuccessful();
		} finally {
			((Database) this.first).endTransaction();
		}
	}

	public final void trackAnimator(int[] blocks, ValueAnimator valueAnimator) {
		EventTracker eventTracker = new EventTracker(blocks, valueAnimator);
		// Only valid on instances built with mode 6, where fourth is the listener and first the
		// list.
		valueAnimator.addListener((Animator.AnimatorListener) this.fourth);
		((ArrayList) this.first).add(eventTracker);
	}

	public final OperatingSystemInfo build() {

		// Every missing field is named in one message, e.g. first and third null gives "Missing
		// required properties: platform buildVersion".
		String str = "";
		if (first == null) {
			str = " platform";
		}
		if (second == null) {
			str = str.concat(" version");
		}
		if (third == null) {
			str = Strings.concat(str, " buildVersion");
		}
		if (fourth == null) {
			str = Strings.concat(str, " jailbroken");
		}
		if (!str.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(str));
		}

		return new OperatingSystemInfo(
				(Integer) first,
				(String) second,
				(String) third,
				(Boolean) fourth);
	}

	public final com.google.android.gms.internal.measurement.n_2 evaluate(Registry registry, d3_2... statements) {
		com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.s;
		// Statements run in order and only the last result is returned; with none, the starting
		// value is returned.
		for (d3_2 statement : statements) {
			result = p5_2.e(statement);
			p5_2.r((Registry) third);
			if ((result instanceof com.google.android.gms.internal.measurement.o_2)
					|| (result instanceof com.google.android.gms.internal.measurement.m_2)) {
				result = ((MultiRoleHolder) this.first).evaluateExpression(registry, result);
			}
		}
		return result;
	}
}
