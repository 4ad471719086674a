/*
 * Configures the Robolectric sandbox for the app's tests. The org.apache.http and readerserver
 * packages are loaded outside the sandbox, and the default handler of uncaught exceptions is reset
 * before each test starts.
 */
package com.jaldavan.fyread;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner of the app's tests. The app bundles Apache HttpClient, as a phone's app would;
 * the sandbox must not load the old org.apache.http classes of the Android jar in its place. The
 * reader server stand-in stays out of the sandbox too, so one server serves every sandbox.
 */
public class FyTestRunner extends RobolectricTestRunner {

	public FyTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Builds on the parent's configuration so Robolectric's own exclusions stay in force. The
		// trailing dot on each name matches that package and all of its subpackages.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("readerserver.")
				.build();
	}

	/**
	 * Each test's app starts as a new process: with the platform's handler of uncaught exceptions
	 * (here the JVM's report), not the one the last test's app installed (CrashHandler chains to it).
	 */
	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		// This is set before super.beforeTest, so the plain handler is already in place when the
		// sandbox starts the next test's application.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
