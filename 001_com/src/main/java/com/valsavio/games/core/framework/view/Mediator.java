package com.valsavio.games.core.framework.view;

/**
 * Any mediating component that is part of the architecture. any MVC components should also
 * be an architecture component.
 * <p/>
 */
public interface Mediator {
  /**
   * Lifecycle pair: destroy undoes what initialize set up.
   */
  public void initialize();

  public void destroy();
}
