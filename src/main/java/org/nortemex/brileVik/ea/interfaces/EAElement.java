package org.nortemex.brileVik.ea.interfaces;

/**
 * An element (class, data type or enumeration) in a package.
 */
public interface EAElement {
}
