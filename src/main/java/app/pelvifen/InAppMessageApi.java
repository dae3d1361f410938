/*
 * API for in-app message data, impressions and clicks. Each method takes a kotlin Continuation
 * last and returns Object, the shape a Kotlin suspend function has when seen from Java, so results
 * may arrive through the continuation. Only the two impression calls declare BackendException.
 */
package app.pelvifen;

import kotlin.coroutines.Continuation;
import com.onesignal.common.exceptions.BackendException;

public interface InAppMessageApi {
    Object listTaldeZo(String str, String str2, Continuation continuation);

    Object getIAMData(String str, String str2, String str3, Continuation continuation);

    Object getIAMPreviewData(String str, String str2, Continuation continuation);

    Object sendIAMImpression(String str, String str2, String str3, String str4, Continuation continuation) throws BackendException;

    Object sendIAMPageImpression(String str, String str2, String str3, String str4, String str5, Continuation continuation) throws BackendException;

    Object sendIAMClick(String str, String str2, String str3, String str4, String str5, boolean z, Continuation continuation);
}
