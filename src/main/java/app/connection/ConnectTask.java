/*
 * Runs one of two connection steps for a ConnectingState, chosen by kind. Kind 0 gets a map of
 * clients. It checks their availability, posts a failure task if the check fails, and otherwise
 * connects each client. Any other kind takes the scopes from the client settings, requires that
 * every API in the settings has a registered client, stores the scopes on the manager's
 * ApiClientState, and asks each client in the list for its remote service using the account
 * accessor.
 */
package app.connection;

import app.api.Api;
import app.api.Client;
import app.common.ConnectionResult;
import app.signin.SignInClient;
import app.signin2.ClientSettings;
import app.signin2.ConnectCallback;
import app.strings.StringUtils;
import app.tasks.ClientTask;

import com.google.android.gms.internal.measurement.UnblockedSchedules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConnectTask extends ClientTask {
        /**
         * Selects the branch in runTask. It also fixes the type of data: an ArrayList of Clients
         * for the default branch, a Map keyed by Client for kind 0.
         */
        public final int kind;
        public final Object data;
        public final ConnectingState client;

        public ConnectTask(ConnectingState client, Object data, int kind) {
            super(client);
            this.kind = kind;
            this.client = client;
            this.data = data;
        }

        @Override // app.tasks.ClientTask
        public final void runTask() {
            switch (kind) {
                default:
                    ClientManager manager = client.manager;
                    ApiClientState clientState = manager.clientState;
                    ClientSettings settings = client.clientSettings;
                    Set scopes;
                    if (settings == null) {
                        scopes = Collections.emptySet();
                    } else {
                        // A copy of the scopes, so the set stored on the manager is separate from
                        // the one in the settings object.
                        HashSet requiredScopes = new HashSet(settings.scopes);
                        Map apiSettings = settings.apiSettings;
                        for (Api api : (Set<Api>) apiSettings.keySet()) {
                            // Every API listed in the settings must have a client registered under
                            // its client key. Otherwise the step stops here by throwing.
                            if (!manager.clients.containsKey(api.clientKey)) {
                                StringUtils.fail(apiSettings.get(api));
                                throw null;
                            }
                        }
                        scopes = requiredScopes;
                    }
                    clientState.scopes = scopes;
                    List list = (ArrayList) data;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ((Client) list.get(i)).requestRemoteService(client.accountAccessor, manager.clientState.scopes);
                    }
                    break;
                case 0:
                    UnblockedSchedules availabilityCache = new UnblockedSchedules(client.availability);
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    Map map2 = (Map) data;
                    for (Client apiClient : (Set<Client>) map2.keySet()) {
                        ConnectRequest request = (ConnectRequest) map2.get(apiClient);
                        // prepare is called on every client before it is sorted into required or
                        // optional by the optional flag on its request.
                        apiClient.prepare();
                        if (request.optional) {
                            arrayList2.add(apiClient);
                        } else {
                            arrayList.add(apiClient);
                        }
                    }
                    // The value -1 stays only when both lists are empty. Because it is nonzero, an
                    // empty map ends in the failure branch below.
                    int errorCode = -1;
                    if (arrayList.isEmpty()) {
                        int size2 = arrayList2.size();
                        int i2 = 0;
                        while (true) {
                            if (i2 >= size2) {
                                break;
                            }
                            Client optionalClient = (Client) arrayList2.get(i2);
                            // Optional clients alone: the loop stops at the first result of 0. For
                            // example, results 3 then 0 end with 0 and the connect goes ahead.
                            errorCode = availabilityCache.D(client.context, optionalClient);
                            i2++;
                            if (errorCode == 0) {
                                break;
                            }
                        }
                    } else {
                        int size3 = arrayList.size();
                        int i3 = 0;
                        while (true) {
                            if (i3 >= size3) {
                                break;
                            }
                            Client requiredClient = (Client) arrayList.get(i3);
                            // Required clients present: the loop stops at the first nonzero
                            // result. For example, results 0, 2, 0 stop at 2, and a failure is
                            // posted. Optional clients are not checked in this case.
                            errorCode = availabilityCache.D(client.context, requiredClient);
                            i3++;
                            if (errorCode != 0) {
                                break;
                            }
                        }
                    }
                    if (errorCode != 0) {
                        // The failure goes through the manager's queue as a ResultTask of kind 0,
                        // which calls handleFailure on this state.
                        client.manager.post(new ResultTask(this, client, new ConnectionResult(errorCode, null)));
                        break;
                    } else {
                        if (client.flushOnConnect) {
                            SignInClient signInClient = client.signInClient;
                            if (signInClient != null) {
                                // The flush happens only when flushOnConnect is set and a sign-in
                                // client exists, and it comes before any client connects.
                                signInClient.flushCache();
                            }
                        }
                        for (Client apiClient : (Set<Client>) map2.keySet()) {
                            ConnectCallback callback = (ConnectCallback) map2.get(apiClient);
                            apiClient.prepare();
                            // Availability is checked again for each client in turn. A client
                            // whose check fails is reported through ConnectFailedTask rather than
                            // connected.
                            if (availabilityCache.D(client.context, apiClient) != 0) {
                                client.manager.post(new ConnectFailedTask(client, callback));
                            } else {
                                apiClient.connect(callback);
                            }
                        }
                        break;
                    }
            }
        }
    }
