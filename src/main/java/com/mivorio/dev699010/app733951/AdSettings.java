/*
 * Holds a single-value enum, AdPlacement, whose only constant is CONTENT.
 */
package com.mivorio.dev699010.app733951;

final class AdSettings {
    enum AdPlacement {
        CONTENT
    }
}
