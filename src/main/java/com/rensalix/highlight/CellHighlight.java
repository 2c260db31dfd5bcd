/*
 * Keeps one lazily built Image and the cell it marks. show builds the image if needed, adds it to
 * the board group on top and records the cell; layout then sizes and places it from the group's
 * layout; reset forgets the cell and hides the image. layout places the image only after show has
 * recorded a cell, so show must come first.
 */
package com.rensalix.highlight;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rensalix.assets.AssetLoader;
import com.rensalix.boardview.BoardGroup;
import com.rensalix.logging.Logger;
import com.rensalix.logging.LoggerFactory;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.ui.actor.ActorUtils;

/**
 * One highlight image over a cell of the board as drawn. Its texture loads on first use.
 */
public final class CellHighlight<C> {

  private final Logger logger;

  private final AssetManager assets;

  private final String imageName;

  /**
   * Null until the first show, so layout and reset check it before use.
   */
  private Image image;

  private Cell cell;

  public CellHighlight(LoggerFactory loggerFactory, AssetManager assets, String imageName) {
    this.logger = loggerFactory.getLogger(this.getClass());
    this.assets = assets;
    this.imageName = imageName;
  }

  /**
   * Puts the highlight in front on the stage, over the cell; a null cell hides it.
   */
  public void show(BoardGroup<?> stage, Cell cell) {
    if (this.image == null) {
      this.image = new Image(AssetLoader.load(this.logger, this.assets, this.imageName, Texture.class));
    }
    // Stored as given; layout passes its row and column straight to the group's layout, with no
    // orientation applied.
    this.cell = cell;
    // Adding it on every call moves it to this group even if it sat in another; toFront then lifts
    // it above the group's other actors.
    stage.addActor(this.image);
    this.image.toFront();
    this.image.setVisible(cell != null);
  }

  public void layout(BoardGroup<?> stage) {
    if (this.image != null && this.cell != null) {
      ActorUtils.sizeTo(this.image, stage.layout.cellSize);
      ActorUtils.moveTo(this.image, stage.layout.positionOf(this.cell.getRow(), this.cell.getColumn()));
    }
  }

  public void reset() {
    this.cell = null;
    if (this.image != null) {
      this.image.setVisible(false);
    }
  }
}
