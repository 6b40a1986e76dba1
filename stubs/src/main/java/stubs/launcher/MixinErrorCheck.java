// Fails a test when the launcher's transformer raised an error while it ran: the JVM swallows
// those, so without this a mixin that failed to apply would go unseen.
package stubs.launcher;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

public class MixinErrorCheck implements AfterEachCallback {
    @Override
    public void afterEach(ExtensionContext context) {
        if (!MixinAgent.errors().isEmpty()) throw new AssertionError("Mixin transformer errors: " + MixinAgent.errors());
    }
}
