package com.jaldavan.fyread;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("readerserver.")
				.build();
	}
}
