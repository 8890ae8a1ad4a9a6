package com.fennevex.mpartnerdesk;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * Robolectric, with the backend stand-in started once per run on a free port of 127.0.0.1 and the
 * app pointed at it (before any app class reads its base URL), unless -Dmpartnerdesk.baseUrl
 * already names a backend. The stand-in is shared with the tests through {@link #backend}.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static BackendServer backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (backend == null) {
                try {
                    backend = new BackendServer(0, Paths.get("stubs/backend/data"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                backend.start();
                if (System.getProperty("mpartnerdesk.baseUrl") == null) {
                    System.setProperty("mpartnerdesk.baseUrl", backend.baseUrl());
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }
}
