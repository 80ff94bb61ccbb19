// Stand-in for material-about-library (com.danielstone.materialaboutlibrary), which no registry here serves:
// only the members that AboutFragment calls.
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
    void onClick();
}
