package app.bindings;

import java.util.Objects;

import com.google.android.datatransport.TransportFactory;
import javax.inject.Provider;

public final class ListenerProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Hands out the Provider wrapper, not a TransportFactory. The null check covers the
        // wrapper, not what it yields.
        Provider<TransportFactory> object = holder.transportFactory;
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ListenerProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
