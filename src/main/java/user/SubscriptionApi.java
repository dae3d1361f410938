/*
 * Declares the subscription calls made for an app. Creation goes under a user's onesignalId and
 * alias id, while deletion, update and identity lookup are keyed by subscription id.
 */
package user;

import com.onesignal.common.exceptions.BackendException;
import com.onesignal.user.internal.backend.SubscriptionObject;

import kotlin.coroutines.Continuation;

/**
 * Suspending subscription calls; each result comes back through the Continuation, and failures
 * surface as BackendException.
 */
public interface SubscriptionApi {

    public Object createSubscription(String appId, String onesignalId, String aliasId, SubscriptionObject subscription, Continuation continuation) throws BackendException;

    public Object deleteSubscription(String appId, String subscriptionId, Continuation continuation) throws BackendException;

    public Object getIdentityFromSubscription(String appId, String subscriptionId, Continuation continuation) throws BackendException;

    /**
     * Unlike the other calls it takes no subscription id, only a onesignalId together with an
     * alias label and id.
     */
    public Object transferSubscription(String appId, String onesignalId, String aliasLabel, String aliasId, Continuation continuation) throws BackendException;

    public Object updateSubscription(String appId, String subscriptionId, SubscriptionObject subscription, Continuation continuation) throws BackendException;
}
