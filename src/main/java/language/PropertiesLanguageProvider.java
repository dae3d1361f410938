package language;

import com.onesignal.user.internal.properties.PropertiesModel;
import com.onesignal.user.internal.properties.PropertiesModelStore;
import com.onesignal.core.internal.language.ILanguageContext;
import com.onesignal.core.internal.language.impl.LanguageProviderDevice;

import checks.NullChecks;

/**
 * Implementation of {@link languageapi.LanguageProvider} using the <b>properties</b> model
 * available in the SDK.
 */
public final class PropertiesLanguageProvider implements ILanguageContext {

    private final PropertiesModelStore _propertiesModelStore;

    public PropertiesLanguageProvider(PropertiesModelStore _propertiesModelStore) {

        // Fails at construction instead of later on the first language lookup.
        NullChecks.checkNotNull(_propertiesModelStore, "_propertiesModelStore");
        this._propertiesModelStore = _propertiesModelStore;
        // Fallback source used whenever the properties model holds no language.
        deviceLanguageProvider = new LanguageProviderDevice();
    }

    private LanguageProviderDevice deviceLanguageProvider;

    /**
     * Get the user's current language code via the <b>properties</b> user model,
     * falling back to the device language when none is set.
     */
    @Override
    public String getLanguage() {
        // Read on every call, so a language set later through setLanguage takes effect
        // immediately.
        String active = ((PropertiesModel) _propertiesModelStore.getModel()).getLanguage();
        // Only null falls back to the device language; an empty string is returned as stored.
        if (active == null) {
            return deviceLanguageProvider.getLanguage();
        } else {
            return active;
        }
    }

    /**
     * Set the user's current language code via the <b>properties</b> user model.
     */
    @Override
    public void setLanguage(String value) {

        // Null is rejected here; to fall back to the device language, the model value must be
        // null, which this method cannot set.
        NullChecks.checkNotNull(value, "value");
        final PropertiesModel model = (PropertiesModel) _propertiesModelStore.getModel();
        model.setLanguage(value);
    }
}
