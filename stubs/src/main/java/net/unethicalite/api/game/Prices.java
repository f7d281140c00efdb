package net.unethicalite.api.game;

import java.util.HashMap;
import java.util.Map;

// Stand-in of the game client API: item prices by item id, 0 for an item with none.
public class Prices {
    public static final Map<Integer, Integer> prices = new HashMap<>();

    public static int getItemPrice(int id) {
        return prices.getOrDefault(id, 0);
    }
}
