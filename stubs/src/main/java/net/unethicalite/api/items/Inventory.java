package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.Item;

// Stand-in of the game client API: the items the player carries, 28 at the most.
public class Inventory {
    public static final List<Item> items = new ArrayList<>();

    public static boolean isFull() {
        return items.size() >= 28;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return items.stream().anyMatch(filter);
    }

    public static Item getFirst(int... ids) {
        List<Item> all = getAll(ids);
        return all.isEmpty() ? null : all.get(0);
    }

    public static List<Item> getAll(int... ids) {
        return items.stream().filter(item -> IntStream.of(ids).anyMatch(id -> id == item.getId())).toList();
    }
}
