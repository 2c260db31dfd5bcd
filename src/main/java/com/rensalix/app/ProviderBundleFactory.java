/*
 * Dagger factory that hands out ProviderBundle objects built from two stored providers. Instances
 * come only from the static create method, and the providers are wrapped without being called.
 */
package com.rensalix.app;

import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderBundleFactory
    implements
        Factory<ProviderBundle> {

  private final Provider<PrimaryComponent> firstProvider;

  private final Provider<SecondaryComponent> secondProvider;

  @Override
  public ProviderBundle get() {
    // Each call makes a new bundle, but every bundle shares this factory's same two provider
    // objects, and neither provider is invoked here.
    return new ProviderBundle(this.firstProvider, this.secondProvider);
  }

  private ProviderBundleFactory(
      Provider<PrimaryComponent> firstProvider,
      Provider<SecondaryComponent> secondProvider) {
    assert firstProvider != null;
    this.firstProvider = firstProvider;
    assert secondProvider != null;
    this.secondProvider = secondProvider;
  }

  public static Factory<ProviderBundle> create(
      Provider<PrimaryComponent> firstProvider,
      Provider<SecondaryComponent> secondProvider) {
    return new ProviderBundleFactory(firstProvider, secondProvider);
  }
}
