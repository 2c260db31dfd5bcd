/*
 * Adapts a view to Runnable: each run calls the view's refresh, and instances are made only
 * through the static of method.
 */
package com.rensalix.app;

import com.rensalix.view.RefreshableView;

final class UiRefreshTask implements Runnable {

    private final RefreshableView view;

    private UiRefreshTask(RefreshableView view) {
        this.view = view;
    }

    public static Runnable of(RefreshableView view) {
        return new UiRefreshTask(view);
    }

    @Override
    public void run() {
        this.view.refresh();
    }
}
