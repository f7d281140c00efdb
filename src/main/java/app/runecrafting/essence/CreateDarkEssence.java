/*
 * Performs one dark-essence step per run call: when the runecrafter is running and the inventory
 * is full and holds item constants[2], it interacts with an object of id constants[4] within
 * constants[3] tiles of the player, or otherwise walks toward a fixed drop point. The static block
 * fills the int table before decrypting the one action string with Blowfish and building the drop
 * point, since both read that table.
 */
package app.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Creating Dark Essence")
public class CreateDarkEssence extends Task {
    private static final WorldPoint dropPoint;
    private static String[] strings;
    private static final int maxDistance;
    private static int[] constants;
    private final SquireZeahRunecrafter runecrafter;

    private static void initStrings() {
        strings = new String[constants[1]];
        // Only index constants[0], which is 0, exists because the array length constants[1] is 1.
        strings[constants[0]] = decryptBlowfish("ldVO/LWyeRwMS8PrzYO7dg==", "dOrek");
    }

    public boolean run() {
        if (isZero(runecrafter.isRunning() ? 1 : 0) || isZero(hasFullInventoryWithItem() ? 1 : 0)) {
            // constants[0] is 0, so the task reports false when it takes no action, and
            // constants[1] below makes it report true after acting.
            return constants[0] != 0;
        }
        interactWithNearestObject();
        return constants[1] != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    // Decodes an encrypted string constant; the key is the MD5 of the given key string.
    private static String decryptBlowfish(final String input, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes
                    (StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[7] is 2, matching Cipher.DECRYPT_MODE.
            cipher.init(constants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private boolean hasFullInventoryWithItem() {
        return isNonZero(Inventory.isFull() ? 1 : 0)
                && isNonZero(Inventory.contains(constants[2])
                ? 1 : 0);
    }

    private void interactWithNearestObject() {
        final TileObject nearest = findNearestObject();
        if (isNotNull(nearest)) {
            nearest.interact(strings[constants[0]]);
        } else {
            // Reached when no object with the wanted id lies within range of the player.
            walkToDropPoint();
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        // 0x4F ^ 0x7A and 0x61 ^ 0x54 are both 0x35, so ANDing one with the complement of the
        // other gives 0.
        constants[0] = (0x4F ^ 0x7A) & ~(0x61 ^ 0x54);
        constants[1] = " ".length();
        constants[2] = -(~0x5682 & 0x579B) & (~0x4000 & 0x759D);
        // 0x53 ^ 0x56 is 5, the tile radius that findNearestObject allows.
        constants[3] = 0x53 ^ 0x56;
        constants[4] = -(~0x12 & 0x12B7) & (~0x10 & 0x7FFF);
        constants[5] = ~0x4940 & 0x4FF6;
        constants[6] = ~0x30D1 & 0x3FFB;
        constants[7] = "  ".length();
    }

    @Inject
    public CreateDarkEssence(final SquireZeahRunecrafter runecrafter) {
        this.runecrafter = runecrafter;
    }

    private TileObject findNearestObject() {
        // Distance is measured from the player's tile at call time; a match needs both a distance
        // of at most constants[3] and an id equal to constants[4].
        return TileObjects.getNearest(o -> isLessOrEqual(o.getWorldLocation().distanceTo(Players.getLocal()
                .getWorldLocation()), constants[3]) && intsEqual(o.getId(), constants[4]));
    }

    private void walkToDropPoint() {
        // Skips the walk request whenever Movement.shouldWalk() returns false, so such a step
        // still returns true without moving.
        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            Movement.walkTo(dropPoint);
        }
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    static {
        // Order matters: the cipher mode, the string table size and the drop point all read
        // constants.
        initConstants();
        initStrings();
        maxDistance = constants[3];
        // The drop point's plane is constants[0], which is 0.
        dropPoint = new WorldPoint(constants[5], constants[6], constants[0]);
    }
}
