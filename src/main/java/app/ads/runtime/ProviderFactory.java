/*
 * Factory whose get wraps the provider's current UpstreamComponent in a new DownstreamComponent on
 * each call.
 */
package app.ads.runtime;

public final class ProviderFactory implements InstanceFactory {
  public final ValueProvider<UpstreamComponent> provider;

  public ProviderFactory(ValueProvider<UpstreamComponent> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new DownstreamComponent(provider.get());
  }
}
