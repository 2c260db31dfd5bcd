/*
 * Keeps a primary-component provider and a secondary-component provider in public final fields;
 * the constructor stores both exactly as passed and calls neither of them.
 */
package com.rensalix.app;

import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;

import javax.inject.Provider;

/**
 * Holds the providers of its dependencies without constructing them.
 */
public final class ProviderBundle {

  public final Provider<PrimaryComponent> firstProvider;
  public final Provider<SecondaryComponent> secondProvider;

  public ProviderBundle(
      Provider<PrimaryComponent> firstProvider,
      Provider<SecondaryComponent> secondProvider
  ) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
}
