package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;

// Stand-in of the game client API: the game objects around the player.
public class TileObjects {
    public static final List<TileObject> objects = new ArrayList<>();

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return objects.stream().filter(filter)
                .min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
