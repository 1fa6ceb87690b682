/*
 * A Robolectric runner that adds the engine's javax.microedition classes to the set its sandbox
 * loader acquires, so they run against the sandbox's Android classes like the game's own code.
 */
package com.renrolia.rayxpro;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes inside its sandbox; this runner has it load the
 * engine's javax.microedition classes there too.
 */
public class EngineTestRunner extends RobolectricTestRunner {
    public EngineTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                        .doNotAcquireClass(EngineTestRunner.class);
        // Rebuilt from the builder's fields rather than by build() so that the result can be an
        // anonymous subclass that overrides shouldAcquire.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // The trailing dot limits this to the javax.microedition package and those under
                // it; every other name is left to the default rule.
                return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
            }
        };
    }
}
