/*
 * Factory that builds a ContextExecutorService from a context, an executor and an SdkConfig, each
 * taken from its own provider.
 */
package app.ads.runtime;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutorFactory implements InstanceFactory {

  public final ValueProvider<Context> contextProvider;
  public final ValueProvider<Executor> executorProvider;
  public final ValueProvider<SdkConfig> configProvider;

  public ContextExecutorFactory(
          ValueProvider<Context> contextProvider, ValueProvider<Executor> executorProvider,
          ValueProvider<SdkConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // The providers are read on every call and a new service is returned each time, so nothing is
    // cached here.
    return new ContextExecutorService(contextProvider.get(), executorProvider.get(), configProvider.get());
  }
}
