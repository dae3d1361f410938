package user;

import api.ApiException;

import kotlin.coroutines.Continuation;

/**
 * Suspending subscription calls; each result comes back through the Continuation, and failures
 * surface as ApiException.
 */
public interface SubscriptionApi {

    public Object createSubscription(String appId, String onesignalId, String aliasId, Subscription subscription, Continuation continuation) throws ApiException;

    public Object deleteSubscription(String appId, String subscriptionId, Continuation continuation) throws ApiException;

    public Object getIdentityFromSubscription(String appId, String subscriptionId, Continuation continuation) throws ApiException;

    public Object transferSubscription(String appId, String onesignalId, String aliasLabel, String aliasId, Continuation continuation) throws ApiException;

    public Object updateSubscription(String appId, String subscriptionId, Subscription subscription, Continuation continuation) throws ApiException;
}
