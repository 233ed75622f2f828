/*
 * Wraps a Palette so it can pass through Java object streams, as PaletteSerializedEncoder and
 * PaletteSerializedDecoder do. Each target is stored as a text key derived from its settings and
 * resolved through a static map when read back. Only targets registered in that map survive a
 * round trip.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Lookup from each listed Target instance's key back to that instance. It covers six Target members and
     * the eight custom targets.
     */
    private static final Map<String, Target> paletteNames = new HashMap<String, Target>();

    static {
        // The key comes from a target's settings, not its identity, so two targets with identical
        // settings would share a key and the later put would replace the earlier one.
        paletteNames.put(
                paletteKey(Target.VIBRANT), Target.VIBRANT
        );
        paletteNames.put(
                paletteKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT
        );
        paletteNames.put(
                paletteKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT
        );
        paletteNames.put(
                paletteKey(Target.MUTED), Target.MUTED
        );
        paletteNames.put(
                paletteKey(Target.DARK_MUTED), Target.DARK_MUTED
        );
        paletteNames.put(
                paletteKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED
        );
        paletteNames.put(
                paletteKey(CustomTargets.FIRST), CustomTargets.FIRST
        );
        paletteNames.put(
                paletteKey(CustomTargets.SECOND), CustomTargets.SECOND
        );
        paletteNames.put(
                paletteKey(CustomTargets.THIRD), CustomTargets.THIRD
        );
        paletteNames.put(
                paletteKey(CustomTargets.FOURTH), CustomTargets.FOURTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.FIFTH), CustomTargets.FIFTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.SIXTH), CustomTargets.SIXTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.SEVENTH), CustomTargets.SEVENTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.EIGHTH), CustomTargets.EIGHTH
        );
    }

    /**
     * Joins isExclusive and the nine weight, lightness and saturation values with underscores, so
     * any change to one of these settings changes the key.
     */
    private static String paletteKey(Target target) {

        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(target.isExclusive());
        keyBuilder.append("_").append(target.getPopulationWeight());
        keyBuilder.append("_").append(target.getLightnessWeight());
        keyBuilder.append("_").append(target.getMinimumLightness());
        keyBuilder.append("_").append(target.getTargetLightness());
        keyBuilder.append("_").append(target.getMaximumLightness());
        keyBuilder.append("_").append(target.getSaturationWeight());
        keyBuilder.append("_").append(target.getMinimumSaturation());
        keyBuilder.append("_").append(target.getTargetSaturation());
        keyBuilder.append("_").append(target.getMaximumSaturation());

        return keyBuilder.toString();
    }

    /**
     * Default serialization writes nothing for this field, because the custom writeObject and
     * readObject carry all the state.
     */
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: each swatch is written as its rgb and population, and each
     * target as its key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout: the swatch count, an rgb and population pair per swatch, the target count, then
        // one UTF key per target. For example, 2 swatches and 3 targets give 6 ints followed by 3
        // strings.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(paletteKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
        // Counts are read in writeObject's order; a count of zero or less reads no entries.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the first int is the rgb and the second
            // the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets removes the builder's default targets, so only the stored targets apply.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            // Keys missing from paletteNames are read and skipped, so the rebuilt palette can have
            // fewer targets than were written.
            Target target = paletteNames.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }
}
