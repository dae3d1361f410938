/*
 * Callbacks for a stream consumer, given a Subscription through onSubscribe.
 */
package streams;

public interface Subscriber {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object obj);

    void onSubscribe(Subscription subscription);
}
