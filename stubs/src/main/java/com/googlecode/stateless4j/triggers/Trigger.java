// Stand-in marker type: no stateless4j release has com.googlecode.stateless4j.triggers.Trigger.
package com.googlecode.stateless4j.triggers;

public interface Trigger {
}
