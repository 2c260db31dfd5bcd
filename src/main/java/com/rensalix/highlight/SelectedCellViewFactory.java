/*
 * Builds SelectedCellView instances for Dagger. Each get call asks every stored provider for a
 * value and constructs the view with those values. It then applies the members injector to the new
 * view and returns that same view. Field and method injection therefore happen only after the
 * constructor has registered its refresh listener and subscribed to the grid provider.
 */
package com.rensalix.highlight;

import com.badlogic.gdx.assets.AssetManager;
import com.rensalix.board.grid.CellGridProvider;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.ComponentRegistry;
import com.rensalix.events.TypedEvent;
import com.rensalix.grid.CellGrid;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.moveview.ArrowPresenter;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SelectedCellViewFactory
    implements
        Factory<SelectedCellView> {

  private final MembersInjector<SelectedCellView> membersInjector;

  private final Provider<ArrowPresenter> arrowPresenterProvider;

  private final Provider<CellGridProvider<CellGrid<CheckersPiece, Cell, Dimension>>> cellGridProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<ComponentRegistry<TypedEvent>> eventBusProvider;

  private final Provider<AssetManager> assetManagerProvider;

  @Override
  public SelectedCellView get() {
    // The providers are called in the constructor's parameter order, arrow presenter first.
    // Whether two views share those objects depends on what each provider returns on repeated
    // calls.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SelectedCellView(
            arrowPresenterProvider.get(),
            cellGridProvider.get(),
            loggerFactoryProvider.get(),
            eventBusProvider.get(),
            assetManagerProvider.get()));
  }

  private SelectedCellViewFactory(
      MembersInjector<SelectedCellView> membersInjector,
      Provider<ArrowPresenter> arrowPresenterProvider,
      Provider<CellGridProvider<CellGrid<CheckersPiece, Cell, Dimension>>> cellGridProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ComponentRegistry<TypedEvent>> eventBusProvider,
      Provider<AssetManager> assetManagerProvider) {
    // These null checks are Java assertions and run only when assertions are enabled. With
    // assertions off, a null provider goes unnoticed until get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert arrowPresenterProvider != null;
    this.arrowPresenterProvider = arrowPresenterProvider;
    assert cellGridProvider != null;
    this.cellGridProvider = cellGridProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  /**
   * Static entry point that keeps the constructor private; it returns the factory typed as the
   * Factory interface, so callers depend only on that interface.
   */
  public static Factory<SelectedCellView> create(
      MembersInjector<SelectedCellView> membersInjector,
      Provider<ArrowPresenter> arrowPresenterProvider,
      Provider<CellGridProvider<CellGrid<CheckersPiece, Cell, Dimension>>> cellGridProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ComponentRegistry<TypedEvent>> eventBusProvider,
      Provider<AssetManager> assetManagerProvider) {
    return new SelectedCellViewFactory(
        membersInjector,
        arrowPresenterProvider,
        cellGridProvider,
        loggerFactoryProvider,
        eventBusProvider,
        assetManagerProvider);
  }
}
