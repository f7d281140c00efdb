/*
 * Drives one step of blood-rune crafting per run call: when the runecrafter is running and either
 * the craft-ready check or the area-and-items check passes, it clicks the nearest reachable altar
 * object, or walks toward a fixed point if none is interactable. The static block builds an int
 * table first, then decrypts the single action string and builds the area and walk point from that
 * table, so every lookup depends on that order. The injected dialog handler supplies the remaining
 * and total counts used by the readiness check.
 */
package app.runecrafting.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.runecrafting.SquireZeahRunecrafter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Crafting Blood Runes")
public class CraftBloodRunes extends Task {
    private final SquireZeahRunecrafter runecrafter;

    private static final WorldPoint walkPoint;
    private static final WorldArea area;
    /**
     * Holds the decrypted action text; its length comes from constants[1], which is 1, so only
     * index 0 exists.
     */
    private static String[] strings;
    private final EssenceDialogHandler state;
    private static int[] constants;

    private void interactWithObject(final TileObject object) {
        // constants[0] evaluates to 0, so this always sends the one decrypted action string to the
        // object.
        object.interact(strings[constants[0]]);
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptDes("+32j0/6Lc5A=", "TSKpJ");
    }

    private static void initConstants() {
        constants = new int[14];
        // The left operand reduces to 0x28 and the right to its complement ~0x28, so the AND
        // yields 0; that zero serves as string index, plane and false return value.
        constants[0] = (0x63 ^ 0x57 ^ (0x76 ^ 0x6A)) &
                (70 + 88 - 54 + 58 ^ 52 + 137 - 61 + 10
                        ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = ~0x958 & 0x3DDD;
        constants[3] = -(~0x238 & 0x4A79) & (~9 & 0x7CCF);
        constants[4] = ~0x49 & 0x1F4B;
        constants[5] = ~0x1210 & 0x7F5A;
        constants[6] = ~0x7850 & 0x7EFE;
        constants[7] = -(~0xAA0 & 0x7BB3) & (~0 & 0x7FFF);
        constants[8] = 0x5A ^ 0x41 ^ (0x70 ^ 0x79);
        constants[9] = 149 + 134 - 186 + 88 ^ 10 + 165 - 149 + 142;
        constants[10] = ~0x2908 & 0x2FBF;
        constants[11] = ~0x710A & 0x7FFE;
        constants[12] = 0xAF ^ 0xA7;
        constants[13] = "  ".length();
    }

    private boolean hasRequiredItems() {
        // True only when the local player stands inside area, the inventory lacks item
        // constants[3] and holds item constants[4].
        return isNonZero(area.contains(Players.getLocal()) ? 1 : 0)
                && isZero(Inventory.contains(constants[3])
                ? 1 : 0)
                && isNonZero(Inventory.contains
                (constants[4]) ? 1 : 0);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private boolean shouldCraft() {
        // Simplifies to isReadyToCraft() || hasRequiredItems(), since the negated AND of two
        // negations is an OR.
        return !(isZero(isReadyToCraft() ? 1
                : 0) && !isNonZero(hasRequiredItems() ? 1 : 0));
    }

    @Inject
    public CraftBloodRunes(final EssenceDialogHandler state, final SquireZeahRunecrafter runecrafter) {
        this.state = state;
        this.runecrafter = runecrafter;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    public boolean run() {
        if (isZero(runecrafter.isRunning() ? 1
                : 0) || isZero(shouldCraft()
                ? 1 : 0)) {
            // constants[0] is 0, so the task returns false when the bot is stopped or neither
            // condition holds.
            return constants[0] != 0;
        }
        final TileObject altar = findReachableAltar();
        if (isNotNull(altar)) {
            interactWithObject(altar);
        } else {
            walkToRuneArea();
        }
        // constants[1] is 1, so any step that clicked or walked returns true.
        return constants[1] != 0;
    }

    // Decodes an encrypted string constant; the key is the MD5 of the given key string.
    private static String decryptDes(final String input, final String key) {
        try {
            // The 16-byte MD5 digest is cut to constants[12], which is 8 bytes, the key length DES
            // requires.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest
                    (key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[13] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[13], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)))
                    , StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and yields null, which is then stored as the action string.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    private TileObject findReachableAltar() {
        final TileObject altar = TileObjects.getNearest(constants[5]);
        // Returns null both when no object with id constants[5] exists and when the nearest one is
        // not interactable, so run falls back to walking in either case.
        return (isNotNull(altar) && isNonZero(Reachable.isInteractable(altar) ? 1 : 0)) ? altar : null;
    }

    private void walkToRuneArea() {
        Movement.walkTo(walkPoint);
    }

    private boolean isReadyToCraft() {
        // Requires the inventory to lack item constants[2] and be full, and the handler's
        // remaining count to equal its total count.
        return isZero(Inventory.contains(constants[2])
                ? 1 : 0) && intsEqual(state.getRemaining(), state.getCount()
        ) && isNonZero(Inventory.isFull() ? 1 : 0);
    }

    static {
        // initConstants must run first, because initStrings, the cipher setup and both coordinates
        // all read the table.
        initConstants();
        initStrings();
        // WorldArea takes x, y, width, height and plane; the plane is constants[0], which is 0.
        area = new WorldArea(constants[6], constants[7], constants[8], constants[9], constants[0]);
        walkPoint = new WorldPoint(constants[10], constants[11], constants[0]);
    }
}
