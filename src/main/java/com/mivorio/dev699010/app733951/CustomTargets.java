/*
 * Defines eight palette targets that differ only in target lightness, from 0.1 to 0.8 in steps of
 * 0.1, with every other setting left at Target.Builder's defaults. A palette built with these
 * targets can hold one swatch per target, or none where no color fits.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one per step of lightness.
 */
final class CustomTargets {
    static final Target FIRST = new Target.Builder().setTargetLightness(0.1f).build();
    static final Target SECOND = new Target.Builder().setTargetLightness(0.2f).build();
    static final Target THIRD = new Target.Builder().setTargetLightness(0.3f).build();
    static final Target FOURTH = new Target.Builder().setTargetLightness(0.4f).build();
    static final Target FIFTH = new Target.Builder().setTargetLightness(0.5f).build();
    static final Target SIXTH = new Target.Builder().setTargetLightness(0.6f).build();
    static final Target SEVENTH = new Target.Builder().setTargetLightness(0.7f).build();
    static final Target EIGHTH = new Target.Builder().setTargetLightness(0.8f).build();
}
