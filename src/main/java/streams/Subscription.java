/*
 * Handle passed to Subscriber.onSubscribe, offering cancel and request(long).
 */
package streams;

public interface Subscription {
    void cancel();

    void request(long j);
}
