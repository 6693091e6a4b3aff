/*
 * Base for each module's list of navigation paths; a subclass only supplies getNavigationPaths.
 */
package com.zensavo.modnavigation.bean;

import java.util.List;

/**
 * A module's set of {@link NavigationPath}s, registered at once through
 * NavigationManager.addNavigationDictionary.
 */
public abstract class AbsNavigationDictionary {

    public abstract List<NavigationPath> getNavigationPaths();
}
