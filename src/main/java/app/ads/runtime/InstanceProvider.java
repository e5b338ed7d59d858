package app.ads.runtime;

import app.ads.sdk.core.common.util.SdkHelpers;

/** A provider for an object instance. */
public final class InstanceProvider<T> implements LazyProvider<T>, InstanceFactory<T> {
  public static final InstanceProvider<Object> EMPTY = new InstanceProvider<>(null);

  public final T instance;

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  public static <T> InstanceFactory<T> of(T instance) {
    SdkHelpers.checkNotNull(instance, "instance cannot be null");
    return new InstanceProvider<>(instance);
  }

  @SuppressWarnings("unchecked") // cast only happens when result is null, which can be typed as T
  public static <T> InstanceFactory<T> ofNullable(
          T instance) {
    if (instance == null) {
      return (InstanceFactory<T>) EMPTY;
    }
    return new InstanceProvider<>(instance);
  }

  @Override
  public final T get() {
    return instance;
  }
}
