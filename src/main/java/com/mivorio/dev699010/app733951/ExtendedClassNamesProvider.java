/*
 * Subtype of ClassNamesProvider that adds no methods of its own.
 */
package com.mivorio.dev699010.app733951;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
