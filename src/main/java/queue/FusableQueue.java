/*
 * Combines the fusion-capable queue operations with RxJava's Disposable in one type.
 */
package queue;

import io.reactivex.rxjava3.disposables.Disposable;

public interface FusableQueue extends FusionQueue, Disposable {
}
